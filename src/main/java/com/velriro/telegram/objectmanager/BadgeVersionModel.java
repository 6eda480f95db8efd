package com.velriro.telegram.objectmanager;


/**
 * Badge version marker, kept by id.
 */
public class BadgeVersionModel {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
