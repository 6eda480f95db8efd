package com.velriro.base.module;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a red packet's receivers; pages is the page count.
 */
public class RedPacketReceiveDetail implements Serializable {
    public List<RedPacketReceiverInfo> records;
    public String pages;
}
