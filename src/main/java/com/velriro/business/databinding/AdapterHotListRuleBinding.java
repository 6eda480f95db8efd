/*
 * Wraps a LinearLayout root and its two TextViews, title and content, in typed fields so callers
 * need no id lookups of their own. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds each child by id in a fixed order and builds the instance through the private
 * constructor. Code that already holds the view tree calls bind directly. The fields are final, so
 * a binding keeps the views it was built with.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for adapter_hot_list_rule.
 */
public final class AdapterHotListRuleBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView title;
    public final TextView content;

    private AdapterHotListRuleBinding(LinearLayout rootView, TextView title, TextView content) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterHotListRuleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets layout params from it. Attaching
     * happens afterwards through addView, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    public static AdapterHotListRuleBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_hot_list_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterHotListRuleBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so after a break it still holds the id that failed.
            // With title and content both missing, the message names title.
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

            // The cast throws ClassCastException if the root of the tree handed in is not a
            // LinearLayout.
            return new AdapterHotListRuleBinding((LinearLayout) rootView, title, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
