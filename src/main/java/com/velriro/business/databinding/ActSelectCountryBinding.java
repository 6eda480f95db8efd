/*
 * Binds the act_select_country tree: a LinearLayout root with a close image, search field, clear
 * image and list. bind resolves the four views in that order and constructs the object only when
 * all exist. inflate is a thin front that creates the tree and calls bind.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.velriro.business.R;

/**
 * View binding for act_select_country. Country and dial-code picker.
 */
public final class ActSelectCountryBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImg;
    public final EditText searchEt;
    public final ImageView clearImg;
    public final RecyclerView recyclerView;

    private ActSelectCountryBinding(LinearLayout rootView, ImageView closeImg, EditText searchEt, ImageView clearImg, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.searchEt = searchEt;
        this.clearImg = clearImg;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActSelectCountryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActSelectCountryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The root is always inflated unattached so that bind receives the layout root rather than
        // parent.
        View root = layoutInflater.inflate(R.layout.act_select_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActSelectCountryBinding bind(View rootView) {
        int id;
        missingId:
        {
            // findChildViewById checks each child subtree of the root in turn and returns the
            // first view with this id. A duplicate id in a later child is therefore never
            // returned.
            id = R.id.closeImg;
            ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }

            id = R.id.searchEt;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.clearImg;
            ImageView clearImg = ViewBindings.findChildViewById(rootView, id);
            if (clearImg == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new ActSelectCountryBinding((LinearLayout) rootView, closeImg, searchEt, clearImg, recyclerView);
        }
        // Turns the int id left by the break into a readable name. If searchEt is missing,
        // closeImg has passed and the message ends with :id/searchEt, while clearImg and
        // recyclerView go unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
