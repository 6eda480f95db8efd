/*
 * Holds references to one ImageView, icon, and four TextViews, title, content, marginNumber and
 * check, all inside a LinearLayout root. The inflate overloads build the tree and pass its root to
 * bind. bind fetches the five children in declaration order, stops at the first one absent, and
 * otherwise wraps them with the root. The fields are public and final, so callers read the views
 * directly and can't reassign them.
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
 * View binding for adapter_token_detail.
 */
public final class AdapterTokenDetailBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView icon;
    public final TextView title;
    public final TextView content;
    public final TextView marginNumber;
    public final TextView check;

    private AdapterTokenDetailBinding(LinearLayout rootView, ImageView icon, TextView title, TextView content, TextView marginNumber, TextView check) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.marginNumber = marginNumber;
        this.check = check;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterTokenDetailBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the returned root stands alone and its layout_
        // attributes are not applied.
        return inflate(layoutInflater, null, false);
    }

    public static AdapterTokenDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. It receives the root through
        // addView just when attachToParent is true, and a null parent in that case throws
        // NullPointerException.
        View root = layoutInflater.inflate(R.layout.adapter_token_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterTokenDetailBinding bind(View rootView) {
        int id;
        missingId:
        {
            // icon is checked first. A tree missing both icon and check reports icon.
            id = R.id.icon;
            // findChildViewById is generic, so a view with this id but of another type fails with
            // ClassCastException at the assignment rather than with the missing-view
            // NullPointerException.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.marginNumber;
            TextView marginNumber = ViewBindings.findChildViewById(rootView, id);
            if (marginNumber == null) {
                break missingId;
            }

            id = R.id.check;
            TextView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The root must also be a LinearLayout,
            // or the cast throws ClassCastException.
            return new AdapterTokenDetailBinding((LinearLayout) rootView, icon, title, content, marginNumber, check);
        }
        // Runs only after a break, when id holds the first missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
