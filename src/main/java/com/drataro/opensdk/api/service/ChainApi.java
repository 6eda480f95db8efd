/*
 * Wraps the Retrofit ChainService in static calls that each return an Observable of Json for one
 * chain or plugin endpoint. Every request goes through getService, which builds the service on
 * first use, then through ResponseTransformers and JsonResponseMapper, so a status outside 200–299
 * or a null body reaches subscribers as an error. Node and plugin URLs are read from ConfigManager
 * on each call and the endpoint path is appended to them. The POST endpoints share postJson, which
 * sends the given text as a JSON body.
 */
package com.drataro.opensdk.api.service;

import android.content.Context;

import com.drataro.opensdk.net.endpoint.ChainService;
import com.drataro.opensdk.api.mapper.JsonResponseMapper;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.net.custom.ResponseTransformers;
import com.drataro.opensdk.storage.ConfigManager;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChainApi {

    private static String baseUrl = "https://chain.example/v1/";
    private static ChainService service;

    /**
     * Double-checked lazy creation: the outer null check skips the lock once the service exists,
     * and the inner check stops two threads that both saw null from building it twice.
     */
    private static ChainService getService() {
        if (service == null) {
            synchronized (ChainApi.class) {
                if (service == null) {
                    service = RetrofitClient.getInstance().createService(baseUrl, ChainService.class);
                }
            }
        }
        return service;
    }

    public static Observable<Json> getInfo(Context c) {
        String url = ConfigManager.getInstance().getNodeUrl(c) + "/v1/chain/get_info";
        return getService().getInfo(url)
                .compose(ResponseTransformers.transformer())
                .map(new JsonResponseMapper());
    }

    public static Observable<Json> getBlock(Context c, long num) {
        // The body holds a single field, block_num_or_id, set to the requested block number.
        Json j = new Json("{}");
        j.putLong("block_num_or_id", num);
        String url = ConfigManager.getInstance().getNodeUrl(c) + "/v1/chain/get_block";
        return postJson(url, j.toString());
    }

    public static Observable<Json> getAbi(Context c, final String account) {
        Json j =  new Json("{}");
        j.putString("account_name", account);
        String url = ConfigManager.getInstance().getNodeUrl(c) + "/v1/chain/get_abi";

        return postJson(url, j.toString());
    }

    public static Observable<Json> postJson(String url, String json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);

        return getService().postJsonBody(url, body)
                .compose(ResponseTransformers.transformer())
                .map(new JsonResponseMapper());
    }

    public static Observable<Json> postForm(String url, HashMap<String, Object> form) {
        return getService().postFormData(url, form).compose(ResponseTransformers.transformer())
                .map(new JsonResponseMapper());
    }

    /**
     * Clearing service makes the next getService call rebuild it against the new base URL, while
     * observables already created keep the old service.
     */
    public static void setBaseUrl(String url) {
        service = null;
        baseUrl = url;
    }

    public static Observable<Json> getBlockInfo(Context c) {
        return getService()
                .blockInfo(ConfigManager.getInstance().getPluginUrl(c) + "/v1/info/get_block_info",new HashMap<String, String>())
                .compose(ResponseTransformers.transformer())
                .map(new JsonResponseMapper());
    }

    /**
     * The permission text is posted as the body unchanged, so callers must pass JSON that is
     * already serialized.
     */
    public static Observable<Json> getPermission(Context c, String permission) {
        return postJson(ConfigManager.getInstance().getPluginUrl(c) + "/v1/info/get_permission", permission);
    }

    public static Observable<Json> pushTransaction(Context c, String transaction) {
        return postJson(ConfigManager.getInstance().getNodeUrl(c) + "/v1/chain/push_transaction", transaction);
    }
}
