/*
 * Builds the account tab of the messenger: a header with the current user's name, username and
 * avatar (or an NFT-framed avatar inside a looping Lottie ring), a four-column menu grid whose
 * taps open wallet, DID, web, share and profile screens, and an advertising banner. createView
 * wires the views and click handlers once, and onResume refreshes the user text, avatar, business
 * URL and banner whenever the fragment comes back. Asynchronous work runs through RxJava
 * subscriptions kept in Disposable fields, which are cancelled before being replaced and again in
 * onFragmentDestroy. The fragment is registered on the app event bus for its whole life, and
 * didUpdate reacts to DID and NFT change events for the current user.
 */
package com.velriro.telegram.btcchat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import btok.business.provider.BtokBusinessDbProvider;
import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BtokBusinessRouter;
import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.enums.WebViewFromWhereType;
import btok.business.provider.model.MineMenuItem;
import btok.business.provider.model.XbannerModelVo;
import btok.business.provider.ui.NFTDrawableVo;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.enums.EventBusDataType;
import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.base.notification.EventBusBtok;
import com.velriro.base.notification.EventBusInterface;
import com.velriro.base.notification.WalletEntrance;
import com.velriro.base.util.ServiceSharedPreferenceUtil;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.MineMenuAdapter;
import com.velriro.telegram.btcchat.utils.CommonUtil;
import com.h.android.HAndroid;
import com.h.android.utils.OffRepeatClickUtil;
import com.h.android.utils.ResourceUtil;
import com.h.android.utils.ScreenUtils;
import com.h.android.view.decoration.DividerGridItemDecoration;
import com.telvetec.provider.TMessageProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.AdvertisementBannerView;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public class MineActivity extends BaseFragment {

    private static final int REQ_CODE = 10;
    private static final int REQ_CAMERA_PERMISSION = 20;
    View view;
    BackupImageView tgAvatarImage;
    FrameLayout avatarContain;
    LottieAnimationView lottieView;
    TextView phone;
    TextView name;
    TextView tvWalletTip;
    private AdvertisementBannerView bannerView;
    /**
     * Stored in createView and read later by serviceHostSwitch, which passes it to switchHttpHost.
     */
    Context context;
    /**
     * These fields hold the live subscription of one kind of request, so a new request can cancel
     * the previous one through cancelDisposable before reassigning the field, and
     * onFragmentDestroy can cancel whatever is still running.
     */
    private Disposable bannerDisposable;
    private Disposable loginDisposable;
    private Disposable businessUrlDisposable;
    private Disposable aceJoinDisposable;
    private Disposable aceH5UrlDisposable;
    private Disposable nftDisposable;
    private Disposable exenableDisposable;
    /**
     * Holds the ACE URL lookup started in createView; it stays null if the view was never created,
     * which is why onFragmentDestroy checks it for null.
     */
    private Disposable disposable;

    /**
     * Tap counter for the environment label in serviceHostSwitch: taps one to ten only raise it
     * from 0 to 10, and the eleventh tap finds 10, resets it to 0 and starts the host switch.
     */
    int count=0;
    private View topView;

    @Override
    public boolean onFragmentCreate() {
        // Asks the messages controller to load the full record of the current account's user,
        // tagged with this fragment's classGuid.
        MessagesController.getInstance(UserConfig.selectedAccount).loadFullUser(UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser(), classGuid, true);
        // Registered before the view exists so events arriving early are received;
        // onFragmentDestroy unregisters, and without that the bus would keep a reference to a
        // destroyed fragment.
        EventBusBtok.Companion.get().register(this);
        return super.onFragmentCreate();
    }

    private Disposable walletsumDisposable;


    @Override
    public View createView(Context context) {
        this.context=context;
        // Keeps the action bar out of the fragment container, so the inflated layout fills the
        // whole frame.
        actionBar.setAddToContainer(false);
        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        fragmentView.setTag(Theme.key_windowBackgroundGray);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        view = LayoutInflater.from(context).inflate(R.layout.main_mine_layout, null);
        frameLayout.addView(view);
        // The wallet row does not navigate itself; it posts a WalletEntrance(2) event and leaves
        // the handling to bus subscribers.
        view.findViewById(R.id.rl_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when this click follows the previous one too quickly, so one
                // double tap cannot fire the action twice.
                if (OffRepeatClickUtil.INSTANCE.ifCannotOnclick()) {//防重复点击
                    return;
                }
                EventBusBtok.Companion.get().post(new WalletEntrance(2));
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.menu_recycleview);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The menu items come from CommonUtil.getMenus(); their tags are the strings the switch
        // below dispatches on, and a tag not listed there does nothing.
        MineMenuAdapter adapter = new MineMenuAdapter(CommonUtil.getMenus());
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        // Grid spacing of 0 dp and 20 dp, converted to pixels by ScreenUtils.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(ScreenUtils.Companion.dp(0),ScreenUtils.Companion.dp(20)));
        recyclerView.setAdapter(adapter);
        adapter.setOnClickListener(item -> {
            if (OffRepeatClickUtil.INSTANCE.ifCannotOnclick()) {//防重复点击
                return;
            }
            String tag = (String) item.getTag();
            switch (tag) {
                case "did":
                    //我的did
                    Activity activity = null;
                    // Only a LaunchActivity host is accepted, because the progress HUD below is
                    // bound to the host cast to FragmentActivity; any other host gets the
                    // environment-error toast.
                    if (getParentActivity() instanceof LaunchActivity) {
                        activity = (LaunchActivity) getParentActivity();
                    }
                    if (activity == null) {
                        ToastUtil.showShortMsg(ResourceUtil.INSTANCE.getString(R.string.envirenment_error));
                        return;
                    }
                    // isLoginWallet emits a Boolean, and the filter drops false, so the DID
                    // manager route opens only when the wallet is logged in; a false result just
                    // completes with no message.
                    BtokBusinessProvider.Companion.get().isLoginWallet(null)
                            .filter(new Predicate<Boolean>() {
                                @Override
                                public boolean test(Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(HAndroid.INSTANCE.bindToProgressHud((FragmentActivity) activity))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    ARouter.getInstance().build("/btokBusiness/didManager")
                                            .navigation();
                                }
                            });
                    break;
                case "redBag":
                    Activity activityRedbag = null;
                    if (getParentActivity() instanceof LaunchActivity) {
                        activityRedbag = (LaunchActivity) getParentActivity();
                    }
                    if (activityRedbag == null) {
                        ToastUtil.showShortMsg(ResourceUtil.INSTANCE.getString(R.string.envirenment_error));
                        return;
                    }
                    // Cancels a login check still running from an earlier tap, so repeated taps
                    // cannot stack wallet screens.
                    HAndroid.INSTANCE.cancelDisposable(loginDisposable);
                    loginDisposable = BtokBusinessProvider.Companion.get().isLoginWallet(null)
                            .filter(new Predicate<Boolean>() {
                                @Override
                                public boolean test(Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(HAndroid.INSTANCE.bindToProgressHud((FragmentActivity) activityRedbag))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if(aBoolean){
                                        WalletActivity walletActivity = new WalletActivity();
                                        presentFragment(walletActivity);
                                    }
                                }
                            });

                    break;
                case "about":
                    //关于页
                    CheckVersionFragment versionFragment = new CheckVersionFragment();
                    presentFragment(versionFragment);

                    break;
                case "business":
                    //我的应用
                    if (!TextUtils.isEmpty(business_url)) {
                        BtokBusinessUiProvider.Companion.get().toWebView(parentLayout.getOverlayContainerView().getContext(),business_url);
                    }
                    break;
                case "help":
                    //显示帮助页
                    if (!BusinessApiProvider.Companion.get().getBtokHelpUrl().isEmpty()){
                        BtokBusinessUiProvider.Companion.get().toWebView(parentLayout.getOverlayContainerView().getContext(),BusinessApiProvider.Companion.get().getBtokHelpUrl());
                    }
                    break;
                case "strategy":
                    Activity activity2 = null;
                    if (getParentActivity() instanceof LaunchActivity) {
                        activity2 = (LaunchActivity) getParentActivity();
                    }
                    if (activity2 == null) {
                        ToastUtil.showShortMsg(ResourceUtil.INSTANCE.getString(R.string.envirenment_error));
                        return;
                    }
                    /**
                     * 1.判断wallet登陆状态
                     *      登陆：
                     *          1.判断用户是否有did  （未开通did）
                     *          2.判断用户是否有佩戴了did  （未佩戴did）
                     */
                    HAndroid.INSTANCE.cancelDisposable(aceJoinDisposable);
                    // Chains three checks into one code: wallet login (false stops the chain),
                    // whether a DID has been opened, and if so whether it is worn; no DID gives 0,
                    // a DID not worn gives 1, a worn DID gives 2.
                    aceJoinDisposable = BtokBusinessProvider.Companion.get().isLoginWallet(null)
                            .filter(new Predicate<Boolean>() {
                                @Override
                                public boolean test(Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            })
                            .flatMap(res -> BusinessApiProvider.Companion.get().judgeOpenDid())
                            .flatMap(res -> {
                                if (res){
                                    return BtokBusinessDbProvider.Companion.get().judgeUserWearDid().map(res1 -> {
                                        if (res1){
                                            return 2;
                                        }else{
                                            return 1;
                                        }
                                    });
                                }else{
                                    return Observable.just(0);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(HAndroid.INSTANCE.bindToProgressHud((FragmentActivity) activity2))
                            .subscribe(res->{
                                // Codes 0 and 1 both open the empty-module route of type
                                // OpenOrWearDid and differ only in openOrWear: true asks to open a
                                // DID, false asks to wear one.
                                if (res==0){
                                    //未开通did
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("openOrWear",true);
                                    bundle.putSerializable("ModuleEmptyRouter",BtokBusinessRouter.ModuleEmptyRouter.Type.OpenOrWearDid);
                                    ARouter.getInstance().build("/btokBusiness/empty").with(bundle).navigation();
                                }else if (res==1){
                                    //未佩戴did
                                    Bundle bundle=new Bundle();
                                    bundle.putBoolean("openOrWear",false);
                                    bundle.putSerializable("ModuleEmptyRouter",BtokBusinessRouter.ModuleEmptyRouter.Type.OpenOrWearDid);
                                    ARouter.getInstance().build("/btokBusiness/empty").with(bundle).navigation();
                                }else if (res==2){
                                    //跳转web进入ace
                                    HAndroid.INSTANCE.cancelDisposable(aceH5UrlDisposable);
                                    aceH5UrlDisposable = BusinessApiProvider.Companion.get().getAceH5Url()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String s) throws Exception {
                                                    BtokBusinessUiProvider.Companion.get().toWebViewFromWhere(parentLayout.getOverlayContainerView().getContext(),s, WebViewFromWhereType.ACE_H5);
                                                }
                                            });
                                }
                            });


                    break;
                case "settings":
                    openSettings();
                    break;

                case "invite":
                    //邀请好友
                    try {
                        // Shares the account's invite text through the system chooser; any
                        // failure, such as no app accepting the intent, is caught and only logged.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_TEXT, ContactsController.getInstance(UserConfig.selectedAccount).getInviteText(1));
                        startActivityForResult(Intent.createChooser(intent, LocaleController.getString("InviteFriends", R.string.InviteFriends)), 500);
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                    break;
            }

        });

        // Once per created view, looks up the ACE URL and, when it is non-empty and CommonUtil
        // supplies an ACE item, inserts that item at position 1, the second cell of the grid.
        disposable = BusinessApiProvider.Companion.get().getAceH5Url()
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !s.isEmpty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        MineMenuItem aceItem = CommonUtil.getAceItem();
                        if (aceItem != null) {
                            adapter.addData(aceItem,1);
                        }
                    }
                });


        phone = view.findViewById(R.id.tv_phone);
        tvWalletTip = view.findViewById(R.id.tv_wallet_tip);
        tvWalletTip.setText(R.string.use_wallet);

        tgAvatarImage = view.findViewById(R.id.image_photo);
        name = view.findViewById(R.id.tv_username);
        avatarContain = view.findViewById(R.id.nftAvatarContain);
        lottieView = view.findViewById(R.id.nftLottieView);
        // The ring animation repeats forever but starts hidden; curWearNftDrawable shows and plays
        // it only when an NFT avatar is found.
        lottieView.setAnimation(R.raw.avatar);
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        // property为属性STROKE_COLOR，即描边颜色，simpleLottieValueCallback为颜色值来源
        int fillColor = 0xFFBD00;
        // Replaces the stroke color of one named layer of the animation with fillColor on every
        // frame, so the ring is drawn in the same color given to the NFT frame drawable.
        lottieView.addValueCallback(
                new KeyPath("donghua", "多边星形 1", "描边 1"),
                LottieProperty.STROKE_COLOR,
                new SimpleLottieValueCallback<Integer>() {
                    @Override
                    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
                        return fillColor;
                    }
                });
        lottieView.setVisibility(View.GONE);

        bannerView = view.findViewById(R.id.mine_banner_vew);




        bannerView.setBannerListener(new AdvertisementBannerView.OnBannerListener() {

            @Override
            public void onBanner(XbannerModelVo xbannerModelVo) {
                // Link type 4 goes to getAppTokenWithMerchantId with the banner's merchant id and
                // URL; every other type is handed to CommonUtil.caseUrl with the host activity.
                if (xbannerModelVo.getBannerLinkType() == 4) {
                    getAppTokenWithMerchantId(xbannerModelVo.getBannerMerchantId(), xbannerModelVo.getBannerLinkUrl());
                }else {
                    CommonUtil.caseUrl(xbannerModelVo.getBannerLinkUrl(),xbannerModelVo.getBannerLinkType(),
                           getParentActivity() );
                }
            }
        });

        // Tapping the person row opens the same own-profile screen as the settings menu item.
        view.findViewById(R.id.rl_person).setOnClickListener(v -> openSettings());

        return fragmentView;
    }

    /**
     * Switches the header between the NFT avatar and the plain avatar. On success it wraps the
     * bitmap in a centered 50 dp ImageView, frames it with the NFT drawable and plays the ring; on
     * error doOnError restores the plain avatar. observeOn comes before doOnError so both branches
     * touch views on the main thread.
     */
    private void curWearNftDrawable() {
        // Long.parseLong throws if the stored id is null or not numeric, so the request is never
        // started in that case.
        long userId = Long.parseLong(TMessageProvider.getInstance().getTgId());
        HAndroid.INSTANCE.cancelDisposable(nftDisposable);
        nftDisposable = BtokBusinessUiProvider.Companion.get().getNftAvatarDrawableAsyn(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        avatarContain.removeAllViews();
                        lottieView.setVisibility(View.GONE);
                        tgAvatarImage.setVisibility(View.VISIBLE);
                        lottieView.pauseAnimation();
                        updateUserAvatar();
                    }
                })
                .subscribe((new Consumer<BitmapDrawable>() {
                    @Override
                    public void accept(BitmapDrawable bitmapDrawable) throws Exception {
                        // A new ImageView is built on each result; removeAllViews before addView
                        // keeps the container at one child when this runs again on resume or NFT
                        // events.
                        ImageView imageView = new ImageView(getParentActivity());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.Companion.dp(50F),
                                ScreenUtils.Companion.dp(50F));
                        layoutParams.gravity = Gravity.CENTER;
                        imageView.setLayoutParams(layoutParams);
                        NFTDrawableVo nfTadrawable = BtokBusinessUiProvider.Companion.get().getNFTAdrawable(getParentActivity());
                        nfTadrawable.setDrawable(bitmapDrawable);
                        nfTadrawable.setColor(0xFFBD00);
                        // Width and height are the 50 dp layout values already converted to
                        // pixels, so the frame drawable matches the view it is drawn in.
                        nfTadrawable.setSize(layoutParams.width,layoutParams.height);
                        nfTadrawable.setPadding(0f,0f);
                        imageView.setImageDrawable(nfTadrawable.getNFTDrawable());
                        tgAvatarImage.setVisibility(View.GONE);
                        avatarContain.removeAllViews();
                        avatarContain.addView(imageView);
                        lottieView.setVisibility(View.VISIBLE);
                        lottieView.playAnimation();

                    }
                }), throwable -> {});
    }


    /**
     * Shows the current service host name and arms the label: after the tap count described at
     * count, switchHttpHost is called with the stored context.
     */
    private void serviceHostSwitch() {
        TextView switchHostTV = view.findViewById(R.id.switchHostTv);
        switchHostTV.setVisibility(View.VISIBLE);
        switchHostTV.setText("环境：" + ServiceSharedPreferenceUtil.INSTANCE.getServiceHost().getServiceName());
        switchHostTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count < 10) {
                    count++;
                    return;
                }
                count = 0;
                BtokBusinessProvider.Companion.get().switchHttpHost(context, new CallBackSingleListener<String>() {
                    @Override
                    public void onResult(String result) {
                        // When the host switch reports a result, the fragment stack is cleared and
                        // then the app process is ended through the activity stack provider.
                        getParentLayout().removeAllFragments();
                        HAndroid.INSTANCE.getActivityStackProvider().killApp();
                    }
                });
            }
        });
    }

    private void getAppTokenWithMerchantId(String appId, String url) {
        HashMap<String, Object> dataHashMap = new HashMap<>();
        dataHashMap.put("appId", appId);
    }

    @Override
    public void onFragmentDestroy() {
        // Cancels the outstanding requests so no callback can touch views of the destroyed
        // fragment.
        super.onFragmentDestroy();
        //取消广告位的请求
        HAndroid.INSTANCE.cancelDisposable(bannerDisposable);
        HAndroid.INSTANCE.cancelDisposable(loginDisposable);
        HAndroid.INSTANCE.cancelDisposable(businessUrlDisposable);
        HAndroid.INSTANCE.cancelDisposable(aceJoinDisposable);
        HAndroid.INSTANCE.cancelDisposable(aceH5UrlDisposable);
        HAndroid.INSTANCE.cancelDisposable(nftDisposable);
        if (disposable != null) {
            disposable.dispose();
        }
        // Balances the register call in onFragmentCreate.
        EventBusBtok.Companion.get().unregister(this);
    }


    /**
     * 获取广告位数据
     */
    private void getBannerData() {
        HAndroid.INSTANCE.cancelDisposable(bannerDisposable);
        // Observed on the main thread before doOnError, so an error hides the banner on the UI
        // thread before bindError handles it; an empty list also hides it, and a non-empty list
        // shows it with the new data.
        bannerDisposable = BusinessApiProvider.Companion.get().getMyPageBannerData().observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bannerView.setVisibility(View.GONE);
                    }
                }).compose(HAndroid.INSTANCE.bindError()).subscribe(new Consumer<List<XbannerModelVo>>() {
                    @Override
                    public void accept(List<XbannerModelVo> data) throws Exception {
                        if (data.isEmpty()) {
                            bannerView.setVisibility(View.GONE);
                            return;
                        }
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setDataList(data);
                    }
                });
    }

    /**
     * Refreshes the header text: the name is lastName followed directly by firstName with no
     * separator, so first "Ann" and last "Lee" shows "LeeAnn", with null parts treated as empty. A
     * blank username hides the username line; otherwise it is shown as "@" plus the username.
     */
    private void updateUserData() {
        TLRPC.User user = UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser();
        if (user != null) {
            String firstName = user.first_name != null ? user.first_name : "";
            String lastName = user.last_name != null ? user.last_name : "";
            name.setText(lastName + firstName);

            if (!TextUtils.isEmpty(user.username)) {
                phone.setText("@" + user.username);
                phone.setVisibility(View.VISIBLE);
            } else {
                phone.setVisibility(View.GONE);
            }
        }

        // Runs even when the user record is null, asking the DB provider to refresh DID info for
        // the current id; the result is not observed here, so a DID change reaches the header only
        // through an EB_UserDidInfo event handled in didUpdate.
        Long mineUserId = Long.parseLong(TMessageProvider.getInstance().getTgId());
        BtokBusinessDbProvider.Companion.get().updateUserDidInfo(Collections.singletonList(mineUserId)).subscribe();
    }

    /**
     * Draws the plain avatar as a circle of 28 dp radius, pivoted at the top-left corner. The
     * location of type 3 is tried first and, if present, animation is allowed and started;
     * otherwise the small-size location is used, with the AvatarDrawable as placeholder in both
     * cases.
     */
    private void updateUserAvatar() {
        TLRPC.User user = UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser();
        AvatarDrawable avatarDrawable = new AvatarDrawable(user, true);
        tgAvatarImage.setRoundRadius(AndroidUtilities.dp(28));
        tgAvatarImage.setPivotX(0);
        tgAvatarImage.setPivotY(0);
        ImageLocation imageLocation = ImageLocation.getForUser(user, 3);
        if (imageLocation != null) {
            tgAvatarImage.setImage(imageLocation, "50_50", "", avatarDrawable, user);
            tgAvatarImage.getImageReceiver().setAllowStartAnimation(true);
            tgAvatarImage.getImageReceiver().startAnimation();
        } else {
            ImageLocation smallLocation = ImageLocation.getForUser(user, ImageLocation.TYPE_SMALL);
            tgAvatarImage.setImage(smallLocation, "50_50", "", avatarDrawable, user);
        }
    }

    //返回的时候也要更新did的情况
    @Override
    public void onResume() {
        // Runs on each return to the tab, so name, DID info, avatar, business URL and banner
        // reflect changes made on other screens.
        super.onResume();
        updateUserData();
        curWearNftDrawable();
        getBusinessConfig();
        getBannerData();
    }

    /**
     * Null until getBusinessConfig's request emits; read only by the "business" menu tap.
     */
    private String business_url;

    private void getBusinessConfig() {
        HAndroid.INSTANCE.cancelDisposable(businessUrlDisposable);
        // No observeOn is applied, so the field is written on whichever thread the request emits
        // on; the only work done is storing the string.
        businessUrlDisposable = BusinessApiProvider.Companion.get().getBusinessUrl().subscribe(res ->
                this.business_url = res
        );
    }

    /**
     * Opens the profile screen for this account's own user id.
     */
    private void openSettings() {
        Bundle args = new Bundle();
        args.putLong("user_id", UserConfig.getInstance(currentAccount).clientUserId);
        presentFragment(new ProfileActivity(args));
    }

    @Override
    public ArrayList<ThemeDescription> getThemeDescriptions() {
        // Adds no theme descriptions of its own and returns the base list.
        return super.getThemeDescriptions();
    }

    /**
     * Runs on the thread that posted the event, so the NFT branch moves to the UI thread with
     * runOnUiThread and is skipped when the fragment has no host activity. The DID branch acts
     * only when dataId() is non-null and contains the current user's id, for example an event
     * listing that id among several users.
     */
    @Subscribe
    public void didUpdate(EventBusInterface dataChange) {
        if (dataChange.dataType() == EventBusDataType.EB_UserDidInfo) {
            if (dataChange.dataId() != null &&
                    dataChange.dataId().contains(TMessageProvider.getInstance().getTgId())) {
                updateDid();
            }
        }else if(dataChange.dataType()== EventBusDataType.NFT_USER_UPDATE){
            if(getParentActivity()!=null){
                getParentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        curWearNftDrawable();
                    }
                });
            }
        }
    }

    /**
     * Reads the current user's DID from the local DB provider. When one exists, a 16f-sized DID
     * badge is drawn left of the name with 6 dp padding, its bounds shifted down 5 px, so a 40x20
     * badge gets bounds (0, 5, 40, 25); with no DID any badge is removed.
     */
    private void updateDid() {
        Long mineUserId = Long.parseLong(TMessageProvider.getInstance().getTgId());
        String userDid = BtokBusinessDbProvider.Companion.get().getDidByUserId(mineUserId);
        if (!TextUtils.isEmpty(userDid)) {
            Drawable drawable = BtokBusinessUiProvider.Companion.get().getDidDrawable(parentLayout.getOverlayContainerView().getContext(), userDid, 16f);
            drawable.setBounds(0, 5, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + 5);
            name.setCompoundDrawables(drawable, null, null, null);
            name.setCompoundDrawablePadding(AndroidUtilities.dp(6));
        } else {
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


}
