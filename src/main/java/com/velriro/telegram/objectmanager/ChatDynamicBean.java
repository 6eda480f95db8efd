package com.velriro.telegram.objectmanager;


/**
 * A dynamic item of a channel, found by channel key.
 */
public class ChatDynamicBean {
    private long id;
    private String channelKey;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }
}
