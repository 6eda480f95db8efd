/*
 * Holds direct references to the three views of one tile: a nested background layout, an icon and
 * a name. Callers either inflate the layout, which then binds, or bind a root they already have.
 * bind checks each child in turn and builds the object only if none is absent.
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
 * View binding for adapter_add_did_address_item. One tile of the add-address dialog: icon and name on a background.
 */
public final class AdapterAddDidAddressItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout background;
    public final ImageView icon;
    public final TextView name;

    /**
     * Private, and called only from bind after every lookup has returned non-null, so none of the
     * public fields is ever null.
     */
    private AdapterAddDidAddressItemBinding(LinearLayout rootView, LinearLayout background, ImageView icon, TextView name) {
        this.rootView = rootView;
        this.background = background;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterAddDidAddressItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterAddDidAddressItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The inflater is told not to attach, so it returns the new root itself. When
        // attachToParent is true the root is added to parent here, so parent must not be null.
        View root = layoutInflater.inflate(R.layout.adapter_add_did_address_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterAddDidAddressItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that a break leaves it naming the failed view; with
            // all three absent, background is the one reported.
            id = R.id.background;
            LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException rather than the NullPointerException below.
            return new AdapterAddDidAddressItemBinding((LinearLayout) rootView, background, icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
