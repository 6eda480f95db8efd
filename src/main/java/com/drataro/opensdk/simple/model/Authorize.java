package com.drataro.opensdk.simple.model;

import java.util.List;

/**
 * Login request handed to the wallet app, which answers with the chosen wallet address.
 */
public class Authorize extends BaseInfo {
    private List<Blockchain> blockchains;

    public Authorize() {
        setAction("login");
    }

    public List<Blockchain> getBlockchains() {
        return blockchains;
    }

    public void setBlockchains(List<Blockchain> blockchains) {
        this.blockchains = blockchains;
    }
}
