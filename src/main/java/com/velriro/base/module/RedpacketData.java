/*
 * Plain data holder for a red-packet record: int counts and type, BigDecimal totals, status
 * strings, coin names with a precision value, and a nested sender description.
 */
package com.velriro.base.module;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedpacketData {
    public int times;
    public int redType;
    public int senderId;
    public String redDescribe;
    public int receiverCount;
    public String redCode;
    /**
     * Amounts use BigDecimal, so sums keep exact decimal digits without binary floating-point
     * rounding.
     */
    public BigDecimal redCountAmount;

    public String receiverStatus;
    public String status;
    public SenderInfoBean senderInfo;
    public String coinName;
    public String coinDisplayName;
    public int precision;
    public int redIssueCount;
    public BigDecimal receiverCountAmount;
    public BigDecimal receiverAmount;
    public String receiverCode;

    /**
     * Only this nested sender type is Serializable; the enclosing class is not, so it can go
     * through Java serialization on its own.
     */
    public static class SenderInfoBean implements Serializable {
        public String userName;
        public String photo;

        public String userId;
        public int environment;

        public long telegramId;
        public long identifyId;
        public String phone;
    }
}
