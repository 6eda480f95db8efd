package com.velriro.telegram.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A red packet's status as last seen on this device, kept by its code.
 */
@DatabaseTable
public class RedPacketLocalRecord {
    @DatabaseField(id = true)
    private String redCode;
    @DatabaseField
    private String status;

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
