package com.drataro.opensdk.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drataro.opensdk.SdkUtils;
import com.drataro.opensdk.net.custom.Json;

/**
 * Hands a request to the wallet app by link (WALLET_URI?params=...) and passes the wallet's answer,
 * which comes back to WalletAssistActivity with the same params encoding, to the listener: "result"
 * 1 is success, 0 an error, anything else a cancel.
 */
public class WalletBridge {
    public static final String WALLET_URI = "drataro://wallet/authorize";

    private static WalletBridge instance;

    private TPListener listener;

    public static WalletBridge getInstance() {
        if (instance == null) {
            synchronized (WalletBridge.class) {
                if (instance == null) {
                    instance = new WalletBridge();
                }
            }
        }
        return instance;
    }

    public void authorize(Context context, String json, TPListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(WALLET_URI + "?params=" + SdkUtils.encodeParams(json)));
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", WalletAssistActivity.class.getName());
        intent.putExtra("appName", SdkUtils.getAppName(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            this.listener = null;
            listener.onError(WalletAuthHelper.buildErrorJson("wallet not installed").toString());
        }
    }

    /**
     * Called by WalletAssistActivity with the wallet's answer; the listener is used once.
     */
    void handleIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String params = data == null ? null : data.getQueryParameter("params");
        TPListener l = listener;
        if (l == null || TextUtils.isEmpty(params)) {
            return;
        }
        listener = null;
        String answer = SdkUtils.decodeParams(params);
        int result = (int) new Json(answer).getLong("result", 2);
        if (result == 1) {
            l.onSuccess(answer);
        } else if (result == 0) {
            l.onError(answer);
        } else {
            l.onCancel(answer);
        }
    }
}
