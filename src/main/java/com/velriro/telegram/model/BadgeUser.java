package com.velriro.telegram.model;


/**
 * A user's badge; the box id is the user's telegram id.
 */
public class BadgeUser {
    private long telegramId;
    private int groupId;
    private String badgeId;

    public long getTelegramId() {
        return telegramId;
    }

    public void setTelegramId(long telegramId) {
        this.telegramId = telegramId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }
}
