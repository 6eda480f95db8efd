/*
 * Holds typed references to the views of view_found_layout: a FrameLayout root with a
 * SmartRefreshLayout and a RecyclerView inside it. Callers either inflate the layout, which then
 * calls bind on the new root, or call bind directly on a view inflated elsewhere. bind looks up
 * both children and calls the private constructor only after both are found, so every field of a
 * binding is non-null.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velriro.business.R;

/**
 * View binding for view_found_layout.
 */
public final class ViewFoundLayoutBinding implements ViewBinding {

    /**
     * bind casts the given view to FrameLayout, so a root of another type fails with
     * ClassCastException after both child lookups have succeeded.
     */
    private final FrameLayout rootView;

    public final SmartRefreshLayout smartRefresh;
    public final RecyclerView configRecyclerView;

    private ViewFoundLayoutBinding(FrameLayout rootView, SmartRefreshLayout smartRefresh, RecyclerView configRecyclerView) {
        this.rootView = rootView;
        this.smartRefresh = smartRefresh;
        this.configRecyclerView = configRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewFoundLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewFoundLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's layout params from that container,
        // while false leaves attaching to the addView below. attachToParent true with a null
        // parent fails at that call.
        View root = layoutInflater.inflate(R.layout.view_found_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewFoundLayoutBinding bind(View rootView) {
        int id;
        // Before each search, id is set to the view being checked, so after a break the message
        // below names exactly that view; smartRefresh is checked before configRecyclerView.
        missingId:
        {
            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.configRecyclerView;
            RecyclerView configRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (configRecyclerView == null) {
                break missingId;
            }

            return new ViewFoundLayoutBinding((FrameLayout) rootView, smartRefresh, configRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
