/*
 * Holds typed references to the views of act_btok_channel under a FrameLayout root. inflate builds
 * the view tree and hands it to bind. bind looks up each required id and either returns a binding
 * or throws.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.h.android.view.EmptyViewFraLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velriro.business.R;

/**
 * View binding for act_btok_channel.
 */
public final class ActBtokChannelBinding implements ViewBinding {

    private final FrameLayout rootView;

    /**
     * All five child views are non-null in any instance, because bind builds nothing when a lookup
     * fails.
     */
    public final TabLayout groupTabLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final EmptyViewFraLayout emptyView;
    public final View backgroundView;

    /**
     * Private, so the only way to get an instance is through bind, after every view has been
     * found.
     */
    private ActBtokChannelBinding(FrameLayout rootView, TabLayout groupTabLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, EmptyViewFraLayout emptyView, View backgroundView) {
        this.rootView = rootView;
        this.groupTabLayout = groupTabLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.backgroundView = backgroundView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container layout params apply and nothing is attached.
     */
    public static ActBtokChannelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActBtokChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to inflate, so root is the inflated FrameLayout itself,
        // which bind requires. Passing true would return the parent instead.
        View root = layoutInflater.inflate(R.layout.act_btok_channel, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActBtokChannelBinding bind(View rootView) {
        int id;
        // This is a labeled block. A failed lookup breaks out with id still holding that view's
        // id, which the code after the block turns into the message. Success returns from inside
        // the block.
        missingId:
        {
            id = R.id.groupTabLayout;
            TabLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupTabLayout == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyViewFraLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout, even
            // after every lookup has passed.
            return new ActBtokChannelBinding((FrameLayout) rootView, groupTabLayout, refreshLayout, recyclerView, emptyView, backgroundView);
        }
        // getResourceName gives the package:id/name form, so a missing list is reported as ending
        // in :id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
