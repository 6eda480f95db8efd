package com.drataro.opensdk.kylin.model;

import com.drataro.opensdk.simple.model.BaseInfo;

/**
 * Asks the wallet to push contract actions (a JSON array, as in simple.model.Transaction).
 */
public class ContractRequest extends BaseInfo {
    private String actions;

    public ContractRequest() {
        setAction("pushTransaction");
    }

    public void setActions(String actions) {
        this.actions = actions;
    }
}
