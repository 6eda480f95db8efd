package com.drataro.opensdk.api.mapper;

import com.drataro.opensdk.net.custom.ApiException;
import com.drataro.opensdk.net.custom.Json;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class JsonResponseMapper implements Function<Response<ResponseBody>, Json> {
    @Override
    public Json apply(Response<ResponseBody> resp) throws Exception {

        // Any status outside 200–299 becomes an ApiException holding the status code and the raw
        // error body text.
        if (resp.code() < 200 || resp.code() >= 300) {
            throw new ApiException(resp.code(), resp.errorBody().string());
        }
        ResponseBody body = resp.body();
        if (body == null) {
            throw new Exception("ResponseBody is null");
        }
        // string() reads the body fully and closes it, so it can only be read once.
        return new Json(body.string());
    }
}
