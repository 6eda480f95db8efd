/*
 * Lets the user search coins on the server and tick results to build a selection. Each non-empty
 * edit of the keyword field sends a search. A sequence counter makes sure only the newest response
 * refills the list. The selection lives in the static sCheckedMap, keyed by coin name, so it
 * outlives this activity instance. Names passed in as "checked_coins" start as null placeholders,
 * and mergeCheckedData replaces them with the bean once a result contains that coin. Tapping a row
 * updates the map first and then redraws every row's flag from the map. Leaving through the button
 * or Back returns result code 135 with the network-error flag.
 */
package com.velriro.telegram.btcchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.CoinAddResponse;

import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.SearchCoinListAdapter;
import com.velriro.telegram.ui.BaseActivity;
import com.h.android.HAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.telegram.messenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述: 搜索添加币种
 */

public class SearchCoinActivity extends BaseActivity{
    EditText etKeyWord;
    ListView lvSearchList;
    TextView btnOk;
    ImageView ivClearData;
    /**
     * Starts from the caller's "networkerror" extra, is set true by a failed search and is handed
     * back in doBackPress.
     */
    private boolean mNetworkError;
    /**
     * Sequence number of the latest search request; only its response is shown.
     */
    private int mSearchSeq;

    SearchCoinListAdapter listAdapter;
    /**
     * Current search results; the adapter is built on this same list, and each response clears and
     * refills it.
     */
    List<CoinAddResponse.ListBean> mDatas = new ArrayList<>();

    // Values may be null as placeholders until the coin is found in a search result
     public static Map<String, CoinAddResponse.ListBean> sCheckedMap = Collections.synchronizedMap(new HashMap<>());

    @Override
    protected int getLayoutId() {
        return R.layout.act_serach_coin;
    }

