/*
 * Binds a header layout made of an ImageView, headerArrow, and a TextView, refreshHeaderTextView,
 * under a LinearLayout root. inflate creates the views and calls bind. bind checks that both
 * children exist and only then builds the instance. The binding holds the view references and
 * nothing else, so any change to the arrow or text is left to its callers.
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
 * View binding for btok_refresh_header_layout.
 */
public final class BtokRefreshHeaderLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView headerArrow;
    public final TextView refreshHeaderTextView;

    private BtokRefreshHeaderLayoutBinding(LinearLayout rootView, ImageView headerArrow, TextView refreshHeaderTextView) {
        this.rootView = rootView;
        this.headerArrow = headerArrow;
        this.refreshHeaderTextView = refreshHeaderTextView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BtokRefreshHeaderLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating without attaching and then calling addView lets callers get params from the parent
     * without adding the view to it. A null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static BtokRefreshHeaderLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.btok_refresh_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static BtokRefreshHeaderLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            // headerArrow is looked up first, so a layout lacking both children reports
            // headerArrow in the exception.
            id = R.id.headerArrow;
            ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
            if (headerArrow == null) {
                break missingId;
            }

            id = R.id.refreshHeaderTextView;
            TextView refreshHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (refreshHeaderTextView == null) {
                break missingId;
            }

            // Only reached with both views found. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new BtokRefreshHeaderLayoutBinding((LinearLayout) rootView, headerArrow, refreshHeaderTextView);
        }
        // The exception text ends with the resource name of the id held in id, such as
        // package:id/refreshHeaderTextView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
