package com.velriro.telegram.objectmanager;


/**
 * A chat that has live content, kept by id.
 */
public class HasLiveContentModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