    @Override
    protected void initView() {
        etKeyWord = findViewById(R.id.et_key_word);
        lvSearchList = findViewById(R.id.lv_search_list);
        btnOk = findViewById(R.id.btn_ok);
        ivClearData = findViewById(R.id.iv_clear_data);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
            mNetworkError=intent.getBooleanExtra("networkerror",false);
            ArrayList<String> arrayListExtra = intent.getStringArrayListExtra("checked_coins");
            if(arrayListExtra!=null&&!arrayListExtra.isEmpty()){
                // Each preselected name is stored with a null bean until a search returns it;
                // repeated names collapse to one key.
                for(String str:arrayListExtra){
                    sCheckedMap.put(str, null);
                }
            }
        }
    }

    @Override
    protected void initEvent() {
        etKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                // An empty field sends no request, so clearing the text leaves the last results on
                // screen.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                getSearchCoinList(content);
            }
        });

        lvSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping a ticked BTC row sets ischecked false, existInCheckedSet
                // removes BTC from the map, all flags are cleared, and mergeCheckedData does not
                // re-tick it because it is no longer a key.
                CoinAddResponse.ListBean bean = mDatas.get(position);
                bean.ischecked = !bean.ischecked;
                existInCheckedSet(bean);
                clearAllDataCheckedStatus();
                mergeCheckedData();
                listAdapter.notifyDataSetChanged();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             doBackPress();
            }
        });

        ivClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etKeyWord.setText("");
            }
        });
    }

    private void doBackPress(){
        Intent intent = new Intent();
        intent.putExtra("networkerror",mNetworkError);
        // The caller must test for result code 135 to read the returned extra.
        setResult(135, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        doBackPress();
    }

    /**
     * 功能描述: 跟已经勾选过的列表合并数据
     *
     */
    private void mergeCheckedData(){
        if(sCheckedMap==null||sCheckedMap.isEmpty()||mDatas==null||mDatas.isEmpty()){
            return;
        }
        // The nested scan costs keys × results. A row is ticked whenever its coinName matches a
        // key, so rows reflect the map regardless of the flag the server sent.
        for(String name:sCheckedMap.keySet()){
            for(int i = 0;i<mDatas.size();i++){
                CoinAddResponse.ListBean bean = mDatas.get(i);
                if(name.equals(bean.coinName)){
                    bean.ischecked = true;
                    CoinAddResponse.ListBean localBean = sCheckedMap.get(name);
                    // Only a null placeholder is filled; a bean already stored for the name is
                    // kept.
                    if(localBean==null){
                        sCheckedMap.put(name,bean);
                    }
                }
            }
        }
    }

    /**
     * 功能描述: 清空所有默认的网络请求回来的checked字段
     *
     */
    private void clearAllDataCheckedStatus(){
        if(mDatas==null||mDatas.isEmpty()){
            return;
        }
        // Runs before mergeCheckedData so that rows no longer in the map lose their tick.
        for(int i = 0;i<mDatas.size();i++){
            CoinAddResponse.ListBean bean = mDatas.get(i);
            bean.ischecked = false;
        }
    }

    /**
     * 功能描述:  查询币种列表
     *
     */
    private void getSearchCoinList(String coinName){
        // Example: typing "b" and then "bt" issues seq 1 and seq 2; a late response for seq 1 sees
        // mSearchSeq == 2 and is dropped.
        final int seq = ++mSearchSeq;
        BusinessApiProvider.Companion.get().getSearchCoinList(coinName)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (!isFinishing() && !isDestroyed()) {
                        mNetworkError=true;
                        ToastUtil.showShortMsg(mContext, throwable.getMessage());
                        mLoadingDialog.dismiss();
                    }
                })
                .compose(HAndroid.INSTANCE.bindToProgressHud(this))
                .compose(HAndroid.INSTANCE.bindError())
                .as(HAndroid.INSTANCE.autoDisposable(this))
                .subscribe(response -> {
                    // Applies the response only if the activity is still alive and this is the
                    // most recent request.
                    if (!isFinishing()&&!isDestroyed()&&seq == mSearchSeq) {
                        doHandleSearchCoinList(response);
                    }
                });
    }


    /**
     * 功能描述: 处理查询币种列表结果
     *
     */
    private void doHandleSearchCoinList(CoinAddResponse response) {
        if(response == null){
            return;
        }
        // A response without a list is ignored, so the previous results stay shown.
        if(response != null&&response.list!=null){
            mDatas .clear();
            mDatas.addAll(response.list);
            mergeCheckedData();
            // The first usable response creates and attaches the adapter; later responses reuse it
            // with the refilled list.
            if(listAdapter == null)  {
                listAdapter = new SearchCoinListAdapter(this,mDatas,R.layout.coin_type_list_item);
                lvSearchList.setAdapter(listAdapter);
            }else {
                listAdapter.setDatas(mDatas);
                listAdapter.notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 功能描述: // 数据存本地
     *
     */
    private void existInCheckedSet(CoinAddResponse.ListBean bean){
        // Beans without a name never enter the map.
        if(bean.coinName==null||"".equals(bean.coinName)){
            return;
        }
        boolean exist = false;
        Set<String> keySet = sCheckedMap.keySet();
        // This linear scan gives the same answer as a containsKey lookup.
        for(String name:keySet){
            if(bean.coinName.equals(name)){
                exist = true;
                break;
            }
        }
        // An unticked, known name is removed, and a ticked, unknown name is added. A ticked name
        // that is already present keeps its stored value, even if that is a placeholder.
        if(exist){
            if(!bean.ischecked){
                sCheckedMap.remove(bean.coinName);
            }
        }else {
            if(bean.ischecked){
                sCheckedMap.put(bean.coinName,bean);
            }
        }
    }

    /**
     * Returns null when there are no current results. Otherwise it copies only the selected coins
     * found in the current results, skipping selected names the last search did not return, and
     * stores each coin's price in priceRmb.
     */
    private ArrayList<CoinAddResponse.ListBean> getCheckedCoin() {
        if (mDatas==null||mDatas.isEmpty()) {
            return null;
        }
        ArrayList<CoinAddResponse.ListBean> finalCheckedList = new ArrayList<>();
        Set<String> keySet = sCheckedMap.keySet();
        for (String name : keySet) {
            CoinAddResponse.ListBean bean = findBeanByCoinName(name);
                if(bean!=null){
                    bean.ischecked = true;
                    CoinAddResponse.ListBean addBean = new CoinAddResponse.ListBean();
                    addBean.coinName = bean.coinName;
                    addBean.coinDisplayName = bean.coinDisplayName;
                    addBean.coinIconUrl = bean.coinIconUrl;
                    addBean.projectName = bean.projectName;
                    addBean.priceRmb = bean.price;
                    addBean.ischecked=true;
                    finalCheckedList.add(addBean);

                }
        }
        return finalCheckedList;
    }

    /**
     * Returns the first result whose coinName matches, or null for an empty name, an empty list or
     * no match.
     */
    private CoinAddResponse.ListBean findBeanByCoinName(String coinName){
        if(coinName==null||"".equals(coinName)){
            return null;
        }
        if(mDatas==null||mDatas.isEmpty()){
            return null;
        }
        for(CoinAddResponse.ListBean b:mDatas){
            if(b!=null && b.coinName!=null&& b.coinName.equals(coinName)){
                return b;
            }
        }
        return null;
    }

}
