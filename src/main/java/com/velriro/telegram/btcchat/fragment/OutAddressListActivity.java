/*
 * Shows a server-fetched list of saved addresses for one coin and hands the chosen one back
 * through NotificationCenter. onFragmentCreate reads the coin from the arguments Bundle,
 * createView inflates the layout and calls initEvent, which wires the adapter and listeners and
 * starts the first fetch, and onResume fetches again whenever mCoinName is set. Each list fetch
 * goes through requestListFromServer, which disposes the previous subscription held in
 * listDisposable before subscribing, so only the latest list request can update the views. When
 * composeCoinMap has entries, a radio group switches coinType and mCoinName between network
 * variants of the coin.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.OutAddressListResponse;

import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.btcchat.adapter.OutAddressListAdapter;
import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.velriro.telegram.ui.XTgRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class OutAddressListActivity extends BaseFragment {

    private XTgRecyclerView addressListView;
    private OutAddressListAdapter listAdapter;
    private TextView addAddress;
    private String mCoinDisplayName;
    /**
     * Maps a network key ("ERC20", "OMNI" and "TRC20" are the keys read here) to the coin name
     * sent to the server; null or empty means the network picker is hidden.
     */
    private HashMap<String,String>composeCoinMap;
    private String mCoinName;
    private boolean hasMemo;
    /**
     * Selected network key; it starts as "ERC20", which is also the key used for the initial coin
     * name, and it is posted along with a chosen address.
     */
    private String coinType  = "ERC20";
    private TextView coinTypePrefix;
    private RadioGroup mCoinTypeRadioGroup;
    private LinearLayout typeLayout;
    /**
     * Last non-null list response; it becomes null when the server returns none.
     */
    private OutAddressListResponse mData;
    /**
     * Subscription of the pending list request; it is disposed on each new list request and on
     * destroy, and null when none is pending.
     */
    private Disposable listDisposable;

    public OutAddressListActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        mCoinDisplayName = arguments.getString("coinDisplayName");
        mCoinName = arguments.getString("coinName");
        // A missing key yields null, which every later use of the map checks for.
        composeCoinMap = (HashMap<String, String>) arguments.getSerializable("composeCoinMap");
        hasMemo = arguments.getBoolean("hasMemo");
        // For multi-network coins, use the coin name of the default network type
        if (composeCoinMap != null && !composeCoinMap.isEmpty() && !TextUtils.isEmpty(composeCoinMap.get(coinType))){
            mCoinName = composeCoinMap.get(coinType);
        }
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        // The display name and the localized suffix are joined with no separator.
        actionBar.setTitle(mCoinDisplayName + LocaleController.getString("BiYongAddress", R.string.BiYongAddress ));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (getParentActivity() == null) {
                    return;
                }
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        View view = LayoutInflater.from(context).inflate(R.layout.activity_out_address_list, null);

        addressListView = view.findViewById(R.id.out_address_listview);
        typeLayout = view.findViewById(R.id.coin_type_layout);
        // The network picker row is shown only when composeCoinMap has at least one entry.
        typeLayout.setVisibility(composeCoinMap != null && !composeCoinMap.isEmpty() ? View.VISIBLE : View.GONE);
        mCoinTypeRadioGroup = view.findViewById(R.id.coin_type_radiogroup);
        addAddress = view.findViewById(R.id.out_address_addbutton);
        addAddress.setText(LocaleController.getString("BiYongAddAddress", R.string.BiYongAddAddress));
        coinTypePrefix = view.findViewById(R.id.select_main_net);
        coinTypePrefix.setText(LocaleController.getString("OutSelectType", R.string.OutSelectType ));

        fragmentView = view;
        // initEvent must run after the views are looked up, because it dereferences
        // addressListView, addAddress and mCoinTypeRadioGroup; it also starts the first list
        // request.
        initEvent();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mCoinName stays null if the arguments lacked "coinName" and no network mapping replaced
        // it, and then no fetch is made here.
        if(mCoinName != null) {
            requestListFromServer();
        }
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Disposing stops a pending list response from reaching the views after the fragment is
        // gone.
        cancelListRequest();
    }

    private void cancelListRequest() {
        if (listDisposable != null) {
            listDisposable.dispose();
            listDisposable = null;
        }
    }

    private void requestListFromServer(){
        // The list stays hidden until a non-empty response arrives; an empty or null response
        // leaves it hidden and shows a toast.
        addressListView.setVisibility(View.GONE);
        // Cancelling first keeps a slower response for a previously selected network from filling
        // the list after a switch.
        cancelListRequest();
        // The lambda parameter mData shadows the field; observeOn delivers the result on the main
        // thread so the callback can update views.
        listDisposable = BusinessApiProvider.Companion.get().getOutAddressList(mCoinName).observeOn(AndroidSchedulers.mainThread()).subscribe(mData -> {
            if(mData != null){
                this.mData = mData;
            }else{
                this.mData = null;
            }
            if(this.mData != null && !this.mData.list.isEmpty()){
                addressListView.setVisibility(View.VISIBLE);
                listAdapter.setCoinUrl(this.mData.coinIconUrl);
                listAdapter.refreshList(mData.list);
            }else{
                ToastUtil.showShortMsg(getParentActivity(), LocaleController.getString("BiYongNoAddress", R.string.BiYongNoAddress ));
            }
        });
    }

    protected void initEvent() {
        listAdapter = new OutAddressListAdapter(getParentActivity());
        addressListView.setLayoutManager(new TgLinearLayoutManagerWrapper(getParentActivity()));
        addressListView.setAdapter(listAdapter);
        // Pull-to-refresh is off, so the list reloads only through requestListFromServer.
        addressListView.setPullRefreshEnabled(false);

        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen receives the current mCoinName, which after a radio change is the
                // selected network's coin name, plus the same map and memo flag.
                Bundle bundle = new Bundle();
                bundle.putString("coinDisplayName", mCoinDisplayName);
                bundle.putString("coinName",mCoinName);
                bundle.putBoolean("hasMemo",hasMemo);
                bundle.putSerializable("composeCoinMap",composeCoinMap);
                presentFragment(new AddAddressActivity(bundle));
            }
        });

        listAdapter.setOnAddressMenuListener(new OutAddressListAdapter.onAddressMenuListener() {
            @Override
            public void onDeleteAddress(String id) {
                // Deletion runs only after the positive button is pressed; the negative button
                // just dismisses the dialog.
                new AlertDialog.Builder(getParentActivity())
                        .setMessage(LocaleController.getString("BiYongDeleteAddress", R.string.BiYongDeleteAddress))
                        .setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteMyAddress(id);
                            }
                        }).create().show();
            }

            @Override
            public void onAddressSelect(OutAddressListResponse.ListBean bean) {
                if(bean.extra != null && !TextUtils.isEmpty(bean.extra.memo)){
                    // A memo is joined to the address with "-", e.g. address "abc" and memo "12"
                    // give "abc-12". The third argument is true only when extra carries an
                    // ownerId. Both branches pass coinType as the fourth argument.
                    getNotificationCenter().postNotificationName(NotificationCenter.didAddressSelected, bean.address + "-" + bean.extra.memo,bean.id,bean.extra == null || TextUtils.isEmpty(bean.extra.ownerId) ? false : true,coinType);
                }else {
                    // Without a memo the bare address is posted; the id, ownerId flag and coinType
                    // arguments match the memo branch.
                    getNotificationCenter().postNotificationName(NotificationCenter.didAddressSelected, bean.address ,bean.id,bean.extra == null || TextUtils.isEmpty(bean.extra.ownerId) ? false : true,coinType);
                }
                // The fragment closes after posting in both branches.
                finishFragment();
            }
        });

        mCoinTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The old list is hidden and its request cancelled before the coin name changes.
                addressListView.setVisibility(View.GONE);
                cancelListRequest();
                if (checkedId == R.id.coin_erc) {
                    // With a null map neither mCoinName nor coinType changes, so the same coin is
                    // fetched again; with {"ERC20":"a","OMNI":"b"}, checking coin_omni sets
                    // mCoinName "b" and coinType "OMNI", while checking coin_trc sets mCoinName to
                    // null.
                    if(composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("ERC20");
                        coinType = "ERC20";
                    }
                } else if (checkedId == R.id.coin_omni) {
                    if(composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("OMNI");
                        coinType = "OMNI";
                    }
                } else if (checkedId == R.id.coin_trc) {
                    if(composeCoinMap != null) {
                        mCoinName = composeCoinMap.get("TRC20");
                        coinType = "TRC20";
                    }
                }
                // A null or empty coin name skips the fetch and the list stays hidden.
                if(!TextUtils.isEmpty(mCoinName)) {
                    requestListFromServer();
                }
            }
        });

        // The first fetch runs even when mCoinName is null, unlike the check in onResume.
        requestListFromServer();
    }

    private void deleteMyAddress(String id){
        // After a deletion the list is reloaded from the server rather than edited locally; this
        // subscription is not kept in listDisposable.
        BusinessApiProvider.Companion.get().userDeleteAddress(id).observeOn(AndroidSchedulers.mainThread()).subscribe(element -> {
            requestListFromServer();
        });
    }

}
