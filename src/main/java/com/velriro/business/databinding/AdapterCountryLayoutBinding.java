/*
 * Holds the two text views of one country row, name and code, so they can be set directly. inflate
 * creates the row and forwards it to bind. bind resolves countryNameTv and then countryCodeTv, and
 * builds the binding only when both exist.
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
 * View binding for adapter_country_layout. One country row.
 */
public final class AdapterCountryLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Both are set once in the constructor and never reassigned; bind guarantees they are
     * non-null.
     */
    public final TextView countryNameTv;
    public final TextView countryCodeTv;

    private AdapterCountryLayoutBinding(LinearLayout rootView, TextView countryNameTv, TextView countryCodeTv) {
        this.rootView = rootView;
        this.countryNameTv = countryNameTv;
        this.countryCodeTv = countryCodeTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the row comes back detached.
     */
    public static AdapterCountryLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterCountryLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true, so the inflater returns the
        // row instead of parent and bind sees the right root.
        View root = layoutInflater.inflate(R.layout.adapter_country_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterCountryLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.countryNameTv;
            TextView countryNameTv = ViewBindings.findChildViewById(rootView, id);
            if (countryNameTv == null) {
                break missingId;
            }

            id = R.id.countryCodeTv;
            TextView countryCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeTv == null) {
                break missingId;
            }

            return new AdapterCountryLayoutBinding((LinearLayout) rootView, countryNameTv, countryCodeTv);
        }
        // With countryNameTv present and countryCodeTv absent, id holds R.id.countryCodeTv and the
        // message ends in :id/countryCodeTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
