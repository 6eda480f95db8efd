package com.drataro.opensdk.simple.model;

/**
 * Transaction request: actions is the JSON array of chain actions, e.g.
 * [{"account":"eosio.token","name":"transfer","authorization":[...],"data":{...}}].
 */
public class Transaction extends BaseInfo {
    private String actions;

    public Transaction() {
        setAction("pushTransaction");
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }
}
