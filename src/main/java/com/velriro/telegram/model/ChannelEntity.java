/*
 * Holds one channel message for display and exposes it through the ChannelEntityVo getters.
 * Callers fill it with the setters. The text getters turn a missing value into an empty string.
 * The avatar is handed over as a ready View instead of being loaded from a URL.
 */
package com.velriro.telegram.model;

import android.view.View;

import btok.business.provider.model.ChannelEntityVo;

/**
 * One message of a followed channel for the channels page: the host's avatar view, name, time,
 * views and text.
 */
public class ChannelEntity implements ChannelEntityVo {
    private View avatarView;
    private String messageText;
    private String channelName;
    private String channelTime;
    private String viewAmount;
    private String groupKey;
    private long tgId;
    private long messageId;
    /**
     * Starts as true, so an entity counts as followed until setHasAttentionLocal(false) clears it.
     */
    private boolean hasAttention = true;

    public void setAvatarView(View avatarView) {
        this.avatarView = avatarView;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelTime(String channelTime) {
        this.channelTime = channelTime;
    }

    public void setViewAmount(String viewAmount) {
        this.viewAmount = viewAmount;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setTgId(long tgId) {
        this.tgId = tgId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Works together with the empty _imageUrl below: the picture is the View passed to
     * setAvatarView, not an address to fetch.
     */
    @Override
    public boolean _imageFromLocal() {
        return true;
    }

    @Override
    public View _channelAvatar() {
        return avatarView;
    }

    @Override
    public String _imageUrl() {
        return "";
    }

    /**
     * A null text reads as "", so callers can use the result without a null check; the name and
     * time getters below do the same.
     */
    @Override
    public String _getMessage() {
        return messageText == null ? "" : messageText;
    }

    @Override
    public String _channelName() {
        return channelName == null ? "" : channelName;
    }

    @Override
    public String _channelTime() {
        return channelTime == null ? "" : channelTime;
    }

    @Override
    public boolean hasAttention() {
        return hasAttention;
    }

    @Override
    public long _tgId() {
        return tgId;
    }

    /**
     * Unlike the text getters, this returns null when setGroupKey was never called.
     */
    @Override
    public String groupKey() {
        return groupKey;
    }

    @Override
    public long _getMessageId() {
        return messageId;
    }

    /**
     * Writes the same field as setMessageText, so whichever of the two runs last decides what
     * _getMessage returns.
     */
    @Override
    public void setMessage(String message) {
        this.messageText = message;
    }

    @Override
    public void setHasAttentionLocal(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
