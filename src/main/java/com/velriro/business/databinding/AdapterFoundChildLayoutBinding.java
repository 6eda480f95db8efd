/*
 * Keeps the icon and title of one child tile as typed fields. inflate creates the tile and calls
 * bind, which finds icon first and title second, and builds the binding only when both are
 * present.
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
 * View binding for adapter_found_child_layout.
 */
public final class AdapterFoundChildLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView title;

    /**
     * Private; every instance comes from bind with both views already checked.
     */
    private AdapterFoundChildLayoutBinding(LinearLayout rootView, ImageView icon, TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, with no parent to take layout params from.
     */
    public static AdapterFoundChildLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterFoundChildLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the tile root, which bind requires. Attaching
        // to parent, if asked, follows and requires a non-null parent.
        View root = layoutInflater.inflate(R.layout.adapter_found_child_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterFoundChildLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            // If both icon and title are absent, only icon is reported, since the block breaks on
            // the first failure.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new AdapterFoundChildLayoutBinding((LinearLayout) rootView, icon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
