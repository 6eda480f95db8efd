/*
 * Names of system actions and of the two contract accounts that own them, matched against an
 * action's account and name fields to decide whether its ABI fetch can be skipped before signing.
 */
package com.drataro.opensdk.transaction;

public class ActionNames {
    public static final String TRANSFER = "transfer";
    public static final String VOTE_PRODUCER = "voteproducer";
    public static final String NEW_ACCOUNT = "newaccount";
    public static final String BUY_RAM_BYTES = "buyrambytes";
    public static final String DELEGATE_BW = "delegatebw";
    public static final String UNDELEGATE_BW = "undelegatebw";
    public static final String REFUND = "refund";
    public static final String REG_PROXY = "regproxy";
    public static final String UPDATE_AUTH = "updateauth";
    public static final String SELL_RAM = "sellram";
    public static final String BUY_RAM = "buyram";

    public static final String EOSIO = "eosio";
    public static final String EOSIO_TOKEN = "eosio.token";
}
