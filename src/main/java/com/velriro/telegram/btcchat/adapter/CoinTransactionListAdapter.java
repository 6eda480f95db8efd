/*
 * Shows transaction records with CoinTransactionViewHolder and forwards a row click to a single
 * listener set on the adapter. Every holder gets a small callback when it is created, and that
 * callback reads the adapter's listener at click time, so the listener can be set or replaced
 * after rows exist. While none is set, clicks do nothing.
 */
package com.velriro.telegram.btcchat.adapter;

import android.content.Context;
import android.view.View;

import btok.business.provider.model.TransactionRecordResponse;

import org.telegram.messenger.R;

/**
 * CoinTransactionListAdapter
 *
 */
public class CoinTransactionListAdapter extends BaseAdapter<TransactionRecordResponse.RecordsBean> {

    private Context mContext;

    public CoinTransactionListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.coin_transaction_list_item;
    }

    @Override
    protected BaseViewHolder getViewHolder(int viewType, final View view) {
        CoinTransactionViewHolder contactViewHolder = new CoinTransactionViewHolder(view);
        // One forwarding callback per holder, not per bind, since the holder keeps it across
        // rebinds.
        contactViewHolder.setOnOrderDetailListener(new CoinTransactionViewHolder.onOrderDetailListener() {
            @Override
            public void onOrder(TransactionRecordResponse.RecordsBean recordsBean) {
                if (onOrderSelectListener != null) {
                    onOrderSelectListener.onSelectOrder(recordsBean);
                }
            }
        });
        return contactViewHolder;
    }

    public interface onOrderSelectListener {
        void onSelectOrder(TransactionRecordResponse.RecordsBean recordsBean);
    }

    private onOrderSelectListener onOrderSelectListener;

    public void setOnOrderSelectListener(CoinTransactionListAdapter.onOrderSelectListener onOrderSelectListeners) {
        this.onOrderSelectListener = onOrderSelectListeners;
    }
}
