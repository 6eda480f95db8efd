// Stand-in for the AgentWeb library (com.just.agentweb, not served on Maven Central): only the members this app calls.
// Puts a WebView (or an IWebLayout holding one) into a parent view, with an optional progress bar and error page,
// and hands the app's clients, back key, life cycle, URL loading and JS objects on to that WebView.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

/**
 * AgentBuilder.createAgentWeb runs the constructor, which does all the wiring at once. It picks
 * the WebView: the one from setWebView, else the IWebLayout's, else a new one. It wraps that view
 * in a FrameLayout with the optional progress bar, three density pixels high, and adds the frame
 * to the parent. It turns on JavaScript and DOM storage and puts a PageClient around the app's
 * WebViewClient. PageClient lets the app's client decide first. Only after interceptUnkownUrl does
 * it send links with non-web schemes to openOtherPage, and it shows the error layout when the main
 * frame fails. Each getter returns a new helper over the same WebView.
 */
public class AgentWeb {

    private static final String TAG = "AgentWeb";
    /** Schemes the WebView loads itself; any other link belongs to another app. */
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "about", "data", "javascript", "file", "blob");

    public enum SecurityType {
        DEFAULT_CHECK,
        /** Only objects with @JavascriptInterface methods are given to the page. */
        STRICT_CHECK
    }

    private final Activity activity;
    private final AgentBuilder builder;
    private final WebView webView;
    private final FrameLayout frame;
    private View errorView;
    private boolean mainFrameError;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        builder = b;
        if (b.webView != null) {
            webView = b.webView;
        } else if (b.webLayout != null) {
            webView = b.webLayout.getWebView();
        } else {
            webView = new WebView(activity);
        }
        View content = b.webLayout != null ? b.webLayout.getLayout() : webView;
        frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));

        WebChromeClient chromeClient = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        if (b.useIndicator) {
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            chromeClient.indicator = bar;
        }
        if (b.parent != null) {
            b.parent.addView(frame, b.layoutParams != null ? b.layoutParams : new ViewGroup.LayoutParams(-1, -1));
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageClient(b.webViewClient != null ? b.webViewClient : new WebViewClient()));
    }

    /** The back key goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    private void showErrorView() {
        if (builder.errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            frame.addView(errorView);
            View clickView = builder.errorClickId == -1 ? errorView : errorView.findViewById(builder.errorClickId);
            if (clickView != null) {
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorView.setVisibility(View.GONE);
                        webView.reload();
                    }
                });
            }
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    /** Links of other apps: true when handled here (opened, asked about or refused). */
    private boolean openOtherPage(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase()) || !builder.interceptUnknownUrl) {
            return false;
        }
        final Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            return true;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        if (builder.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            startOther(intent);
        } else if (builder.openOtherPageWays == DefaultWebClient.OpenOtherPageWays.ASK && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("Open this link in another app?")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startOther(intent);
                        }
                    })
                    .show();
        }
        return true;
    }

    private void startOther(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + intent.getData());
        }
    }

    /** Runs on the main thread: JS objects call in from the WebView's own thread. */
    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            webView.post(r);
        }
    }

    /** Wraps the app's client: the app decides first, then the error page and other apps' links. */
    private class PageClient extends android.webkit.WebViewClient {
        private final WebViewClient client;

        PageClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request) || openOtherPage(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url) || openOtherPage(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mainFrameError = false;
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mainFrameError && errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            client.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            client.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                mainFrameError = true;
                showErrorView();
            }
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;
        private int errorClickId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private IWebLayout webLayout;
        private WebView webView;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            useIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        /** Shown over the page when the main frame fails; a tap on clickViewId (-1: anywhere) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            errorLayout = layoutRes;
            errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout layout) {
            webLayout = layout;
            return this;
        }

        public AgentBuilder setWebView(WebView view) {
            webView = view;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        /** Links with a scheme the WebView cannot load go to openOtherPageWays instead of an error. */
        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Only returns this, because the AgentWeb constructor has already done all the setup; in
         * the AgentWeb library, ready() is the step that runs that setup before get().
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    public class UrlLoader {
        public void loadUrl(final String url) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        }

        public void reload() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (object == null) {
                return this;
            }
            if (builder.securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                Log.w(TAG, name + " has no @JavascriptInterface method, not added");
                return this;
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }
}
