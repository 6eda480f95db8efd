package com.velriro.base.module;

import java.io.Serializable;

/**
 * Result of grabbing a red packet: status SUCCESS, ONCEGET, ...
 */
public class GetAskData implements Serializable {
    public String status;
}
