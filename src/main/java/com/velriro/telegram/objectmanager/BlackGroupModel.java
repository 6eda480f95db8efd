package com.velriro.telegram.objectmanager;


/**
 * A black-listed group, kept by group id in its own store.
 */
public class BlackGroupModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
