/*
 * Plain holder for one ObjectBox row: id is the key that UploadUserModelCursor assigns on put, and
 * userId is an int stored with it.
 */
package com.velriro.telegram.objectmanager;


/**
 * A user already uploaded, found by userId.
 */
public class UploadUserModel {
    private long id;
    private int userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
