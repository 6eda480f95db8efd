package com.velriro.base.module;

import java.io.Serializable;

/**
 * Sender or receiver of a red packet.
 */
public class RedPacketUserInfo implements Serializable {
    public String userName;
    public String telegramId;
}
