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
import com.velriro.business.view.FullScrennVideoView;

/**
 * View binding for start_page_activity_layout. The root must be a FrameLayout, and all six child
 * views are required.
 */
public final class StartPageActivityLayoutBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final ImageView adImageView;
    public final ImageView bgImg;
    public final ImageView brandLayout;
    public final LinearLayout rlRoot;
    public final TextView skip;
    public final FullScrennVideoView videoView;

    private StartPageActivityLayoutBinding(FrameLayout rootView, ImageView adImageView, ImageView bgImg,
                                           ImageView brandLayout, LinearLayout rlRoot, TextView skip, FullScrennVideoView videoView) {
        this.rootView = rootView;
        this.adImageView = adImageView;
        this.bgImg = bgImg;
        this.brandLayout = brandLayout;
        this.rlRoot = rlRoot;
        this.skip = skip;
        this.videoView = videoView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @return A new instance of the generated binding type.
     */
    public static StartPageActivityLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes are ignored.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the specified layout
     * resource file and optionally attach it to {@code parent}<br>
     * <em>Hold a strong reference to the binding yourself.</em>
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @param parent         Optional view to be the parent of the generated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to
     *                       the {@code parent} parameter.
     * @return A new instance of the generated binding type.
     */
    public static StartPageActivityLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflated unattached and added by hand so bind() gets the inflated root. parent must be
        // non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.start_page_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of {@link StartPageActivityLayoutBinding}.
     *
     * @param rootView The root view of the binding.
     * @return A new instance of {@link StartPageActivityLayoutBinding} bound to {@code rootView}.
     * @throws NullPointerException If any views declared in the {@link R.layout#start_page_activity_layout}
     *                              layout are missing.
     */
    public static StartPageActivityLayoutBinding bind(View rootView) {
        // Holds the id of the lookup in progress so the error can name it.
        int id;
        // Any break jumps past the return to the throw below.
        missingId:
        {
            id = R.id.adImageView;
            ImageView adImageView = ViewBindings.findChildViewById(rootView, id);
            if (adImageView == null) {
                break missingId;
            }

            id = R.id.bg_img;
            ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
            if (bgImg == null) {
                break missingId;
            }

            // The layout must declare an ImageView or a subclass for this id.
            id = R.id.brand_layout;
            ImageView brandLayout = ViewBindings.findChildViewById(rootView, id);
            if (brandLayout == null) {
                break missingId;
            }

            // The layout must declare a LinearLayout or a subclass for this id.
            id = R.id.rl_root;
            LinearLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.videoView;
            // The layout must declare FullScrennVideoView or a subclass for this id, or the
            // assignment throws ClassCastException.
            FullScrennVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // A root other than a FrameLayout throws ClassCastException.
            return new StartPageActivityLayoutBinding((FrameLayout) rootView, adImageView, bgImg,
                    brandLayout, rlRoot, skip, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups run in field order, so only the first missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
