package com.drataro.opensdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by the wallet app with its answer to a WalletBridge request.
 */
public class WalletAssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WalletBridge.getInstance().handleIntent(getIntent());
        finish();
    }
}
