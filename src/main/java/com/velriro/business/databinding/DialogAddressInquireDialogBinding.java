/*
 * Binds a dialog layout with a single TextView, btnConfirm, under a LinearLayout root. inflate
 * creates the tree and defers to bind. bind returns a binding only if btnConfirm is found, and
 * otherwise throws naming that id.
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
 * View binding for dialog_address_inquire_dialog. Explains the self-generated verification; one button.
 */
public final class DialogAddressInquireDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView btnConfirm;

    private DialogAddressInquireDialogBinding(LinearLayout rootView, TextView btnConfirm) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAddressInquireDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true calls parent.addView, so it needs a non-null parent, or a
     * NullPointerException follows.
     */
    public static DialogAddressInquireDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_address_inquire_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogAddressInquireDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            // btnConfirm is the only lookup, so any failure here names it.
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the root handed to bind is of
            // another type.
            return new DialogAddressInquireDialogBinding((LinearLayout) rootView, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
