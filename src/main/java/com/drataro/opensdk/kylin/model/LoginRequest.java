package com.drataro.opensdk.kylin.model;

import com.drataro.opensdk.simple.model.BaseInfo;

/**
 * Asks the wallet for an account.
 */
public class LoginRequest extends BaseInfo {
    public LoginRequest() {
        setAction("login");
    }
}
