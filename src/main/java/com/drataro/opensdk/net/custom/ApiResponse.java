/*
 * Holds a decoded server envelope. Callers check isSuccess before they read data.
 */
package com.drataro.opensdk.net.custom;

/**
 * Envelope {"code":0,"message":"...","data":...}; code 0 is success.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * The cast is unchecked, so a mismatched payload fails only where getData's result is used as
     * T.
     */
    @SuppressWarnings("unchecked")
    public void setData(Object data) {
        this.data = (T) data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
