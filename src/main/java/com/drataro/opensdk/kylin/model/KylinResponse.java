package com.drataro.opensdk.kylin.model;

import com.drataro.opensdk.NoProguardBase;

/**
 * The wallet app's answer; code 0 is success, -1 means the wallet could not be opened.
 */
public class KylinResponse implements NoProguardBase {
    private int code;
    private String message;
    private String data;

    public KylinResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
