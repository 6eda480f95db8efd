package com.drataro.opensdk.api.mapper;

import com.drataro.opensdk.net.custom.ApiException;
import com.drataro.opensdk.net.custom.ApiResponse;

import io.reactivex.functions.Function;

/**
 * Turns an unsuccessful ApiResponse into an ApiException carrying its code and message, so the
 * failure reaches the Rx error path.
 */
public class ResultUnwrapper<T> implements Function<ApiResponse<T>, T> {
    @Override
    public T apply(ApiResponse<T> result) throws Exception {
        if (result.isSuccess()) {
            return result.getData();
        } else {
            throw new ApiException(result.getCode(), result.getMessage());
        }
    }
}
