/*
 * Wraps one row of the did_group_condition_dialog_list_item layout, which has a check box, an icon
 * and a name. Inflate creates the row and bind collects the three views. Bind throws a
 * NullPointerException naming the first one absent. Each instance belongs to a single inflated
 * row, so a list showing many rows needs one binding per row.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for did_group_condition_dialog_list_item. One DID or NFT to pick as the group's condition.
 */
public final class DidGroupConditionDialogListItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Declared as CheckBox, so the layout's checkBox view must be a CheckBox or a subclass of it.
     */
    public final CheckBox checkBox;
    public final ImageView coinIconIm;
    public final TextView coinNameTv;

    private DidGroupConditionDialogListItemBinding(LinearLayout rootView, CheckBox checkBox, ImageView coinIconIm, TextView coinNameTv) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.coinIconIm = coinIconIm;
        this.coinNameTv = coinNameTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DidGroupConditionDialogListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DidGroupConditionDialogListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Passing the row's parent with attach set to false lets the inflater take layout params
        // from that parent while the row itself is returned unattached. The row is added only when
        // attachToParent is true, and then parent must be non-null.
        View root = layoutInflater.inflate(R.layout.did_group_condition_dialog_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DidGroupConditionDialogListItemBinding bind(View rootView) {
        int id;
        // The lookups run in the order checkBox, coinIconIm, coinNameTv. A row missing both the
        // icon and the name reports only coinIconIm, because the break skips the remaining lookup.
        missingId:
        {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.coinIconIm;
            ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
            if (coinIconIm == null) {
                break missingId;
            }

            id = R.id.coinNameTv;
            TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
            if (coinNameTv == null) {
                break missingId;
            }

            return new DidGroupConditionDialogListItemBinding((LinearLayout) rootView, checkBox, coinIconIm, coinNameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
