package com.drataro.opensdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drataro.opensdk.base.NativeLibraryLoader;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.webview.JsonCallback;

import java.io.File;

/**
 * Runs the SDK's JS bundle (unpacked by NativeLibraryLoader into its compress folder) in a hidden
 * WebView and calls its global functions: callJS("name", params, cb) evaluates
 * JSON.stringify(name(params)) and hands the parsed result to cb with code 0. When the bundle is
 * absent, not loaded yet, or the call fails, cb gets code -1 and {"error": "..."}. Callbacks run on
 * the main thread.
 */
public class JSBrige {
    private static final String PAGE = "index.html";

    private static JSBrige instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private boolean pageLoaded;

    public static JSBrige getInstance() {
        if (instance == null) {
            synchronized (JSBrige.class) {
                if (instance == null) {
                    instance = new JSBrige();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the bundle's page if NativeLibraryLoader unpacked one; must run on the main thread.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init(Context context) {
        pageLoaded = false;
        File page = NativeLibraryLoader.compressDirPath == null ? null
                : new File(NativeLibraryLoader.compressDirPath, PAGE);
        if (page == null || !page.isFile()) {
            LogUtils.debug("JSBrige", "no JS bundle");
            return;
        }
        webView = new WebView(context.getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
            }
        });
        webView.loadUrl("file://" + page.getAbsolutePath());
    }

    public void callJS(final String method, final Json params, final JsonCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null || !pageLoaded) {
                    callback.onResult(-1, error("js engine not ready"));
                    return;
                }
                String script = "(function(){try{return JSON.stringify(" + method + "(" + params
                        + "));}catch(e){return JSON.stringify({error:String(e)});}})()";
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The value is the JS string result, itself JSON-quoted.
                        Json quoted = new Json("{\"v\":" + value + "}");
                        String text = quoted.getString("v", "");
                        Json result = new Json(text);
                        callback.onResult(text.isEmpty() || result.getString("error") != null ? -1 : 0, result);
                    }
                });
            }
        });
    }

    private static Json error(String msg) {
        Json json = new Json("{}");
        json.putString("error", msg);
        return json;
    }
}
