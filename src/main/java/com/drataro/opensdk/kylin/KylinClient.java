/*
 * Sends requests to an external app through custom-scheme URIs and routes its reply back to the
 * caller. Each start method stores the callback, converts the request to JSON with Gson and calls
 * launch. launch opens a VIEW intent whose extras carry this app's package, the
 * KylinAssistActivity class name and the app name. KylinAssistActivity passes the reply to
 * handleIntent on the same singleton, which parses the params value into a KylinResponse for the
 * stored callback. The single callback field is shared, so a new start call replaces the callback
 * of any request still waiting.
 */
package com.drataro.opensdk.kylin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.drataro.opensdk.SdkUtils;
import com.drataro.opensdk.kylin.model.ContractRequest;
import com.drataro.opensdk.kylin.model.KylinResponse;
import com.drataro.opensdk.kylin.model.LoginRequest;
import com.drataro.opensdk.kylin.model.PayRequest;
import com.drataro.opensdk.kylin.model.SignRequest;

import java.util.HashMap;
import java.util.Map;

public class KylinClient {
    private KylinCallback callback;

    private static KylinClient instance = null;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static KylinClient getInstance() {
        if (instance == null) {
            synchronized (KylinClient.class) {
                if (instance == null) {
                    instance = new KylinClient();
                }
            }
        }

        return instance;
    }

    private KylinClient() {
    }

    private Uri buildUri(String url, String json) {
        String join = url + "?params=" + SdkUtils.encodeParams(json);
        return Uri.parse(join);
    }

    private void launch(Context context, String url, String json) {
        Intent intent = new Intent();
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", KylinAssistActivity.class.getName());
        intent.putExtra("appName", SdkUtils.getAppName(context));
        intent.setData(buildUri(url, json));
        intent.setAction(Intent.ACTION_VIEW);
        // Required by Android when the given context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onResult(null, new KylinResponse(-1, "Please install ExampleWallet or upgrade to the latest version"));
            }
        }
    }

    public void startContract(Context context, ContractRequest request, KylinCallback callback) {
        this.callback = callback;

        String json = new Gson().toJson(request);
        launch(context, KylinUris.contractUrl, json);
    }

    public void startLogin(Context context, LoginRequest request, KylinCallback callback) {
        this.callback = callback;

        String json = new Gson().toJson(request);
        launch(context, KylinUris.loginUrl, json);
    }

    public void startPay(Context context, PayRequest request, KylinCallback callback) {
        this.callback = callback;

        String json = new Gson().toJson(request);
        launch(context, KylinUris.payUrl, json);
    }

    public void startSign(Context context, SignRequest request, KylinCallback callback) {
        this.callback = callback;

        String json = new Gson().toJson(request);
        launch(context, KylinUris.signUrl, json);
    }

    /**
     * Returns without calling back when the intent, its data, scheme or params value is missing or
     * empty, or when the JSON does not parse.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String sc = data.getScheme();
        if (TextUtils.isEmpty(sc)) {
            return;
        }
        String params = data.getQueryParameter("params");
        if (TextUtils.isEmpty(params)) {
            return;
        }
        String decodedParams = SdkUtils.decodeParams(params);

        KylinResponse response;
        try {
            response = new Gson().fromJson(decodedParams, KylinResponse.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return;
        }

        // Always empty here but non-null, unlike the null map sent when a launch fails.
        Map<String, Object> queryMap = new HashMap<>();

        if (callback != null) {
            callback.onResult(queryMap, response);
        }
    }
}
