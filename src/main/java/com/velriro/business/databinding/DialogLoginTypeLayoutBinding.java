/*
 * Binds a dialog layout whose LinearLayout root holds a TextView normalBtn, a CheckBox, a TextView
 * comment and a TextView specialBtn. Inflation goes through inflate to bind, which finds the four
 * children by id in that order and builds the binding only when each is present. The CheckBox
 * state and the button clicks are left to whoever holds the public fields.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

/**
 * View binding for dialog_login_type_layout. Normal or cloud-phone login.
 */
public final class DialogLoginTypeLayoutBinding implements ViewBinding {

    /**
     * Set from the view passed to bind; getRoot hands it back as a LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView normalBtn;
    public final CheckBox checkBox;
    public final TextView comment;
    public final TextView specialBtn;

    private DialogLoginTypeLayoutBinding(LinearLayout rootView, TextView normalBtn, CheckBox checkBox, TextView comment, TextView specialBtn) {
        this.rootView = rootView;
        this.normalBtn = normalBtn;
        this.checkBox = checkBox;
        this.comment = comment;
        this.specialBtn = specialBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLoginTypeLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogLoginTypeLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value; attaching happens below
        // only on request and then needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.dialog_login_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogLoginTypeLayoutBinding bind(View rootView) {
        int id;
        // Lookups run normalBtn, checkBox, comment, specialBtn; if checkBox is missing, the block
        // is left with id equal to R.id.checkBox, and comment and specialBtn are never searched.
        missingId:
        {
            id = R.id.normalBtn;
            TextView normalBtn = ViewBindings.findChildViewById(rootView, id);
            if (normalBtn == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.specialBtn;
            TextView specialBtn = ViewBindings.findChildViewById(rootView, id);
            if (specialBtn == null) {
                break missingId;
            }

            return new DialogLoginTypeLayoutBinding((LinearLayout) rootView, normalBtn, checkBox, comment, specialBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
