package com.velriro.telegram.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Basic facts of a red packet, kept by its code.
 */
@DatabaseTable
public class RedPacketBasicInfo {
    @DatabaseField(id = true)
    private String redCode;

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }
}
