/*
 * Maps view_like_layout, a LinearLayout root, to typed fields for three ImageViews and two
 * TextViews. inflate produces the view tree and passes it to bind. bind looks up the five children
 * in declaration order and constructs the binding only if each one is found. The binding just
 * holds these references and the root.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for view_like_layout.
 */
public final class ViewLikeLayoutBinding implements ViewBinding {

    /**
     * This is cast from the view given to bind, so that view must be a LinearLayout or bind ends
     * with ClassCastException after the child lookups.
     */
    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView illustrate;
    public final TextView content;
    public final ImageView iconLike;
    public final ImageView likeLoad;

    private ViewLikeLayoutBinding(LinearLayout rootView, ImageView icon, TextView illustrate, TextView content, ImageView iconLike, ImageView likeLoad) {
        this.rootView = rootView;
        this.icon = icon;
        this.illustrate = illustrate;
        this.content = content;
        this.iconLike = iconLike;
        this.likeLoad = likeLoad;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewLikeLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false and then calling addView keeps the returned view equal to
     * the layout's own root. Inflating with true would return parent instead, which bind could not
     * use as this root.
     */
    public static ViewLikeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_like_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewLikeLayoutBinding bind(View rootView) {
        int id;
        // A single labeled block replaces five separate throws. Any null lookup breaks out with id
        // still set to that view's id; for example, a missing likeLoad leaves id at R.id.likeLoad,
        // so the message names likeLoad.
        missingId:
        {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.illustrate;
            TextView illustrate = ViewBindings.findChildViewById(rootView, id);
            if (illustrate == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.iconLike;
            ImageView iconLike = ViewBindings.findChildViewById(rootView, id);
            if (iconLike == null) {
                break missingId;
            }

            id = R.id.likeLoad;
            ImageView likeLoad = ViewBindings.findChildViewById(rootView, id);
            if (likeLoad == null) {
                break missingId;
            }

            return new ViewLikeLayoutBinding((LinearLayout) rootView, icon, illustrate, content, iconLike, likeLoad);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
