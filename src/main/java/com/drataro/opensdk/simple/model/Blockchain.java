package com.drataro.opensdk.simple.model;

import com.drataro.opensdk.NoProguardBase;

/**
 * One chain the dapp asks about, e.g. ("ethereum", "1").
 */
public class Blockchain implements NoProguardBase {
    private String network;
    private String chainId;

    public Blockchain(String network, String chainId) {
        this.network = network;
        this.chainId = chainId;
    }
}
