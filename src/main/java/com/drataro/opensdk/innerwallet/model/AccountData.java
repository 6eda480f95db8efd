/*
 * Mutable holder for one wallet account entry: the account name, its permission name and key, the
 * network it belongs to, the actions linked to it, and flags about the permission. It has getters,
 * setters and a logging toString, and no other logic.
 */
package com.drataro.opensdk.innerwallet.model;

import com.drataro.opensdk.NoProguardBase;
import com.drataro.opensdk.base.NetTypeEnum;

import java.util.List;

public class AccountData implements NoProguardBase {

    private String account;
    /**
     * Equality on LinkAction ignores its link flag, so list lookups on these actions match by
     * action and contract name only.
     */
    private List<LinkAction> actions;
    private long id;
    private String key;
    private NetTypeEnum netType;
    private String perm;
    private boolean permExisted;
    private String pk;
    private boolean selectAll;

    public String getAccount() {
        return account;
    }

    public List<LinkAction> getActions() {
        return actions;
    }

    public long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public NetTypeEnum getNetType() {
        return netType;
    }

    public String getPerm() {
        return perm;
    }

    public String getPk() {
        return pk;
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

    public void setId(long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNetType(NetTypeEnum netType) {
        this.netType = netType;
    }

    public void setPerm(String perm) {
        this.perm = perm;
    }

    public void setPermExisted(boolean permExisted) {
        this.permExisted = permExisted;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    @Override
    public String toString() {
        // Prints the key field under the label publicKey and leaves out actions, pk and both
        // flags; the trailing newline puts each account on its own line when several strings are
        // joined.
        return "id " + id + " account:" + account + " perm:" + perm + " publicKey:" + key + " netType:" + netType + " \n";
    }
}
