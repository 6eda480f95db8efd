/*
 * Wraps a FrameLayout root holding one XBanner, which bind finds by id after inflate creates the
 * layout. With a single required child, bind either returns a complete binding or throws for the
 * banner.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.stx.xhb.xbanner.XBanner;
import com.velriro.business.R;

/**
 * View binding for adapter_found_banner_layout.
 */
public final class AdapterFoundBannerLayoutBinding implements ViewBinding {

    /**
     * A FrameLayout, unlike the LinearLayout roots of the row bindings, so bind casts the root to
     * that type.
     */
    private final FrameLayout rootView;

    public final XBanner banner;

    private AdapterFoundBannerLayoutBinding(FrameLayout rootView, XBanner banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AdapterFoundBannerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches, so the returned view is the layout root. parent.addView runs
     * only when attachToParent is true and needs parent to be non-null.
     */
    public static AdapterFoundBannerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_found_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterFoundBannerLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.banner;
            XBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            return new AdapterFoundBannerLayoutBinding((FrameLayout) rootView, banner);
        }
        // The only id that can reach this line is R.id.banner, so the message always ends in
        // :id/banner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
