/*
 * Supplies AgentWeb, through IWebLayout, with a layout built by inflating fragment_twk_web in the
 * constructor. It keeps the BridgeWebView and the URL detect banner found in that layout. Callers
 * toggle the banner with setDetectViewStatus.
 */
package com.velriro.business.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velriro.business.R;
import com.velriro.business.view.UrlDetectView;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

    private final FrameLayout rootView;
    private BridgeWebView mWebView = null;

    private UrlDetectView urlDetectView;
    private Activity mActivity;

    public WebLayout(Activity activity) {
        mActivity = activity;
        // Inflated with a null parent, so the root is detached until whoever calls getLayout adds
        // it to a container.
        rootView = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web,null);
        mWebView = rootView.findViewById(R.id.webView);
        urlDetectView = rootView.findViewById(R.id.url_detect_view);
    }

    /**
     * Status 1 hides the banner. Any other status shows it with the keyword and status and stores
     * the url as the banner's tag, where click handlers can read it with getTag.
     */
    public void setDetectViewStatus(String keyWord,String url,int status) {
        if(status == 1){
            urlDetectView.setVisibility(View.GONE);
        }else {
            urlDetectView.setVisibility(View.VISIBLE);
            urlDetectView.showDetectResult(keyWord,status);
            urlDetectView.setTag(url);
        }

    }

    public UrlDetectView getUrlDetectView(){
        return urlDetectView;
    }

    @Override
    public ViewGroup getLayout() {
        return rootView;
    }

    @Override
    public BridgeWebView getWebView() {
        return mWebView;
    }
}
