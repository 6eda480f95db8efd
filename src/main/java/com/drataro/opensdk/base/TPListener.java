package com.drataro.opensdk.base;

/**
 * Result of an SDK request; each method gets a JSON string.
 */
public interface TPListener {
    void onSuccess(String data);

    void onError(String data);

    void onCancel(String data);
}
