/*
 * Serializable record of one receiver: user info, a code, a BigDecimal amount, an int flag and a
 * long timestamp.
 */
package com.velriro.base.module;

import java.io.Serializable;
import java.math.BigDecimal;

public class RedPacketReceiverInfo implements Serializable {
    public static final int COMMON = 0;
    public static final int LUCY = 1;
    public RedPacketUserInfo receiverInfo;
    public String receiverCode;
    public BigDecimal receiverAmount;
    public int bestLuck;
    public long createTime;
}
