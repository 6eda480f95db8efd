// Stand-in for the AgentWeb library (com.just.agentweb, not served on Maven Central): only the members this app calls.
package com.just.agentweb;

/** The page client an app hands to AgentWeb; AgentWeb wraps it to add its error page and URL handling. */
public class WebViewClient extends android.webkit.WebViewClient {
}
