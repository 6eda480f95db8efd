/*
 * Wraps the red_packet_history_activity_layout screen and exposes seven views. These are a
 * BtokToolBar, an avatar container, two year labels, a total text, a SmartRefreshLayout and the
 * RecyclerView of entries. Inflate builds the whole tree, and bind resolves each id in declaration
 * order. If any view is missing, bind names it and throws instead of returning a partly filled
 * binding. getRoot returns the LinearLayout the caller sets as its content.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velriro.base.view.BtokToolBar;
import com.velriro.business.R;

/**
 * View binding for red_packet_history_activity_layout.
 */
public final class RedPacketHistoryActivityLayoutBinding implements ViewBinding {

    /**
     * Bind casts the root to LinearLayout. The getRoot override returns that narrower type, so
     * callers need no cast.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final FrameLayout avatarContainer;
    public final TextView totalRedPacket;
    public final TextView year;
    public final TextView historyYear;
    /**
     * SmartRefreshLayout comes from the third-party refresh library, so the layout must declare
     * that class, or a subclass, under the smartRefresh id for the typed lookup to succeed.
     */
    public final SmartRefreshLayout smartRefresh;
    public final RecyclerView redPacketRecyclerView;

    private RedPacketHistoryActivityLayoutBinding(LinearLayout rootView, BtokToolBar toolBar, FrameLayout avatarContainer, TextView totalRedPacket, TextView year, TextView historyYear, SmartRefreshLayout smartRefresh, RecyclerView redPacketRecyclerView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.avatarContainer = avatarContainer;
        this.totalRedPacket = totalRedPacket;
        this.year = year;
        this.historyYear = historyYear;
        this.smartRefresh = smartRefresh;
        this.redPacketRecyclerView = redPacketRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RedPacketHistoryActivityLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static RedPacketHistoryActivityLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the inflater returns the layout root rather than parent, and
        // that root is what bind casts. The root is attached only when requested, and then parent
        // must not be null.
        View root = layoutInflater.inflate(R.layout.red_packet_history_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static RedPacketHistoryActivityLayoutBinding bind(View rootView) {
        int id;
        // Seven lookups run in sequence, each first setting id. If year and historyYear were both
        // absent, toolBar, avatarContainer and totalRedPacket would succeed, and then the break at
        // year would name year. historyYear would never be searched.
        missingId:
        {
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.avatarContainer;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.totalRedPacket;
            TextView totalRedPacket = ViewBindings.findChildViewById(rootView, id);
            if (totalRedPacket == null) {
                break missingId;
            }

            id = R.id.year;
            TextView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            id = R.id.historyYear;
            TextView historyYear = ViewBindings.findChildViewById(rootView, id);
            if (historyYear == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the constructor call below means all seven ids
            // resolved, so every field of the returned object is non-null.
            id = R.id.redPacketRecyclerView;
            RecyclerView redPacketRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (redPacketRecyclerView == null) {
                break missingId;
            }

            return new RedPacketHistoryActivityLayoutBinding((LinearLayout) rootView, toolBar, avatarContainer, totalRedPacket, year, historyYear, smartRefresh, redPacketRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
