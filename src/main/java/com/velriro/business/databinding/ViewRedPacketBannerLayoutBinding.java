/*
 * Wraps view_red_packet_banner_layout, a FrameLayout root holding a LinearLayout, two ImageViews
 * and a TextView, in typed fields. Both inflate overloads end in bind, which finds
 * redPacketLayout, avatar, message and close in that order under the root. It returns a binding
 * only when all four exist.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for view_red_packet_banner_layout.
 */
public final class ViewRedPacketBannerLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final LinearLayout redPacketLayout;
    public final ImageView avatar;
    public final TextView message;
    public final ImageView close;

    private ViewRedPacketBannerLayoutBinding(FrameLayout rootView, LinearLayout redPacketLayout, ImageView avatar, TextView message, ImageView close) {
        this.rootView = rootView;
        this.redPacketLayout = redPacketLayout;
        this.avatar = avatar;
        this.message = message;
        this.close = close;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewRedPacketBannerLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the inflater ignores the root's XML layout params, and the view
        // stays unattached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    public static ViewRedPacketBannerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_red_packet_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewRedPacketBannerLayoutBinding bind(View rootView) {
        int id;
        // The lookups stop at the first null. For example, if avatar is absent, message and close
        // are never searched and the exception names avatar.
        missingId:
        {
            id = R.id.redPacketLayout;
            LinearLayout redPacketLayout = ViewBindings.findChildViewById(rootView, id);
            if (redPacketLayout == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // This line is reached only when all four lookups are non-null, which is why the
            // constructor does no null checks of its own.
            return new ViewRedPacketBannerLayoutBinding((FrameLayout) rootView, redPacketLayout, avatar, message, close);
        }
        // getResourceName turns the integer id into the package-qualified resource name for the
        // message. It throws Resources.NotFoundException if rootView's Resources do not know that
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
