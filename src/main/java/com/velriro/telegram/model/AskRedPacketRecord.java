package com.velriro.telegram.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A red packet seen in a chat and its local status; the red packet code is the key.
 */
@DatabaseTable
public class AskRedPacketRecord {
    @DatabaseField(id = true)
    private String redCode;
    @DatabaseField
    private String senderId;
    @DatabaseField
    private String identifyId;
    @DatabaseField
    private Integer redType;
    @DatabaseField
    private String coinName;
    @DatabaseField
    private String describe;
    @DatabaseField
    private String messageId;
    @DatabaseField
    private String status;
    @DatabaseField
    private Long environment;
    @DatabaseField
    private String receiverStatus;

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getIdentifyId() {
        return identifyId;
    }

    public void setIdentifyId(String identifyId) {
        this.identifyId = identifyId;
    }

    public Integer getRedType() {
        return redType;
    }

    public void setRedType(Integer redType) {
        this.redType = redType;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getEnvironment() {
        return environment;
    }

    public void setEnvironment(Long environment) {
        this.environment = environment;
    }

    public String getReceiverStatus() {
        return receiverStatus;
    }

    public void setReceiverStatus(String receiverStatus) {
        this.receiverStatus = receiverStatus;
    }
}
