/*
 * Callback that receives a single result value of type T.
 */
package com.velriro.base.listener;

/**
 * One-result callback.
 */
public interface CallBackSingleListener<T> {
    void onResult(T t);
}
