/*
 * One action tied to a permission, read from the JSON keys action_name, contract_name and link,
 * with equality defined on the two names alone.
 */
package com.drataro.opensdk.innerwallet.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.drataro.opensdk.NoProguardBase;

public class LinkAction implements NoProguardBase {
    @SerializedName("action_name")
    private String action;
    @SerializedName("contract_name")
    private String contract;
    private boolean link;

    /**
     * TextUtils.equals treats two nulls as equal, and link is left out: action transfer with
     * contract token and link true equals the same pair with link false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LinkAction)) {
            return false;
        }
        LinkAction action = (LinkAction) obj;
        return TextUtils.equals(action.getAction(), getAction()) && TextUtils.equals(action.getContract(), getContract());
    }

    public String getAction() {
        return action;
    }

    public String getContract() {
        return contract;
    }

    public boolean isLink() {
        return link;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setLink(boolean link) {
        this.link = link;
    }
}
