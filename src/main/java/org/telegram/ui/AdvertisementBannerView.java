/*
 * Shows a rotating image banner whose slides are fetched from the business API, and opens the link
 * of a tapped slide. getChatBanner loads the list, and setDataList hands it to the XBanner and
 * mirrors it in bannerListLocal. The click paths read either the tapped model or the mirrored list
 * at the current index. A click goes to the registered listener if one is set; otherwise link type
 * 4 first fetches a merchant token and opens a web view with the token appended, and other types
 * go to CommonUtil.caseUrl. Each request cancels its own previous one before starting.
 */
package org.telegram.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.XbannerModelVo;

import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.telegram.btcchat.base.GlideRoundTransform;
import com.velriro.telegram.btcchat.model.AdBannerModel;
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
import java.util.concurrent.CopyOnWriteArrayList;

import org.telegram.messenger.R;

public class AdvertisementBannerView extends RelativeLayout {
    private XBanner xBanner;
    /**
     * Handle of the last banner-list request; getChatBanner cancels it before starting another, so
     * only the newest result updates the view.
     */
    private Disposable bannerDisposable;
    /**
     * Handle of the last token request, cancelled in getAppTokenWithMerchantId before each new
     * one.
     */
    private Disposable adDisposable;
    private OnBannerListener bannerListener;
    /**
     * Mirror of the data last passed to setDataList, read by index in onBannerOnclickSingle.
     */
    private  List<XbannerModelVo> bannerListLocal = new CopyOnWriteArrayList<>();

    public AdvertisementBannerView(Context context) {
        super(context);
        initView(context);
        initWidgetAction();
    }

    public AdvertisementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initWidgetAction();
    }

    public AdvertisementBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWidgetAction();
    }

    public AdvertisementBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        initWidgetAction();
    }

    private void initWidgetAction() {

    }

    /**
     * Network errors become an empty list, so the callback still runs and receives true, meaning
     * there are no banners. Results are switched to the main thread before they touch the views.
     */
    public void getChatBanner(CallBackSingleListener<Boolean> singleListener) {
        HAndroid.INSTANCE.cancelDisposable(bannerDisposable);
        bannerDisposable = BusinessApiProvider.Companion.get().getChatBannerData()
                .onErrorReturnItem(new ArrayList<>())
                .compose(HAndroid.INSTANCE.<List<XbannerModelVo>>bindError())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<XbannerModelVo>>() {
                    @Override
                    public void accept(List<XbannerModelVo> xbannerModelVos) throws Exception {
                        setDataList(xbannerModelVos);
                        if(null != singleListener){
                            singleListener.onResult(xbannerModelVos.isEmpty());
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void initView(final Context context) {
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(8));
        // Attaches the layout directly to this view (attachToRoot true), so no separate addView is
        // needed.
        LayoutInflater.from(context).inflate(R.layout.view_advertisemnet_banner_layout, this, true);
        xBanner = findViewById(R.id.advertisement_banner);
        // Binds each slide by casting its model to BaseBannerInfo, setting the title text and
        // loading the image URL through Glide with the shared transform options.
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
                // Models of other types are ignored. A registered listener takes over the click
                // entirely, so the built-in link handling runs only when no listener is set.
                if(model instanceof XbannerModelVo){
                    XbannerModelVo modelVo = (XbannerModelVo) model;
                    if(null != bannerListener){
                        bannerListener.onBanner(modelVo);
                    }else if (modelVo.getBannerLinkType() == 4) {
                        getAppTokenWithMerchantId(modelVo.getBannerMerchantId(), modelVo.getBannerLinkUrl());
                    } else {
                        CommonUtil.caseUrl(modelVo.getBannerLinkUrl(), modelVo.getBannerLinkType(), context);
                    }
                }
            }
        });

    }

    public XBanner getxBanner() {
        return xBanner;
    }

    /**
     * Opens the link of the slide that XBanner reports as current, looked up in the mirrored list.
     * An index past the end of the list, such as 3 in a list of 3, or a null entry, does nothing.
     * Unlike item clicks, this path ignores bannerListener.
     */
    public void onBannerOnclickSingle(){
        int currentItem = xBanner.getBannerCurrentItem();
        if(currentItem>=bannerListLocal.size()) {
            return;
        }
        XbannerModelVo xbannerModelVo = bannerListLocal.get(currentItem);
        if(null == xbannerModelVo){
            return;
        }
        if (xbannerModelVo.getBannerLinkType() == 4) {
            getAppTokenWithMerchantId(xbannerModelVo.getBannerMerchantId(), xbannerModelVo.getBannerLinkUrl());
        } else {
            CommonUtil.caseUrl(xbannerModelVo.getBannerLinkUrl(), xbannerModelVo.getBannerLinkType(), getContext());
        }
    }

    /**
     * When the token request fails, doOnError opens the plain url. The empty error consumer then
     * absorbs the error, so RxJava does not raise it as unhandled.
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
                        // With a non-empty fragment, the token goes at the very end, after the
                        // fragment: "page#/home" becomes "page#/home?token=abc", and a fragment
                        // that already has a query gets "&token=". Otherwise "&"
                        // joins an existing query: "page?a=1" becomes "page?a=1&token=abc".
                        if(!TextUtils.isEmpty(uri.getFragment())){
                            // The fragment branch wins even when the url also has a query before
                            // the fragment: "page?a=1#/home" becomes "page?a=1#/home?token=abc".
                            linkUrl = url + (uri.getFragment().contains("?") ? "&token=" : "?token=") + token;
                        } else if (url.indexOf("?") != -1) {
                            linkUrl = url + "&token=" + token;
                        } else {
                            linkUrl = url + "?token=" + token;
                        }
                        BtokBusinessUiProvider.Companion.get().toWebView(getContext(), linkUrl);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    //广播广播列表 暂时废弃
    @Deprecated
    public void setData(List<AdBannerModel.BannerItemModel> data) {
        // Feeds the XBanner without updating bannerListLocal, so onBannerOnclickSingle still sees
        // the previous list.
        xBanner.setBannerData(R.layout.item_advertisement_banner, data);
    }

    /**
     * Sets the slides and replaces the mirror in the same call, so click-by-index and the
     * displayed slides stay aligned.
     */
    public void setDataList(List<XbannerModelVo> data) {
        xBanner.setBannerData(R.layout.item_advertisement_banner, data);
        bannerListLocal.clear();
        bannerListLocal.addAll(data);
    }

    public void setBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    public interface OnBannerListener {
        void onBanner(XbannerModelVo xbannerModelVo);
    }

    public int getCount() {
        return xBanner.getRealCount();
    }

    public void setAutoPlayTime(int time){
        if(null != xBanner){
            xBanner.setAutoPlayTime(time);
        }
    }
}
