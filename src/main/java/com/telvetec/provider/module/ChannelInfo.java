/*
 * Holds display data for one channel row, including live View objects for the avatar and message
 * image. The class declares no constructor, so fields start as null, 0 or false until a setter
 * runs. Every accessor simply reads or writes its field, with no validation and no link between
 * fields.
 */
package com.telvetec.provider.module;

import android.view.View;

public class ChannelInfo {

    /**
     * A View is kept rather than an image source, so an instance is bound to the Context that
     * created that View.
     */
    private View avatar;
    private String groupKey;
    private String groupName;
    private String lastMessage;
    /**
     * Exposed through isHasAttention and setHasAttention.
     */
    private boolean hasAttention;
    /**
     * Kept as a preformatted String, so there is no numeric time to sort or compare on.
     */
    private String msgTime;
    private ChannelMsgType msgType;
    private View msgImage;
    /**
     * An int set independently of verified, so the two can disagree unless callers keep them in
     * step.
     */
    private int verifiedDraw;
    private boolean verified;

    public int getVerifiedDraw() {
        return verifiedDraw;
    }

    public void setVerifiedDraw(int verifiedDraw) {
        this.verifiedDraw = verifiedDraw;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public View getMsgImage() {
        return msgImage;
    }

    public void setMsgImage(View msgImage) {
        this.msgImage = msgImage;
    }

    public ChannelMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(ChannelMsgType msgType) {
        this.msgType = msgType;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public View getAvatar() {
        return avatar;
    }

    public void setAvatar(View avatar) {
        this.avatar = avatar;
    }

}
