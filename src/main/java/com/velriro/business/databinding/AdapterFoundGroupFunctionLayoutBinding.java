/*
 * Binds a group section made of a title, a second text view, a TabLayout and a RecyclerView.
 * inflate builds the section and hands it to bind, which resolves the four children in a fixed
 * order and fails on the first one absent. The binding is constructed only after all four are
 * found, so its fields are never null.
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
import com.google.android.material.tabs.TabLayout;
import com.velriro.business.R;

/**
 * View binding for adapter_found_group_function_layout.
 */
public final class AdapterFoundGroupFunctionLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView titleTv;
    public final TextView moreTabTv;
    /**
     * The tab bar and the list are only held here; this class adds no tabs and links neither view
     * to the other.
     */
    public final TabLayout groupTabLayout;
    public final RecyclerView recyclerView;

    private AdapterFoundGroupFunctionLayoutBinding(LinearLayout rootView, TextView titleTv, TextView moreTabTv, TabLayout groupTabLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleTv = titleTv;
        this.moreTabTv = moreTabTv;
        this.groupTabLayout = groupTabLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterFoundGroupFunctionLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent is passed to the inflater, which can then build layout params for the root.
     * attachToRoot stays false, so the root, not parent, is returned.
     */
    public static AdapterFoundGroupFunctionLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_found_group_function_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterFoundGroupFunctionLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.moreTabTv;
            TextView moreTabTv = ViewBindings.findChildViewById(rootView, id);
            if (moreTabTv == null) {
                break missingId;
            }

            // A view with this id that is not a TabLayout fails the assignment with
            // ClassCastException.
            id = R.id.groupTabLayout;
            TabLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupTabLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new AdapterFoundGroupFunctionLayoutBinding((LinearLayout) rootView, titleTv, moreTabTv, groupTabLayout, recyclerView);
        }
        // If titleTv and moreTabTv exist but groupTabLayout does not, id still holds
        // R.id.groupTabLayout and the message ends in :id/groupTabLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
