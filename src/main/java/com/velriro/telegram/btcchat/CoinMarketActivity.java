/*
 * Lets the user tick coins in a server-loaded list, with an action-bar search field that swaps in
 * a second list of search results, and reports the chosen coin names when leaving. The selection
 * is kept as coin names in dataList, taken from the launching intent. Both click handlers add or
 * remove names there, and mergeCheckedList copies those names onto the ischecked flags of each
 * freshly loaded list. Every exit goes through uploadSelectedCoins, which posts the comma-joined
 * names and then finishes. onActivityResult also folds in picks left in
 * SearchCoinActivity.sCheckedMap.
 */
package com.velriro.telegram.btcchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.model.CoinAddResponse;
import btok.business.provider.model.UserReportEntity;

import com.velriro.base.api.ParamPack;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.CoinTypeListAdapter;
import com.velriro.telegram.ui.BaseActivity;
import com.h.android.HAndroid;
import com.h.android.utils.HLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.Theme;

public class CoinMarketActivity extends BaseActivity {

    private ViewGroup rootLayout;
    private ListView lvCoinTypeList;
    private ListView mLvSearchTypeList;

    /**
     * Request code and result code that onActivityResult must both see before it merges picks from
     * SearchCoinActivity.
     */
    public static final int RESULT_REQUEST_FROM_SEARCH = 0x86;
    public static final int RESULT_SEARCH_BACK_CODE = 0x87;

