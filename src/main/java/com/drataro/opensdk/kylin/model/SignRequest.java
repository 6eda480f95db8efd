package com.drataro.opensdk.kylin.model;

import com.drataro.opensdk.simple.model.BaseInfo;

/**
 * Asks the wallet to sign a text message.
 */
public class SignRequest extends BaseInfo {
    private String message;

    public SignRequest() {
        setAction("sign");
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
