// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge, not served on Maven Central): only the members this app calls.
// A WebView whose pages call native handlers by name through window.WebViewJavascriptBridge.callHandler(name, data, cb).
// The page side is injected by BridgeWebViewClient.onPageFinished; a call arrives as a bridge://call/<name>?id=..&data=..
// navigation, and the answer goes back as WebViewJavascriptBridge._reply(id, data).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BridgeWebView extends WebView {

    static final String SCHEME = "bridge";

    private static final String BRIDGE_JS = "javascript:(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={};window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id=++n;if(cb)cbs[id]=cb;"
            + "if(data!=null&&typeof data!=='string')data=JSON.stringify(data);"
            + "var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "://call/'+encodeURIComponent(name)+'?id='+id+'&data='+encodeURIComponent(data==null?'':data);"
            + "document.documentElement.appendChild(f);setTimeout(function(){f.parentNode.removeChild(f);},0);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})()";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /** Calls of the current page already run: a client may ask about one URL more than once. */
    private final Set<String> handledCalls = new HashSet<>();

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Puts the page side of the bridge into the loaded page; its call ids start again. */
    void injectBridge() {
        handledCalls.clear();
        loadUrl(BRIDGE_JS);
    }

    /** Runs the handler a bridge:// URL names; false when the URL is not the bridge's. */
    boolean dispatch(String url) {
        if (url == null || !url.startsWith(SCHEME + "://call/")) {
            return false;
        }
        if (!handledCalls.add(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        final String id = uri.getQueryParameter("id");
        BridgeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handler(uri.getQueryParameter("data"), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    final String js = "javascript:WebViewJavascriptBridge._reply(" + JSONObject.quote(id)
                            + "," + JSONObject.quote(data == null ? "" : data) + ")";
                    post(new Runnable() {
                        @Override
                        public void run() {
                            loadUrl(js);
                        }
                    });
                }
            });
        }
        return true;
    }
}
