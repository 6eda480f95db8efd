/*
 * Gson model of a named permission with a parent name, the actions linked to it, and a
 * required-auth block listing weighted keys, weighted account permissions, waits and a threshold.
 * The snake_case keys are bound through SerializedName. Fields without it, including every field
 * of the nested classes, map to keys spelled exactly like the field. The nested classes only hold
 * what Gson fills in; none validates or combines the values.
 */
package com.drataro.opensdk.innerwallet.model;

import com.google.gson.annotations.SerializedName;
import com.drataro.opensdk.NoProguardBase;

import java.util.List;

public class Permission implements NoProguardBase {

    /**
     * Each entry is a LinkAction, so that class's own keys action_name and contract_name apply
     * inside this list.
     */
    @SerializedName("link_actions")
    private java.util.List<LinkAction> linkActions;
    private String parent;
    @SerializedName("perm_name")
    private String permName;
    @SerializedName("required_auth")
    private RequiredAuth requiredAuth;

    public java.util.List<LinkAction> getLinkActions() {
        return linkActions;
    }

    public String getParent() {
        return parent;
    }

    public String getPermName() {
        return permName;
    }

    public RequiredAuth getRequiredAuth() {
        return requiredAuth;
    }

    public void setLinkActions(java.util.List<LinkAction> linkActions) {
        this.linkActions = linkActions;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPermName(String permName) {
        this.permName = permName;
    }

    public void setRequiredAuth(RequiredAuth requiredAuth) {
        this.requiredAuth = requiredAuth;
    }

    /**
     * Values are stored exactly as parsed; a key missing from the JSON leaves its list null and
     * the threshold 0.
     */
    public static class RequiredAuth implements NoProguardBase {
        private List<Account> accounts;
        private List<Key> keys;
        private int threshold;
        private List<Wait> waits;

        public List<Account> getAccounts() {
            return accounts;
        }

        public List<Key> getKeys() {
            return keys;
        }

        public int getThreshold() {
            return threshold;
        }

        public List<Wait> getWaits() {
            return waits;
        }

        public void setAccounts(List<Account> accounts) {
            this.accounts = accounts;
        }

        public void setKeys(List<Key> keys) {
            this.keys = keys;
        }

        public void setThreshold(int threshold) {
            this.threshold = threshold;
        }

        public void setWaits(List<Wait> waits) {
            this.waits = waits;
        }
    }

    /**
     * Pairs an actor and permission name, held in AccountPermission, with an integer weight.
     */
    public static class Account implements NoProguardBase {
        private AccountPermission permission;
        private int weight;

        public AccountPermission getPermission() {
            return permission;
        }

        public int getWeight() {
            return weight;
        }

        public void setPermission(AccountPermission permission) {
            this.permission = permission;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    public static class AccountPermission implements NoProguardBase {
        private String actor;
        private String permission;

        public String getActor() {
            return actor;
        }

        public String getPermission() {
            return permission;
        }

        public void setActor(String actor) {
            this.actor = actor;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }
    }

    /**
     * A key string with its integer weight, read from the JSON keys key and weight.
     */
    public static class Key implements NoProguardBase {
        private String key;
        private int weight;

        public String getKey() {
            return key;
        }

        public int getWeight() {
            return weight;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    /**
     * Has no fields, so Gson reads each wait object into an empty instance and drops its keys;
     * only the number of entries survives.
     */
    public static class Wait implements NoProguardBase {
    }
}
