// Stand-in for the AgentWeb library (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** The chrome client an app hands to AgentWeb; it drives AgentWeb's progress indicator. */
public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when useDefaultIndicator() was asked for. */
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
