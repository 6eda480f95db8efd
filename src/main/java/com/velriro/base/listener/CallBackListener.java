package com.velriro.base.listener;

/**
 * Callback with success, failure and token-expiry (seconds left) outcomes.
 */
public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFail(T t);

    void onTokenExpireLimitTime(long expireTime);
}
