/*
 * Gives typed access to the icon, name and balance views of one coin row. The root passes from
 * inflate to bind, which resolves the three children by id and hands them with the root to the
 * private constructor. The fields are set once there and never change.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

/**
 * View binding for adapter_bwallet_item. One coin balance row.
 */
public final class AdapterBwalletItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView coinIcon;
    public final TextView coinName;
    public final TextView balance;

    /**
     * Only bind calls this, and only with views it has already checked for null.
     */
    private AdapterBwalletItemBinding(LinearLayout rootView, ImageView coinIcon, TextView coinName, TextView balance) {
        this.rootView = rootView;
        this.coinIcon = coinIcon;
        this.coinName = coinName;
        this.balance = balance;
    }

    /**
     * Returns LinearLayout instead of ViewBinding's View, so callers can use it as a layout
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterBwalletItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterBwalletItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the row itself, which bind needs
        // as its root; attaching to parent follows only if asked.
        View root = layoutInflater.inflate(R.layout.adapter_bwallet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterBwalletItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Lookups stop at the first failure: if coinName and balance are both absent, only
            // coinName is named in the error.
            id = R.id.coinIcon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) {
                break missingId;
            }

            id = R.id.coinName;
            TextView coinName = ViewBindings.findChildViewById(rootView, id);
            if (coinName == null) {
                break missingId;
            }

            id = R.id.balance;
            TextView balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }

            return new AdapterBwalletItemBinding((LinearLayout) rootView, coinIcon, coinName, balance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
