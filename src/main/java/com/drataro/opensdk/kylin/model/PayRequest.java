/*
 * Subclass of BaseInfo whose constructor fixes the action to "transfer". Its setters fill transfer
 * fields that this class never reads back, since it has no getters.
 */
package com.drataro.opensdk.kylin.model;

import com.drataro.opensdk.simple.model.BaseInfo;

/**
 * Asks the wallet to transfer amount of symbol (token contract) to the receiver.
 */
public class PayRequest extends BaseInfo {
    private String to;
    /**
     * Kept as text, so the amount's format passes through unchanged.
     */
    private String amount;
    private String symbol;
    private String contract;
    private String memo;

    public PayRequest() {
        setAction("transfer");
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
