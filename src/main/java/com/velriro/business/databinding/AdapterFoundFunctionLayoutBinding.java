/*
 * Binds one section layout made of a title and a nested RecyclerView. inflate produces the section
 * and calls bind, which resolves titleTv and then childRecyclerView, and returns a binding only
 * when both exist.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for adapter_found_function_layout.
 */
public final class AdapterFoundFunctionLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView titleTv;
    /**
     * Only found and stored; nothing here sets an adapter or layout manager on it.
     */
    public final RecyclerView childRecyclerView;

    private AdapterFoundFunctionLayoutBinding(LinearLayout rootView, TextView titleTv, RecyclerView childRecyclerView) {
        this.rootView = rootView;
        this.titleTv = titleTv;
        this.childRecyclerView = childRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent and no attaching: the section is returned detached.
     */
    public static AdapterFoundFunctionLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterFoundFunctionLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is kept from attaching, so its result is the section root rather than
        // parent before bind runs.
        View root = layoutInflater.inflate(R.layout.adapter_found_function_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterFoundFunctionLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only after titleTv was found; a missing list is then the view named in the
            // error.
            id = R.id.childRecyclerView;
            RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (childRecyclerView == null) {
                break missingId;
            }

            // The root cast happens last; a root that is not a LinearLayout gives
            // ClassCastException here.
            return new AdapterFoundFunctionLayoutBinding((LinearLayout) rootView, titleTv, childRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
