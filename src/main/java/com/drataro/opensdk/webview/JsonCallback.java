/*
 * Callback that delivers an integer result code together with a Json payload.
 */
package com.drataro.opensdk.webview;

import com.drataro.opensdk.net.custom.Json;

public interface JsonCallback {
    void onResult(int code, Json params);
}
