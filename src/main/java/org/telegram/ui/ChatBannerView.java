/*
 * Shows a rotating banner of chat slides fetched from the business API and opens the link of a
 * tapped slide. getChatBanner loads the list, waits one second, and passes it to the XBanner on
 * the main thread. A click with link type 4 first fetches a merchant token and opens a web view
 * with the token appended, and other types go to CommonUtil.caseUrl. onResume and onPause start
 * and stop auto-play when a host calls them, and detaching from the window cancels both pending
 * requests.
 */
package org.telegram.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.XbannerModelVo;

import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.telegram.btcchat.base.GlideRoundTransform;
import com.velriro.telegram.btcchat.utils.CommonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.h.android.HAndroid;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.telegram.messenger.R;

public class ChatBannerView extends RelativeLayout {
    private XBanner xBanner;
    /**
     * Handle of the latest banner-list request, replaced by each getChatBanner call and cancelled
     * on detach.
     */
    private Disposable bannerDisposable;
    /**
     * Handle of the latest token request, cancelled before a new one starts and on detach.
     */
    private Disposable adDisposable;
    private OnBannerListener bannerListener;

    public ChatBannerView(Context context) {
        super(context);
        initView(context);
        initWidgetAction();
    }

    public ChatBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initWidgetAction();
    }

    public ChatBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWidgetAction();
    }

    public ChatBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initWidgetAction();
    }

    private void initWidgetAction() {

    }

    /**
     * Errors turn into an empty list before the one-second delay, so a failure also reaches the
     * callback a second later, with true. The delay runs on RxJava's computation scheduler, and
     * observeOn switches back to the main thread before the views are touched.
     */
    public void getChatBanner(CallBackSingleListener<Boolean> singleListener) {
        HAndroid.INSTANCE.cancelDisposable(bannerDisposable);
        bannerDisposable = BusinessApiProvider.Companion.get().getChatBannerData()
                .onErrorReturnItem(new ArrayList<>())
                .delay(1, TimeUnit.SECONDS)
                .compose(HAndroid.INSTANCE.<List<XbannerModelVo>>bindError())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<XbannerModelVo>>() {
                    @Override
                    public void accept(List<XbannerModelVo> xbannerModelVos) throws Exception {
                        setDataList(xbannerModelVos);
                        if (null != singleListener) {
                            singleListener.onResult(xbannerModelVos.isEmpty());
                        }
                    }
                });
    }

    private void initView(final Context context) {
        // Inflated without attaching (attachToRoot false), then added at the end of initView once
        // the banner is configured.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_chat_banner_layout, this, false);
        xBanner = inflate.findViewById(R.id.chatBanner);
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(8));
        // Each slide model is read as BaseBannerInfo for its title and image URL, and Glide loads
        // the image with the shared options.
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                TextView textView = view.findViewById(R.id.banner_textview);
                BaseBannerInfo modelItem = (BaseBannerInfo) model;
                textView.setText(modelItem.getXBannerTitle());

                ImageView imageView = view.findViewById(R.id.banner_imageview);
                Glide.with(context).load(modelItem.getXBannerUrl()).apply(options).into(imageView);
            }
        });
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Routing depends only on the link type: type 4 fetches a token first, and any
                // other type goes to CommonUtil.caseUrl with this view's Context.
                if (model instanceof XbannerModelVo) {
                    XbannerModelVo modelVo = (XbannerModelVo) model;
                    if (modelVo.getBannerLinkType() == 4) {
                        getAppTokenWithMerchantId(modelVo.getBannerMerchantId(), modelVo.getBannerLinkUrl());
                    } else {
                        CommonUtil.caseUrl(modelVo.getBannerLinkUrl(), modelVo.getBannerLinkType(), getContext());
                    }
                }
            }
        });

        addView(inflate);
    }

    public void onResume() {
        xBanner.startAutoPlay();
    }

    public void onPause() {
        xBanner.stopAutoPlay();
    }

    /**
     * Cancelling here keeps a late network result from updating this view, or opening a web view
     * for it, after it has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HAndroid.INSTANCE.cancelDisposable(bannerDisposable);
        HAndroid.INSTANCE.cancelDisposable(adDisposable);
    }

    /**
     * A token error first runs doOnError, which opens the original url unchanged; the empty error
     * consumer then swallows the error, so the stream ends quietly.
     */
    private void getAppTokenWithMerchantId(String merchantId, final String url) {
        HAndroid.INSTANCE.cancelDisposable(adDisposable);
        adDisposable = BusinessApiProvider.Companion.get().getAdToken(merchantId, url)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BtokBusinessUiProvider.Companion.get().toWebView(getContext(), url);
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String token) throws Exception {
                        String linkUrl;
                        Uri uri = Uri.parse(url);
                        // Same token placement as AdvertisementBannerView: after a fragment with
                        // "?" (or "&" when the fragment has a query), after an existing query with
                        // "&", otherwise with "?".
                        if (!TextUtils.isEmpty(uri.getFragment())) {
                            // Example with token abc: "page#/a?x=1" becomes
                            // "page#/a?x=1&token=abc", and "page?a=1#/home" takes the fragment
                            // branch and becomes "page?a=1#/home?token=abc".
                            linkUrl = url + (uri.getFragment().contains("?") ? "&" : "?") + "token=" + token;
                        } else if (url.indexOf("?") != -1) {
                            linkUrl = url + "&" + "token=" + token;
                        } else {
                            linkUrl = url + "?" + "token=" + token;
                        }
                        BtokBusinessUiProvider.Companion.get().toWebView(getContext(), linkUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Only replaces the XBanner's slides and keeps no local copy; clicks read the model that
     * XBanner passes in.
     */
    public void setDataList(List<XbannerModelVo> data) {
        xBanner.setBannerData(R.layout.item_advertisement_banner, data);
    }

    public void setBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    public interface OnBannerListener {
        void onBanner(XbannerModelVo xbannerModelVo);
    }


}
