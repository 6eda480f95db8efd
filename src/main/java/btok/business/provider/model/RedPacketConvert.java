/*
 * Carries one ask-red-packet record between the db provider and its callers as a plain mutable
 * bean, with a getter and setter for each of its ten fields. Nothing is validated or derived:
 * every setter stores its argument as is, null included, and every getter returns it unchanged.
 */
package btok.business.provider.model;

/**
 * A local ask-red-packet record as the db provider stores it (the same ten fields as AskRedPacketRecord).
 */
public class RedPacketConvert {
    private String redCode;
    private String senderId;
    private String identifyId;
    /**
     * Boxed so that an unset value stays null. environment below is boxed too, unlike the
     * primitive long in RedPacketTextBlock.
     */
    private Integer redType;
    private String coinName;
    private String describe;
    /**
     * messageId, status and receiverStatus are kept as strings, and their content is not checked
     * here.
     */
    private String messageId;
    private String status;
    private Long environment;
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

    /**
     * Returns an Integer, so unboxing it into an int throws a NullPointerException while redType
     * is unset.
     */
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
