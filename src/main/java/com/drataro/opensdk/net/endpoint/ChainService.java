package com.drataro.opensdk.net.endpoint;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Chain node and plugin calls; every URL is absolute (see ChainApi).
 */
public interface ChainService {
    @GET
    Observable<Response<ResponseBody>> getInfo(@Url String url);

    @POST
    Observable<Response<ResponseBody>> postJsonBody(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postFormData(@Url String url, @FieldMap HashMap<String, Object> form);

    /**
     * The map is sent as a JSON object body.
     */
    @POST
    Observable<Response<ResponseBody>> blockInfo(@Url String url, @Body HashMap<String, String> body);
}
