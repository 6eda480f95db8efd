/*
 * Request model for an authorizePerm action: the account and permission name, public key, linked
 * actions, a plugin URL and two flags, on top of the fields inherited from BaseInfo.
 */
package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;
import com.drataro.opensdk.simple.model.BaseInfo;

import java.util.List;

public class AuthorizePerm extends BaseInfo implements NoProguardBase {
    private String account;
    /**
     * Same LinkAction type as the account model, so entries compare by action and contract name
     * only.
     */
    private List<LinkAction> actions;
    private String perm;
    private boolean permExisted;
    private String pluginUrl;
    private String publicKey;
    private boolean selectAll;

    /**
     * Each new instance tags itself with the authorizePerm action through the inherited setter, so
     * callers only fill in the remaining fields.
     */
    public AuthorizePerm() {
        setAction("authorizePerm");
    }

    public String getAccount() {
        return account;
    }

    public List<LinkAction> getActions() {
        return actions;
    }

    public String getPerm() {
        return perm;
    }

    public String getPluginUrl() {
        return pluginUrl;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isPermExisted() {
        return permExisted;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActions(List<LinkAction> actions) {
        this.actions = actions;
    }

    public void setPerm(String perm) {
        this.perm = perm;
    }

    public void setPermExisted(boolean permExisted) {
        this.permExisted = permExisted;
    }

    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
}
