/*
 * Shows one coin's wallet detail: its balance, its estimated value in a currency picked by locale,
 * a paged list of balance changes, and buttons that open the roll-in, roll-out and join-group
 * screens. The coin name, display name and an optional compose-coin map come in through the
 * fragment arguments. Each onResume triggers two independent Rx requests, one for coin info and
 * one for the first records page. Their results are applied on the main thread, and the three
 * subscriptions are disposed when the fragment is destroyed. Coin info loaded by the first request
 * decides whether roll in/out are allowed and where join group leads.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.constant.AppConstant;
import btok.business.provider.model.CoinInfoResponse;
import btok.business.provider.model.TransactionRecordResponse;

import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.CoinTransactionListAdapter;
import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.velriro.telegram.ui.ReceiveRedPacketActivity;
import com.velriro.telegram.ui.XTgRecyclerView;
import com.velriro.telegram.util.StringUtil;
import com.bumptech.glide.Glide;
import com.h.android.HAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.browser.Browser;
import org.telegram.ui.ActionBar.BaseFragment;

public class CoinDetailActivity extends BaseFragment {

    private CoinTransactionListAdapter mAdapter;
    private XTgRecyclerView mLvConinList;
    private TextView tvRollOut;
    private TextView tvRollIn;
    private TextView tvTitleCoinNumber;
    private String mCoinName;
    private boolean mCoinFlowEnable = false;
    private TextView mCoinFlowText;
    private View topView;
    private CoinInfoResponse mCoinInfoResponse;
    private TextView mJoinGroup;
    private RelativeLayout mJoinLayout;
    private ImageView ivIconUrl;
    private String coinUrl;
    private TextView tvTotalMoney;
    private TextView tvCoinName;
    private ImageView ivBackLeft;
    private TextView tvTitle;
    private String mCoinDisplayName;
    private TextView mRecord;
    private Disposable coinInfoDisposable;
    private Disposable coinChangeDisposable;
    private Disposable userInfoCheckDisposable;
    private static final int REFRESH_NONE = 0;
    private static final int REFRESH_PULL_REFRESH = 1;
    private static final int REFRESH_LOAD_MORE = 2;
    private int mRefreshType = REFRESH_NONE;
    /**
     * Memo flag from the latest coin info, forwarded to the roll-out screen; stays false until
     * coin info has loaded.
     */
    private boolean hasMemo;
    /**
     * Optional map read from the arguments; its non-empty "ERC20" entry replaces mCoinName as the
     * coin passed to roll in/out. Null when the arguments carry no such entry.
     */
    private HashMap<String, String> composeCoinMap;
    /**
     * Records page index sent with each records request; moved forward only by a successful
     * load-more and reset to 0 by a successful refresh.
     */
    private int pageNo = 0;
    private int pageSize = 10;

    public CoinDetailActivity(Bundle bundle) {
        super(bundle);
    }

    @Override
    public boolean onFragmentCreate() {
        Bundle bundle = getArguments();
        // Arguments must be present, since getString is called on them directly; missing keys just
        // leave the names or map null.
        mCoinName = bundle.getString("coinName");
        mCoinDisplayName = bundle.getString("coinDisplayName");
        composeCoinMap = (HashMap<String, String>) bundle.getSerializable("composeCoinMap");
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        // The inflated layout has its own title row and back arrow (ivBackLeft), so the shared
        // action bar is not put in the container.
        actionBar.setAddToContainer(false);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.act_coin_detail, null);
        topView = view.findViewById(R.id.coin_detail_top);
        // Sizes the top spacer to the status bar height; any failure there is swallowed so the
        // rest of the screen still builds.
        try {
            ViewGroup.LayoutParams topLayoutParams = topView.getLayoutParams();
            topLayoutParams.height = AndroidUtilities.statusBarHeight;
            topView.setLayoutParams(topLayoutParams);
        } catch (Exception e) {
        }
        mLvConinList = view.findViewById(R.id.lv_transaction_list);
        tvRollOut = view.findViewById(R.id.tv_roll_out);
        tvRollIn = view.findViewById(R.id.tv_roll_in);
        tvTitle = view.findViewById(R.id.tv_title_coin_name);
        tvTitleCoinNumber = view.findViewById(R.id.tv_coin_number);
        tvCoinName = view.findViewById(R.id.tv_coin_name);
        ivBackLeft = view.findViewById(R.id.iv_left_back);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        ivIconUrl = view.findViewById(R.id.iv_coin_icon);
        mCoinFlowText = view.findViewById(R.id.coin_flow_text);
        mJoinGroup = view.findViewById(R.id.join_group);
        mJoinLayout = view.findViewById(R.id.join_group_layout);
        // Arguments give an immediate title; getCoinInfoByName later overwrites both views with
        // the server's display name.
        tvTitle.setText(mCoinDisplayName);
        tvCoinName.setText(mCoinDisplayName);
        mRecord = view.findViewById(R.id.coin_record_text);

        mCoinFlowText.setText(LocaleController.getString("BiYongWalletFlow",R.string.BiYongWalletFlow));
        tvRollIn.setText(LocaleController.getString("BiYongRollIn",R.string.BiYongRollIn));
        tvRollOut.setText(LocaleController.getString("BiYongRollOut",R.string.BiYongRollOut));
        mRecord.setText(LocaleController.getString("BiYongTradeRecords",R.string.BiYongTradeRecords));
        mJoinGroup.setText(LocaleController.getString("JoinGroup",R.string.JoinGroup));

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.addView(view);
        // Must run after the findViewById calls above, since it attaches listeners and the adapter
        // to those views.
        initEvent();

        return fragmentView;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Disposing all three requests keeps late responses from running against a destroyed
        // fragment.
        HAndroid.INSTANCE.cancelDisposable(coinInfoDisposable);
        HAndroid.INSTANCE.cancelDisposable(coinChangeDisposable);
        HAndroid.INSTANCE.cancelDisposable(userInfoCheckDisposable);
    }

    private void getCoinInfoByName() {
        HAndroid.INSTANCE.cancelDisposable(coinInfoDisposable);
        // The empty error consumer in subscribe keeps RxJava from raising an unhandled-error
        // exception; the visible handling is in doOnError.
        coinInfoDisposable = BusinessApiProvider.Companion.get().getCoininfoByName(mCoinName)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // A failed load clears the cached info, so the roll in/out buttons then skip
                    // their open/closed checks.
                    mCoinInfoResponse = null;
                    ToastUtil.showShortMsg(throwable.getMessage());
                })
                .subscribe(response -> {
                    // Stops here if the fragment is no longer attached, since the code below needs
                    // the activity for resources and Glide.
                    if (getParentActivity() == null) {
                        return;
                    }
                    mCoinInfoResponse = response;
                    if (response != null) {
                        tvCoinName.setText(response.coinDisplayName);
                        tvTitle.setText(response.coinDisplayName);
                        hasMemo = response.isHasMemo();
                        // Only the first group key is used. With no keys the text color is left
                        // unchanged and the button gets a listener that does nothing.
                        if (response.getGroupKeys()!=null && response.getGroupKeys().size()>0) {
                            mJoinGroup.setTextColor(getParentActivity().getResources().getColor(R.color.black));
                            mJoinGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String groupKey = response.getGroupKeys().get(0);
                                    Browser.openUrl(getParentActivity(), "http://"+AppConstant.JOIN_GROUP_URL+"/"+groupKey);
                                }
                            });
                        } else {
                            mJoinGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });
                        }
                        // Balance is truncated, not rounded, to six places: "1.23456789" shows as
                        // "1.234567".
                        tvTitleCoinNumber.setText(new BigDecimal(response.balance).
                                setScale(6, BigDecimal.ROUND_DOWN).toPlainString());
                        Glide.with(getParentActivity())
                                .load(response.coinIconUrl)
                                .into(ivIconUrl);
                        coinUrl = response.coinIconUrl;
                        new BigDecimal(response.priceKrw);
                        BigDecimal crcCoinBalance = new BigDecimal(response.balance);
                        LocaleController.LocaleInfo si = LocaleController.getInstance().getCurrentLocaleInfo();
                        BigDecimal convertKrwPrice_ = null;
                        // Price column chosen by locale: "ko" uses priceKrw, "zh" uses priceRmb,
                        // every other language uses priceUsd.
                        if (TextUtils.equals(si.pluralLangCode, "ko")) {
                            convertKrwPrice_ =new BigDecimal(response.priceKrw);
                        } else if (TextUtils.equals(si.pluralLangCode,"zh")) {
                            convertKrwPrice_ =new BigDecimal(response.priceRmb);
                        } else {
                            convertKrwPrice_ =new BigDecimal(response.priceUsd);
                        }
                        // Total value is price times full balance, e.g. price 40 and balance 2.5
                        // give 100.0, shown to two decimals after "≈ " and the unit string.
                        BigDecimal totalKrw = convertKrwPrice_.multiply(crcCoinBalance);
                        tvTotalMoney.setText("\u2248 "+LocaleController.getString("BiYongAssetUnit",R.string.BiYongAssetUnit)+ StringUtil.getDecimalFormat(totalKrw.toPlainString(), 2));
                    }
                }, throwable -> {});
    }

    private void getCoinChangeRecordList(boolean loadMore) {
        // Drops the previous records request first, so a refresh and a load-more never both write
        // to the list.
        HAndroid.INSTANCE.cancelDisposable(coinChangeDisposable);
        coinChangeDisposable = BusinessApiProvider.Companion.get().getCoinChangeRecordList(mCoinName, pageNo, loadMore)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Both indicators are stopped because the same error path serves
                    // pull-to-refresh and load-more.
                    mLvConinList.loadMoreComplete();
                    mLvConinList.refreshComplete();
                    ToastUtil.showShortMsg(getParentActivity(), throwable.getMessage());
                }).subscribe(response -> {
                    mLvConinList.loadMoreComplete();
                    mLvConinList.refreshComplete();
                    // pageNo advances only after a load-more request succeeds; a refresh (page 0)
                    // starts the count again.
                    if (loadMore) {
                        pageNo+=1;
                    } else {
                        pageNo = 0;
                    }
                    // Example: response.pages 3. After a refresh pageNo is 0 and load-more stays
                    // on; after three successful load-mores pageNo is 3 and load-more is switched
                    // off.
                    mLvConinList.setLoadingMoreEnabled(pageNo < response.pages);
                    // The indicators and pageNo are updated even when detached; only filling the
                    // adapter needs an attached fragment.
                    if (getParentActivity() == null) {
                        return;
                    }
                    // Load-more appends to the list; a refresh replaces its contents.
                    if (loadMore) {
                        mAdapter.addList(response.records);
                    } else {
                        mAdapter.refreshList(response.records);
                    }
                }, throwable -> {});
    }

    protected void initEvent() {
        //roll out
        tvRollOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The withdraw check applies only once coin info has loaded; with no info yet, the
                // flow goes on to the account check.
                if (mCoinInfoResponse!=null) {
                    if (mCoinInfoResponse!=null && !mCoinInfoResponse.isWithdrawOpen) {
                        ToastUtil.showShortMsg(LocaleController.getString("no_support_out", R.string.no_support_out));
                        return;
                    }
                }
                HAndroid.INSTANCE.cancelDisposable(userInfoCheckDisposable);
                // The roll-out screen opens only when this account call emits; if it errors,
                // nothing opens and no message is shown.
                userInfoCheckDisposable = BtokBusinessProvider.Companion.get().toChildFunction()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            Bundle bundle = new Bundle();
                            // An "ERC20" entry, when present and non-empty, is sent as coinName in
                            // place of mCoinName.
                            if (composeCoinMap!=null && !composeCoinMap.isEmpty()) {
                                String ex = composeCoinMap.get("ERC20");
                                if (!TextUtils.isEmpty(ex)) {
                                    bundle.putString("coinName", composeCoinMap.get("ERC20"));
                                } else {
                                    bundle.putString("coinName", mCoinName);
                                }
                            } else {
                                bundle.putString("coinName", mCoinName);
                            }

                            bundle.putString("coinDisplayName", mCoinDisplayName);
                            bundle.putString("coin_url", coinUrl);
                            bundle.putBoolean("hasMemo", hasMemo);
                            bundle.putSerializable("composeCoinMap", composeCoinMap);
                            presentFragment(new RollOutActivity(bundle));
                        }, throwable -> {});

            }
        });

        //roll in
        tvRollIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCoinInfoResponse!=null) {
                    // Deposit check mirrors roll-out, but roll-in opens straight away with no
                    // account call and without the memo flag.
                    if (mCoinInfoResponse!=null && !mCoinInfoResponse.isDepositOpen) {
                        ToastUtil.showShortMsg(LocaleController.getString("no_support_in", R.string.no_support_in));
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                if (composeCoinMap!=null && !composeCoinMap.isEmpty()) {
                    String ex = composeCoinMap.get("ERC20");
                    if (!TextUtils.isEmpty(ex)) {
                        bundle.putString("coinName", composeCoinMap.get("ERC20"));
                    } else {
                        bundle.putString("coinName", mCoinName);
                    }
                } else {
                    bundle.putString("coinName", mCoinName);
                }

                bundle.putString("coinDisplayName", mCoinDisplayName);
                bundle.putString("coin_url", coinUrl);
                bundle.putSerializable("composeCoinMap", composeCoinMap);
                presentFragment(new RollInActivity(bundle));
            }
        });

        ivBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishFragment();
            }
        });

        // Adapter and layout manager take the parent activity, which is why this runs from
        // createView and not from the constructor.
        mAdapter = new CoinTransactionListAdapter(getParentActivity());
        mLvConinList.setLayoutManager(new TgLinearLayoutManagerWrapper(getParentActivity()));
        mLvConinList.setAdapter(mAdapter);
        // Placeholder no-op click until coin info arrives and installs the real listener.
        mJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Pull-to-refresh asks again with loadMore false; scrolling to the end asks with loadMore
        // true.
        mLvConinList.setLoadingListener(new XTgRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getCoinChangeRecordList(false);
            }

            @Override
            public void onLoadMore() {
                getCoinChangeRecordList(true);
            }
        });

        mAdapter.setOnOrderSelectListener(new CoinTransactionListAdapter.onOrderSelectListener() {
            @Override
            public void onSelectOrder(TransactionRecordResponse.RecordsBean item) {
                // "RED_PACKET" rows open the red-packet screen only when they carry red-packet
                // info. Every type other than the two red-packet ones opens the bill detail for
                // its source order code.
                if (TextUtils.equals("RED_PACKET", item.type)) {
                    if (item.getRedInfo() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("red_packet_block", item.getRedInfo());
                        presentFragment(new ReceiveRedPacketActivity(bundle));
                    }
                } else if (TextUtils.equals("RED_PACKET_AD", item.type)) {
                    // ad red packets open no detail page
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bill_request_id", item.sourceOrderCode);
                    presentFragment(new BillDetailActivity(bundle));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the balance and list reflect changes made on screens
        // presented from here, once the user comes back.
        getCoinInfoByName();
        getCoinChangeRecordList(false);
    }
}
