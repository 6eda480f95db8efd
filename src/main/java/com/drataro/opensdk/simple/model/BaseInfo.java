/*
 * Base of each request model shown. Each subclass sets action in its constructor and adds its own
 * fields. Callers fill the remaining fields before the object is serialized.
 */
package com.drataro.opensdk.simple.model;

import com.drataro.opensdk.NoProguardBase;

/**
 * Fields every request to the wallet carries; Gson writes them by these names.
 */
public class BaseInfo implements NoProguardBase {
    /**
     * Picks the wallet operation, such as "login", "transfer" or "sign".
     */
    private String action;
    /**
     * No constructor sets this, so it stays null unless the caller sets it.
     */
    private String actionId;
    /**
     * Write-only here: there is a setter but no getter.
     */
    private String blockchain;
    private String dappName;
    private String dappIcon;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setBlockchain(String blockchain) {
        this.blockchain = blockchain;
    }

    public String getDappName() {
        return dappName;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public String getDappIcon() {
        return dappIcon;
    }

    public void setDappIcon(String dappIcon) {
        this.dappIcon = dappIcon;
    }
}
