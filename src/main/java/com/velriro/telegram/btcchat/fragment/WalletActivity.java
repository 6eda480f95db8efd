/*
 * A wallet screen fragment that lists the user's coin balances and a converted total, lets the
 * user narrow the list by name or hide small holdings, and opens a coin's detail screen or the
 * coin market. Each resume, when logged in, it starts two requests: one fills the total text with
 * a locale-chosen currency, the other refills mDatas and the adapter. The full list lives in
 * mDatas while the adapter shows a filtered copy rebuilt by filterCoins. An optional argument
 * names a coin whose detail screen opens once the list arrives.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.BanlanceListEntity;

import com.velriro.base.util.ToastUtil;
import com.velriro.base.view.PopupDialog;
import com.velriro.telegram.btcchat.CoinMarketActivity;
import com.velriro.telegram.btcchat.adapter.MyCoinListAdapter;
import com.velriro.telegram.btcchat.widget.LoadingDialog;
import com.velriro.telegram.helper.UserManager;
import com.velriro.telegram.util.StringUtil;
import com.h.android.HAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

public class WalletActivity extends BaseFragment implements View.OnClickListener {

    /**
     * Argument key for a coin display name; it is compared with coinDisplayName, not coinName,
     * when the list arrives.
     */
    public static final String KEY_COIN_NAME_TO_SHOW = "coin_name_to_show";

    ImageView ivLeftBack;

    ImageView ivAddCoin;

    TextView tvTotalMoney;

    private LoadingDialog mLoadingDialog;

    ListView lvCoinList;

    private boolean enableFlow;

    private TextView mFlow;

    private MyCoinListAdapter adapter;

    /**
     * The full, unfiltered list from the latest balance response; filterCoins reads from it and
     * never writes to it.
     */
    private List<BanlanceListEntity.ListBean> mDatas = new ArrayList<BanlanceListEntity.ListBean>();

    private boolean hasBindBourse = false;

    private String mCoinNameToShow;

    public WalletActivity() {
        super();
    }

    public WalletActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        // When the argument is absent, mCoinNameToShow stays null and checkAndShowCoinDetail does
        // nothing.
        if (arguments != null) {
            mCoinNameToShow = arguments.getString(KEY_COIN_NAME_TO_SHOW);
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {

        // The action bar is kept out of the container; the inflated layout supplies its own title,
        // back and add controls.
        actionBar.setAddToContainer(false);

        View view = LayoutInflater.from(context).inflate(R.layout.by_activity_wallet, null);
        ivLeftBack = view.findViewById(R.id.iv_left_back);
        ivAddCoin = view.findViewById(R.id.iv_add_coin);

        tvTotalMoney = view.findViewById(R.id.tv_total_money);

        lvCoinList = view.findViewById(R.id.lv_coin_list);

        mFlow = view.findViewById(R.id.coin_flow_in_wallet);

        title = view.findViewById(R.id.wallet_title);
        title.setText(LocaleController.getString("Wallet", R.string.Wallet));
        summary = view.findViewById(R.id.wallet_summary);
        summary.setText(LocaleController.getString("BiYongWalletSummary", R.string.BiYongWalletSummary));
        searchEdittext = view.findViewById(R.id.search_coin_edittext);
        searchEdittext.setHint(LocaleController.getString("Search", R.string.Search));
        hideText = view.findViewById(R.id.hide_coin_text);
        hideText.setText(LocaleController.getString("HideSmallCoin", R.string.HideSmallCoin));
        hideCheckBox = view.findViewById(R.id.hide_coin_checkbox);

        mLoadingDialog = new LoadingDialog.Builder(getParentActivity())
                .setCancelable(false)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage("加载中...")
                .create();

        popupDialog = new PopupDialog(getParentActivity());

        // The footer row sits after the adapter's rows, so its list position equals
        // adapter.getCount(); the item click listener relies on that.
        View footerView = LayoutInflater.from(getParentActivity()).inflate(R.layout.footer_layout, null);
        TextView walletAddCoin = footerView.findViewById(R.id.wallet_add_coin);
        walletAddCoin.setText(LocaleController.getString("AddCoin", R.string.AddCoin));
        lvCoinList.addFooterView(footerView);

        fragmentView = new FrameLayout(context);
        ((FrameLayout)fragmentView).addView(view);

        // Listeners are wired only after every view, the popup dialog and the footer exist,
        // because initEvent dereferences them all.
        initEvent();

        return fragmentView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests are skipped when logged out, so the list and total keep whatever they last
        // showed.
        if (UserManager.isLogined()) {
            getBalanceList();
            getUserTotalBanlance();
        }
    }

    /**
     * Opens the detail screen for the first non-null coin whose display name equals the requested
     * one. It runs after every list load, and mCoinNameToShow is never cleared, so each later load
     * repeats the search. It passes true to presentFragment, unlike doCoinDetail's false.
     */
    private void checkAndShowCoinDetail() {
        if (!TextUtils.isEmpty(mCoinNameToShow) && mDatas != null) {
            for (BanlanceListEntity.ListBean bean : mDatas) {
                if (bean == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(bean.coinDisplayName) && bean.coinDisplayName.equals(mCoinNameToShow)) {
                    Bundle params = new Bundle();
                    params.putString("coinName", bean.coinName);
                    params.putString("coinDisplayName", bean.coinDisplayName);
                    params.putSerializable("composeCoinMap", bean.getComposeCoinMap());
                    presentFragment(new CoinDetailActivity(params), true);
                    return;
                }
            }
        }
    }

    private Disposable banlanceDisposable;

    private void getUserTotalBanlance() {
        // Any earlier total request is handed to cancelDisposable before a new one is stored, so
        // repeated resumes keep only the newest subscription.
        HAndroid.INSTANCE.cancelDisposable(banlanceDisposable);
        banlanceDisposable = BusinessApiProvider.Companion.get().getWalletBanlance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    // The response can arrive after the fragment has lost its activity; then
                    // nothing is written.
                    if(getParentActivity() == null){
                        return;
                    }

                    // Grouping is turned off so the number has no thousands separators before the
                    // string goes to StringUtil.getDecimalFormat with 2.
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setGroupingUsed(false);
                    LocaleController.LocaleInfo currentInfo = LocaleController.getInstance().getCurrentLocaleInfo();
                    // The currency comes from the locale's pluralLangCode: "ko" shows the won sign
                    // with sumKrw, "zh" shows the yuan sign with sumRmb, and any other code shows
                    // a dollar sign with sumUsd.
                    if (TextUtils.equals("ko", currentInfo.pluralLangCode)) {
                        tvTotalMoney.setText('\u20A9' + StringUtil.getDecimalFormat(nf.format(new BigDecimal(dto.sumKrw())), 2));
                    } else if (TextUtils.equals("zh", currentInfo.pluralLangCode)) {
                        tvTotalMoney.setText('\u00A5' + StringUtil.getDecimalFormat(nf.format(new BigDecimal(dto.sumRmb())), 2));
                    } else {
                        tvTotalMoney.setText('$' + StringUtil.getDecimalFormat(nf.format(new BigDecimal(dto.sumUsd())), 2));
                    }
                }, err -> {
                });
    }

    private Disposable banlanceListDisposable;
    /**
     * 获取所有币种列表
     */
    private void getBalanceList() {
        // Without an activity the loading dialog cannot be shown, so no request starts.
        if (getParentActivity() == null) {
            return;
        }

        mLoadingDialog.show();
        HAndroid.INSTANCE.cancelDisposable(banlanceListDisposable);
        banlanceListDisposable = BusinessApiProvider.Companion.get().getWalletBanlanceList()
                .doOnError(err -> {
                    mLoadingDialog.dismiss();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    mLoadingDialog.dismiss();
                    if(getParentActivity() == null){
                        return;
                    }
                    handleBalanceResponse(entity);
                }, err -> {
                });

    }

    /**
     * When the list is null, mDatas and the adapter keep their earlier contents, but the coin
     * lookup and the filter still run over them.
     */
    private void handleBalanceResponse(BanlanceListEntity entity) {
        if(getParentActivity() == null){
            return;
        }

        if (entity.list != null) {
            this.mDatas.clear();
            this.mDatas.addAll(entity.list);
            // The first response builds the adapter around mDatas; later ones pass mDatas through
            // setDatas.
            if (adapter == null) {

                adapter = new MyCoinListAdapter(getParentActivity(), this.mDatas, R.layout.my_coin_list_item);

                lvCoinList.setAdapter(adapter);

            } else {
                adapter.setDatas(mDatas);
                adapter.notifyDataSetChanged();

            }
        }

        // The detail lookup searches mDatas after it is refilled, so it checks every coin, not
        // just the ones the filter shows.
        checkAndShowCoinDetail();

        if (entity.list != null) {
            for (BanlanceListEntity.ListBean item : entity.list) {
                // enableFlow becomes true as soon as one coin has a non-empty in-exchange or
                // out-exchange list; the loop stops there.
                if ((item.getInExchangeList() != null && item.getInExchangeList().size() > 0) ||
                        (item.getOutExchangeList() != null && item.getOutExchangeList().size() > 0)) {
                    enableFlow = true;
                    break;
                }
            }
        }

        // Filtering last replaces the adapter's rows with a new list built from mDatas under the
        // current search text and hide setting.
        filterCoins();
    }

    private PopupDialog popupDialog;

    TextView title;
    TextView summary;
    private EditText searchEdittext;
    private TextView hideText;
    private CheckBox hideCheckBox;
    /**
     * Current filter state: filterHide follows the checkbox, filterName the search text; each
     * change triggers filterCoins.
     */
    private boolean filterHide;
    private String filterName;


    protected void initEvent() {

        ivLeftBack.setOnClickListener(this);

        ivAddCoin.setOnClickListener(this);

        lvCoinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With three coins shown, positions 0 to 2 are coins and position 3 is the footer,
                // which opens the coin market.
                if (i == adapter.getCount()) {
                    doAddCoin();
                } else {
                    // The row is fetched from the adapter, whose data is the filtered list, so the
                    // position matches what is on screen.
                    BanlanceListEntity.ListBean item = (BanlanceListEntity.ListBean) adapter.getItem(i);
                    doCoinDetail(item);
                }
            }
        });

        popupDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 opens the coin market and index 1 shows a toast; the dialog is dismissed
                // after either choice.
                if (i == 0) {
                    doAddCoin();
                } else if (i == 1) {
                    ToastUtil.showShortMsg(getParentActivity(), "扫一扫");
                }

                popupDialog.dismiss();
            }
        });

        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the text, rebuilds the filtered list at once.
                filterName = editable.toString();
                filterCoins();
            }
        });

        hideCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                filterHide = b;
                filterCoins();
            }
        });

    }

    /**
     * Builds a new list from mDatas and hands it to the adapter; mDatas itself is left unchanged.
     * The name test lowercases both sides, so "bt" matches "BTC", and a coin with a null display
     * name never matches. With hiding on, a coin is kept only if balance times priceRmb is above
     * 1: balance "0.5" and price "3" give 1.5 and stay, while "0.1" and "3" give 0.3 and drop. An
     * empty balance, or a value that fails to parse or multiply, also drops the coin.
     */
    private void filterCoins() {
        if(!TextUtils.isEmpty(filterName)){
            List<BanlanceListEntity.ListBean> list = new ArrayList<>();
            for (BanlanceListEntity.ListBean bean : mDatas){
                if(bean.coinDisplayName != null && bean.coinDisplayName.toLowerCase().contains(filterName.toLowerCase())){
                    if(filterHide){
                        if(!TextUtils.isEmpty(bean.balance)) {
                            try {
                                double usdBalance = new BigDecimal(bean.balance).multiply(new BigDecimal(bean.priceRmb)).doubleValue();
                                if(usdBalance > 1){

                                    list.add(bean);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        list.add(bean);
                    }
                }
            }
            // Before the first list response there is no adapter, so the filtered list is
            // discarded; the filter runs again once the data arrives.
            if(adapter != null){
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            }
        } else {
            // With no search text, only the hide-small rule applies, with the same threshold and
            // failure handling as above.
            List<BanlanceListEntity.ListBean> list = new ArrayList<>();
            for (BanlanceListEntity.ListBean bean : mDatas){
                if(filterHide){
                    if(!TextUtils.isEmpty(bean.balance)) {
                        try {
                            double usdBalance = new BigDecimal(bean.balance).multiply(new BigDecimal(bean.priceRmb)).doubleValue();
                            if(usdBalance > 1){
                                list.add(bean);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    list.add(bean);
                }
            }
            if(adapter != null){
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void doCoinDetail(BanlanceListEntity.ListBean item) {
        Bundle params = new Bundle();
        params.putString("coinName", item.coinName);
        params.putString("coinDisplayName", item.coinDisplayName);
        params.putSerializable("composeCoinMap", item.getComposeCoinMap());
        // Passes false to presentFragment, where the argument-driven lookup passes true.
        presentFragment(new CoinDetailActivity(params), false);
    }

    private void doAddCoin() {
        // The names come from the full mDatas, not the filtered rows, so the market screen
        // receives every held coin under the "dataList" extra.
        ArrayList<String> dataList = new ArrayList<>();
        if (mDatas != null) {
            for (BanlanceListEntity.ListBean bean : mDatas) {
                if (bean != null) {
                    dataList.add(bean.coinName);
                }
            }
        }
        Intent intent = new Intent(getParentActivity(), CoinMarketActivity.class);
        intent.putStringArrayListExtra("dataList", dataList);
        getParentActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Clicks are sent on by view id; views other than back and add are ignored.
        if (id == R.id.iv_left_back) {
            onLeftBack();
        } else if (id == R.id.iv_add_coin) {
            onAddCoin();
        }

    }

    private void onAddCoin() {
        doAddCoin();
    }

    private void onLeftBack() {
        // Back closes this fragment.
        finishFragment();
    }

}
