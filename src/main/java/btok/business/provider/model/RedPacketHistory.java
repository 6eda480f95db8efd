/*
 * A red-packet record with code, sender id and info, type, coin name, total and received amounts,
 * issue and receive counts, id, create time and a display amount held as text. Most fields have a
 * plain getter and setter. The display amount is read through a method that cleans and parses the
 * string.
 */
package btok.business.provider.model;

import com.velriro.base.module.RedPacketUserInfo;

import java.math.BigDecimal;

public class RedPacketHistory {

    private String redCode;   //红包编码
    private int senderId;      //发送方Id
    private RedPacketUserInfo senderInfo;   //用户信息

    private int redType;
    private String coinDisplayName;  //币种名称
    private BigDecimal redCountAmount;    //红包总数
    private BigDecimal receiverAmount; //实际所得数量
    private int redIssueCount;   //红包总个数
    private int receiverCount;  //发放个数
    private long id;  //Id
    private long createTime;  //时间戳
    private String displayAmount;

    /**
     * 获取钱包数量
     */
    public BigDecimal getDisplayAmount() {
        // Strips every "F" from the stored text, writes the result back to the field, then parses
        // it. For example "12.50F" becomes "12.50" and then BigDecimal 12.50 with scale 2. A null
        // field throws NullPointerException, and text that is still not a number after stripping
        // throws NumberFormatException.
        displayAmount = displayAmount.replace("F", "");
        return new BigDecimal(displayAmount);
    }

    public String getRedCode() {
        return redCode;
    }

    public void setRedCode(String redCode) {
        this.redCode = redCode;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public RedPacketUserInfo getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(RedPacketUserInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public String getCoinDisplayName() {
        return coinDisplayName;
    }

    public void setCoinDisplayName(String coinDisplayName) {
        this.coinDisplayName = coinDisplayName;
    }

    /**
     * Returns the stored BigDecimal reference, which is null if it was never set.
     */
    public BigDecimal getRedCountAmount() {
        return redCountAmount;
    }

    public void setReceiverAmount(BigDecimal receiverAmount) {
        this.receiverAmount = receiverAmount;
    }

    public void setRedCountAmount(BigDecimal redCountAmount) {
        this.redCountAmount = redCountAmount;
    }

    public int getRedIssueCount() {
        return redIssueCount;
    }

    public void setRedIssueCount(int redIssueCount) {
        this.redIssueCount = redIssueCount;
    }

    public int getReceiverCount() {
        return receiverCount;
    }

    public void setReceiverCount(int receiverCount) {
        this.receiverCount = receiverCount;
    }

    public int getRedType() {
        return redType;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
