/*
 * Passes the intent it was started with to the shared KylinClient, then closes at once so no
 * screen remains.
 */
package com.drataro.opensdk.kylin;

import android.app.Activity;
import android.os.Bundle;

public class KylinAssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KylinClient.getInstance().handleIntent(getIntent());
        finish();
    }
}
