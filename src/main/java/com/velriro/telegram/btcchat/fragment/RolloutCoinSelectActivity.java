/*
 * Lets the user pick a coin to withdraw. createView sets up the action bar and layout, and
 * initEvent attaches the adapter and starts getAllBanlanceList, which fills the adapter on the
 * main thread. Tapping a coin posts didCoinSelected with its resolved name, display name, icon
 * URL, default network type and network map, then closes this fragment. onFragmentDestroy disposes
 * the list request.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.ReceiveAssetsListAllResponse;

import com.velriro.telegram.btcchat.adapter.RollOutCoinListAdapter;
import com.velriro.telegram.btcchat.widget.TgLinearLayoutManagerWrapper;
import com.velriro.telegram.ui.XTgRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * desc   : 提现币种选择
 */
public class RolloutCoinSelectActivity extends BaseFragment {

    private RollOutCoinListAdapter mAdapter;
    private XTgRecyclerView listview;
    private Disposable mAssetsDisposable;

    public RolloutCoinSelectActivity(Bundle bundle) {
        super(bundle);
    }

    @Override
    public boolean onFragmentCreate() {
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        // The handle is still null if the list request was never started.
        if (mAssetsDisposable != null) {
            mAssetsDisposable.dispose();
        }
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("BiYongSelectCoinType", R.string.BiYongSelectCoinType));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (getParentActivity() == null) {
                    return;
                }
                // Id -1 closes the fragment; any other id does nothing.
                switch (id) {
                    case -1:
                        finishFragment();
                        break;
                    default:
                        break;
                }
            }
        });

        fragmentView = LayoutInflater.from(context).inflate(R.layout.act_roll_out_coin, null);
        listview = (XTgRecyclerView) fragmentView.findViewById(R.id.coin_roll_out_listview);
        initEvent();
        return fragmentView;
    }

    private void initEvent() {
        mAdapter = new RollOutCoinListAdapter(getParentActivity());
        listview.setLayoutManager(new TgLinearLayoutManagerWrapper(getParentActivity()));
        listview.setAdapter(mAdapter);
        // Pull-to-refresh is off, so the list is loaded only once, from initEvent.
        listview.setPullRefreshEnabled(false);
        mAdapter.setOnCoinSelectListener(new RollOutCoinListAdapter.onCoinSelectListener() {
            @Override
            public void onCoinSelect(ReceiveAssetsListAllResponse.CoinSelectBean coinSelect) {
                String coinName = "";
                // With a non-empty network map and a non-empty default type, the name is the map
                // entry for that type, for example map {"ERC20": X} with default "ERC20" gives X.
                // Otherwise the coin's own name is used.
                if (coinSelect.getComposeCoinMap() != null && !coinSelect.getComposeCoinMap().isEmpty() && !TextUtils.isEmpty(coinSelect.getComposeCoinDefaultType())) {
                    coinName = coinSelect.getComposeCoinMap().get(coinSelect.getComposeCoinDefaultType());
                } else {
                    coinName = coinSelect.coinName;
                }
                // The argument order here is the order in which observers receive these values.
                getNotificationCenter().postNotificationName(NotificationCenter.didCoinSelected, coinName,
                        coinSelect.coinDisplayName, coinSelect.coinIconUrl,
                        coinSelect.getComposeCoinDefaultType(), coinSelect.getComposeCoinMap());
                finishFragment();
            }
        });
        getAllBanlanceList();
    }

    private void getAllBanlanceList() {
        // A failed request is handed to an empty error callback, so the list keeps its current
        // contents.
        mAssetsDisposable = BusinessApiProvider.Companion.get().getAssetsAllList().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(receiveAssetsListAllResponse -> mAdapter.refreshList(receiveAssetsListAllResponse.list),
                        throwable -> {
                        });
    }
}
