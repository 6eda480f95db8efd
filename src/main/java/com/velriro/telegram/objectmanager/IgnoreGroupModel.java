package com.velriro.telegram.objectmanager;


/**
 * An ignored group; b is "1" to keep it, "0" to remove it.
 */
public class IgnoreGroupModel {
    private long id;
    private String b;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }
}
