/*
 * Wraps one inflated LinearLayout and keeps typed references to its text and image children, so
 * callers can fill them without searching the view tree again. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and reaches the private constructor only when
 * all of them are found.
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
 * View binding for adapter_act_did_manager. One DID tag of the DID manager grid.
 */
public final class AdapterActDidManagerBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView tagTv;
    public final ImageView tagImg;

    private AdapterActDidManagerBinding(LinearLayout rootView, TextView tagTv, ImageView tagImg) {
        this.rootView = rootView;
        this.tagTv = tagTv;
        this.tagImg = tagImg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the new root is left unattached and its layout attributes have no
     * container to resolve against.
     */
    public static AdapterActDidManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterActDidManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the new root, not parent; attaching
        // happens by hand below and needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.adapter_act_did_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterActDidManagerBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.tagTv;
            TextView tagTv = ViewBindings.findChildViewById(rootView, id);
            if (tagTv == null) {
                break missingId;
            }

            id = R.id.tagImg;
            ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
            if (tagImg == null) {
                break missingId;
            }

            return new AdapterActDidManagerBinding((LinearLayout) rootView, tagTv, tagImg);
        }
        // id still holds the lookup that failed: with tagTv present and tagImg absent, the message
        // ends in :id/tagImg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