    /**
     * Backs mAdapter. Its beans are mutated in place through ischecked, and search picks may be
     * appended to it or inserted at its front.
     */
    private List<CoinAddResponse.ListBean> mDatas = new ArrayList<>();
    /**
     * Backs mSearchAdapter and is refilled in place on every search response, so the adapter keeps
     * the same list reference.
     */
    private List<CoinAddResponse.ListBean> mSearchListData = new ArrayList<>();
    private CoinTypeListAdapter mAdapter;
    private CoinTypeListAdapter mSearchAdapter;
    private ActionBar actionBar;
    private boolean searching;
    /**
     * Null when the intent lacks the extra. Clicks then toggle flags without recording names, and
     * leaving finishes without a report.
     */
    private ArrayList<String> dataList;
    /**
     * Set by any failed request and cleared only by a successful full-list load; while true,
     * onActivityResult ignores returned search picks.
     */
    private boolean mNetworkError;
    /**
     * Sequence number of the latest search request; only its response is shown.
     */
    private int mSearchSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.act_coin_market_add;
    }

    @Override
    protected void initView() {
        rootLayout = findViewById(R.id.rootLayout);
        lvCoinTypeList = findViewById(R.id.lv_coin_type_list);
        mLvSearchTypeList = findViewById(R.id.lv_search_list);


        // The action bar is built in code and inserted as the first child of rootLayout, ahead of
        // both lists.
        actionBar = new ActionBar(this);
        rootLayout.addView(actionBar, 0);
        actionBar.setBackgroundColor(ContextCompat.getColor(this, R.color.a2));
        actionBar.setItemsBackgroundColor(Theme.getColor(Theme.key_actionBarDefaultSelector), false);
        actionBar.setItemsBackgroundColor(Theme.getColor(Theme.key_actionBarActionModeDefaultSelector), true);
        actionBar.setItemsColor(ContextCompat.getColor(this, R.color.w1), true);
        actionBar.setOccupyStatusBar(false);
        actionBar.setBackButtonImageBtok(R.drawable.top_back_selector);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("AddCoin", R.string.AddCoin));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back button
                if (id == -1) {
                    // The back button takes the same upload-and-finish path as a system back press
                    // with the search field closed.
                    doBackPressed();
                }
            }
        });

        ActionBarMenu menu = actionBar.createMenu();
        // A search-field menu item whose listener switches between the main list and the search
        // list.
        ActionBarMenuItem item = menu.addItem(11, R.drawable.ic_top_plus_nor)
                .setIsSearchField(true)
                .setActionBarMenuItemSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
                    @Override
                    public void onSearchExpand() {
                        searching = true;
                        updateUiByDataChanged();
                    }

                    @Override
                    public void onSearchCollapse() {
                        searching = false;
                        // Restores the main list, then copies the items the search adapter reports
                        // as checked into mDatas. Items that mDatas already contains, by
                        // ListBean.equals, are skipped.
                        lvCoinTypeList.setVisibility(View.VISIBLE);
                        mLvSearchTypeList.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        if(mSearchAdapter != null){
                            List<CoinAddResponse.ListBean> mCheckedData = mSearchAdapter.getCheckedItem();
                            if(mCheckedData == null || mCheckedData.isEmpty()){
                                updateUiByDataChanged();
                            }else {
                                    if (mDatas == null) {
                                        mDatas = new ArrayList<>();
                                    }
                                    if(mDatas.isEmpty()) {
                                        mDatas.addAll(mCheckedData);
                                    }else {
                                        for(CoinAddResponse.ListBean mSearchCheckedData:mCheckedData){
                                            if(!mDatas.contains(mSearchCheckedData)){
                                                mDatas.add(mSearchCheckedData);
                                            }
                                        }
                                    }
                                updateUiByDataChanged();
                            }
                        }else{
                            updateUiByDataChanged();
                        }

                    }

                    @Override
                    public void onTextChanged(EditText editText) {
                        // Holds the typed query. Empty text clears the results and shows the main
                        // list without sending a request.
                        String bitmask = editText.getText().toString();
                        if (TextUtils.isEmpty(bitmask)) {
                            mSearchListData.clear();
                            if(mSearchAdapter != null){
                                mSearchAdapter.notifyDataSetChanged();
                            }
                            lvCoinTypeList.setVisibility(View.VISIBLE);
                            mLvSearchTypeList.setVisibility(View.GONE);
                            return;
                        }
                        lvCoinTypeList.setVisibility(View.GONE);
                        mLvSearchTypeList.setVisibility(View.VISIBLE);
                        // Each non-empty change sends a new search request; getSearchCoinList
                        // drops responses that are no longer the latest.
                        getSearchCoinList(bitmask);
                    }
                });
        item.getSearchField().setTextColor(ContextCompat.getColor(getBaseContext(), R.color.w1));
        item.getSearchField().setHint(LocaleController.getString("BiYongInputCoinName", R.string.BiYongInputCoinName));
        item.getSearchField().setHintColor(ContextCompat.getColor(getBaseContext(), R.color.w1));
        item.getSearchField().setTextSize(16);
        item.getSearchField().setCursorColor(ContextCompat.getColor(getBaseContext(), R.color.w1));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            dataList = intent.getStringArrayListExtra("dataList");
        }
        // The full list is loaded on every start; dataList must be read first so the load can mark
        // its names as checked.
        getAllBanlanceList();
    }

    private void handleBalanceResponse(CoinAddResponse data) {
        // A null response shows a toast and leaves the current list untouched; otherwise the
        // contents are replaced in place, so mAdapter keeps its list.
        if (data == null) {
            ToastUtil.showShortMsg(mContext, "错误");
            return;
        }
        mDatas.clear();
        mDatas.addAll(data.list);
        updateUiByDataChanged();
    }

    private void updateUiByDataChanged() {
        // The first call creates the adapter over mDatas and later calls rebind it. Both merge
        // dataList first so the ticks match the stored names.
        if (mAdapter == null) {
            mergeCheckedList(dataList, mDatas);
            mAdapter = new CoinTypeListAdapter(mContext, mDatas, R.layout.coin_type_list_item);
            lvCoinTypeList.setAdapter(mAdapter);
        } else {
            mergeCheckedList(dataList, mDatas);
            mAdapter.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void mergeCheckedList(List<String> dataList, List<CoinAddResponse.ListBean> mDatas) {
        // With no names or no beans it returns without clearing any flags, so existing ticks stay
        // as they are.
        if(dataList == null || dataList.isEmpty() || mDatas == null || mDatas.isEmpty()){
            return;
        }
        // Resets every flag, then ticks the first bean whose coinName matches each name, ignoring
        // case. Example: names ["btc"] over beans BTC and ETH give BTC ticked and ETH unticked.
        for (CoinAddResponse.ListBean bean:mDatas){
            bean.ischecked = false;
        }
        for (int j = 0; j < dataList.size(); j++) {
            String tempCheckedText = dataList.get(j);
            for(int i = 0; i < mDatas.size(); i++){
                if(tempCheckedText != null && tempCheckedText.equalsIgnoreCase(mDatas.get(i).coinName)){
                    mDatas.get(i).ischecked = true;
                    break;
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        lvCoinTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mDatas directly. The flag is flipped first, then the coin name
                // is added to or removed from dataList to match.
                mDatas.get(position).ischecked = !mDatas.get(position).ischecked;
                mAdapter.notifyDataSetChanged();
                if (mDatas.get(position).ischecked) {
                    if (dataList != null && !dataList.contains(mDatas.get(position).coinName)) {
                        dataList.add(mDatas.get(position).coinName);
                    }
                } else {
                    if (dataList != null && dataList.contains(mDatas.get(position).coinName)) {
                        dataList.remove(mDatas.get(position).coinName);
                    }
                }
            }
        });
        mLvSearchTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSearchListData.get(position).ischecked = !mSearchListData.get(position).ischecked;
                mSearchAdapter.notifyDataSetChanged();

                if (mSearchListData.get(position).ischecked) {
                    if (dataList != null && !dataList.contains(mSearchListData.get(position).coinName)) {
                        dataList.add(mSearchListData.get(position).coinName);
                    }
                } else {
                    if (dataList != null && dataList.contains(mSearchListData.get(position).coinName)) {
                        dataList.remove(mSearchListData.get(position).coinName);
                        // Unticking a search result also drops that bean from mDatas, so an
                        // earlier search merge does not leave it in the main list.
                        mDatas.remove(mSearchListData.get(position));
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the search field, which triggers onSearchCollapse; the
        // next one uploads and finishes.
        if (actionBar.isSearchFieldVisible()) {
            actionBar.closeSearchField();
            return;
        }
        doBackPressed();
    }

    private void doBackPressed() {
        uploadSelectedCoins();
    }

    private void getAllBanlanceList() {
        // On both success and error the isFinishing and isDestroyed checks skip all UI work once
        // the activity is closing.
        mLoadingDialog.show();
        BusinessApiProvider.Companion.get().getAllBanlanceList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    mNetworkError = true;
                    ToastUtil.showShortMsg(mContext,e.getMessage());
                    mLoadingDialog.dismiss();
                })
                .compose(HAndroid.INSTANCE.bindToProgressHud(CoinMarketActivity.this))
                .compose(HAndroid.INSTANCE.bindError())
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(e -> {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            mNetworkError = false;
                            handleBalanceResponse(e);
                            mLoadingDialog.dismiss();
                        });
    }

    private void getSearchCoinList(String bitmask) {
        // Each request takes the next sequence number. Example: typing "b" sends seq 1 and "bt"
        // sends seq 2; if the seq 1 reply arrives later, 1 != 2 and it is ignored. Errors are not
        // filtered this way and still show a toast.
        final int seq = ++mSearchSeq;
        BusinessApiProvider.Companion.get().getSearchCoinList(bitmask)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    mNetworkError = true;
                    ToastUtil.showShortMsg(mContext,e.getMessage());
                    mLoadingDialog.dismiss();
                })
                .compose(HAndroid.INSTANCE.bindToProgressHud(CoinMarketActivity.this))
                .compose(HAndroid.INSTANCE.bindError())
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(e -> {
                            // Drops the reply if the activity is closing or a newer search has
                            // been sent since.
                            if (isFinishing() || isDestroyed() || seq != mSearchSeq) {
                                return;
                            }
                            doHandleSearchCoinList(e);
                        });
    }

    private void doHandleSearchCoinList(CoinAddResponse data) {
        if (data == null) {
            return;
        }
        if (data == null || data.list == null) {
            return;
        }
        // Refills the same list, re-marks the ticks from dataList, and creates the search adapter
        // lazily on the first result.
        mSearchListData.clear();
        mSearchListData.addAll(data.list);
        mergeCheckedList(dataList, mSearchListData);
        if (mSearchAdapter == null) {
            mSearchAdapter = new CoinTypeListAdapter(mContext, mSearchListData, R.layout.coin_type_list_item);
            mLvSearchTypeList.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setDatas(mSearchListData);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    private void uploadSelectedCoins() {
        // If the main list never loaded or there is no name list, it finishes without reporting.
        if (mAdapter == null || dataList == null) {
            finish();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins the names with commas, without a trailing one: ["BTC","ETH"] gives "BTC,ETH", and
        // an empty list sends an empty string.
        for (int i = 0; i < dataList.size(); i++) {
            if (i != dataList.size() - 1) {
                sb.append(dataList.get(i)).append(",");
            } else {
                sb.append(dataList.get(i));
            }
        }
        BusinessReportApiProvider.Companion.get().reportUserData(
                new ParamPack.Builder()
                        .add("myCoins", sb.toString())
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        finish();
                    }
                })
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(new Consumer<UserReportEntity>() {
                    @Override
                    public void accept(UserReportEntity data) throws Exception {
                        HLog.INSTANCE.d("");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        HLog.INSTANCE.d(String.valueOf(throwable.getMessage()));
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Applies only to the search request and result pair. It clears all ticks and applies the
        // search picks, then updateUiByDataChanged re-applies dataList through mergeCheckedList
        // whenever dataList is non-empty.
        if(requestCode == RESULT_REQUEST_FROM_SEARCH && resultCode == RESULT_SEARCH_BACK_CODE){
            if(mNetworkError){
                return;
            }
            clearCheckedData();
            resetCheckedByCheckedString();
            updateUiByDataChanged();
        }
    }

    private void resetCheckedByCheckedString() {
        // Works on a copy and clears the static map at once, so each set of search picks is
        // applied only once.
        Map<String, CoinAddResponse.ListBean> sSearchCheckedMap = new HashMap<>();
        sSearchCheckedMap.putAll(SearchCoinActivity.sCheckedMap);
        SearchCoinActivity.sCheckedMap.clear();
        if(!sSearchCheckedMap.isEmpty()){
            Set<String> keySet = sSearchCheckedMap.keySet();
            for (String key: keySet){
                // A coin already in mDatas, matched by exact coinName, is just ticked. Otherwise a
                // ticked copy of its four display fields goes to the front of mDatas. Because
                // HashMap order is unspecified, the order of several inserted coins is too.
                CoinAddResponse.ListBean existBean = isExistInData(key);
                if(existBean != null){
                    existBean.ischecked = true;
                }else{
                    CoinAddResponse.ListBean bean = sSearchCheckedMap.get(key);
                    if(bean != null){
                        CoinAddResponse.ListBean noExistBean = new CoinAddResponse.ListBean();
                        noExistBean.ischecked = true;
                        noExistBean.coinName = bean.coinName;
                        noExistBean.projectName = bean.projectName;
                        noExistBean.coinDisplayName = bean.coinDisplayName;
                        noExistBean.coinIconUrl = bean.coinIconUrl;
                        mDatas.add(0, noExistBean);
                    }
                }
            }
        }
    }

    /**
     * Returns the first bean whose coinName equals the key exactly, skipping null beans and names.
     * It returns null for a null or empty key, an empty list or no match.
     */
    private CoinAddResponse.ListBean isExistInData(String key){
        if(mDatas == null || mDatas.isEmpty() || key == null || "".equals(key)){
            return null;
        }
        for(CoinAddResponse.ListBean bean:mDatas){
            if(bean == null || bean.coinName == null){
                continue;
            }
            if(bean.coinName.equals(key)){
                return bean;
            }
        }
        return null;
    }

    /**
     * Unticks every non-null bean in mDatas; it changes neither dataList nor the search list.
     */
    private void clearCheckedData() {
        if(mDatas == null || mDatas.isEmpty()){
            return;
        }
        for(CoinAddResponse.ListBean bean:mDatas){
            if(bean == null){
                continue;
            }
            bean.ischecked = false;
        }
    }
}
