// Stand-in for the AgentWeb library (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/** A ready-made root for AgentWeb: getLayout() is placed in the parent, getWebView() lies inside it. */
public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
