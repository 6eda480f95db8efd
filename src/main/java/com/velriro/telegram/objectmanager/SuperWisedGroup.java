package com.velriro.telegram.objectmanager;


/**
 * A group's super-wised messages; l holds the JSON list of SuperWisedMessage.
 */
public class SuperWisedGroup {
    private long id;
    private String l;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
