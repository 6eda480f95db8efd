/*
 * Gives typed access to the six views of act_bwallet_layout under a LinearLayout root: a toolbar,
 * two balance texts, a coin search field, a refresh layout and a list. inflate creates the views
 * and optionally attaches them, and bind then checks each id in field order.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velriro.base.view.BtokToolBar;

import com.velriro.business.R;

/**
 * View binding for act_bwallet_layout. Wallet balances list.
 */
public final class ActBwalletLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final TextView totalBalanceTitle;
    public final TextView totalBalanceValue;
    public final EditText coinSearchTv;
    public final SmartRefreshLayout smartRefresh;
    public final RecyclerView recyclerView;

    /**
     * Only stores references. No lookup or check happens here, which is why bind is the only
     * caller.
     */
    private ActBwalletLayoutBinding(LinearLayout rootView, BtokToolBar toolBar, TextView totalBalanceTitle, TextView totalBalanceValue, EditText coinSearchTv, SmartRefreshLayout smartRefresh, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.totalBalanceTitle = totalBalanceTitle;
        this.totalBalanceValue = totalBalanceValue;
        this.coinSearchTv = coinSearchTv;
        this.smartRefresh = smartRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(layoutInflater, null, false): nothing is attached and no parent layout
     * params are applied.
     */
    public static ActBwalletLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActBwalletLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The parent only supplies layout params here. Because attach is false, root is always the
        // LinearLayout that bind expects.
        View root = layoutInflater.inflate(R.layout.act_bwallet_layout, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActBwalletLayoutBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and the first missing view decides the message. If both
        // toolBar and recyclerView are absent, only toolBar is reported.
        missingId:
        {
            // id is reassigned before each lookup, and that is how the code after the block knows
            // which view was missing.
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.totalBalanceTitle;
            TextView totalBalanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (totalBalanceTitle == null) {
                break missingId;
            }

            id = R.id.totalBalanceValue;
            TextView totalBalanceValue = ViewBindings.findChildViewById(rootView, id);
            if (totalBalanceValue == null) {
                break missingId;
            }

            id = R.id.coinSearchTv;
            EditText coinSearchTv = ViewBindings.findChildViewById(rootView, id);
            if (coinSearchTv == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The cast assumes the layout's
            // root is a LinearLayout.
            return new ActBwalletLayoutBinding((LinearLayout) rootView, toolBar, totalBalanceTitle, totalBalanceValue, coinSearchTv, smartRefresh, recyclerView);
        }
        // The name is resolved through the root's resources, so an absent search field gives a
        // message ending in :id/coinSearchTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
