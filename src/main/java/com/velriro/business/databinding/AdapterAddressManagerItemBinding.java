/*
 * Binds one row layout made of three text views and exposes them as public final fields. inflate
 * creates the row, with or without a parent, and hands its root to bind. bind finds the address,
 * status and action views in that order and fails fast on the first one that is missing.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for adapter_address_manager_item. One address of the address manager: address, state, action.
 */
public final class AdapterAddressManagerItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Each must be a TextView; a view with the matching id but another type fails the assignment
     * in bind with ClassCastException.
     */
    public final TextView address;
    public final TextView status;
    public final TextView action;

    private AdapterAddressManagerItemBinding(LinearLayout rootView, TextView address, TextView status, TextView action) {
        this.rootView = rootView;
        this.address = address;
        this.status = status;
        this.action = action;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, leaving placement to the caller.
     */
    public static AdapterAddressManagerItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterAddressManagerItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot is fixed at false, so bind receives the row and not parent, whatever
        // attachToParent says.
        View root = layoutInflater.inflate(R.layout.adapter_address_manager_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterAddressManagerItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            return new AdapterAddressManagerItemBinding((LinearLayout) rootView, address, status, action);
        }
        // For a row whose status view is missing, id still holds R.id.status here, and the message
        // ends in :id/status.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
