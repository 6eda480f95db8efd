package com.drataro.opensdk.net.custom;

/**
 * A failed call: HTTP status or envelope code, with the server's text.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
