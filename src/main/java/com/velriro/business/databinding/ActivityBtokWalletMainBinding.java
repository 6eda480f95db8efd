/*
 * Holds the wallet screen's pager and its tab layout, both found under one root. inflate creates
 * the layout and hands its root to bind. bind looks up the pager first, then the tabs, and throws
 * naming the first id that is absent.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velriro.business.R;

/**
 * View binding for activity_btok_wallet_main: the wallet pages and their bottom tabs.
 */
public final class ActivityBtokWalletMainBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ViewPager idMainVp;
    public final TabLayout idTabLayout;

    private ActivityBtokWalletMainBinding(LinearLayout rootView, ViewPager idMainVp, TabLayout idTabLayout) {
        this.rootView = rootView;
        this.idMainVp = idMainVp;
        this.idTabLayout = idTabLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBtokWalletMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBtokWalletMainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater never attaches the root itself. When attachToParent is true, the root is
        // added by hand, which requires a non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_btok_wallet_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBtokWalletMainBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The pager is checked before the tab layout, so if both are missing the error names
            // id_main_vp.
            id = R.id.id_main_vp;
            ViewPager idMainVp = ViewBindings.findChildViewById(rootView, id);
            if (idMainVp == null) {
                break missingId;
            }

            id = R.id.id_tab_layout;
            TabLayout idTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (idTabLayout == null) {
                break missingId;
            }

            // The cast runs only after both children are found. A root that is not a LinearLayout
            // fails here with ClassCastException.
            return new ActivityBtokWalletMainBinding((LinearLayout) rootView, idMainVp, idTabLayout);
        }
        // Only the single id held in id is reported. Any later ids that are also missing are never
        // checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
