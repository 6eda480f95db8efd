/*
 * Binds a popup layout of four TextViews, dialogTitleTv, messageTv, confirmBtn and cancelBtn,
 * under a LinearLayout root. Either inflate overload creates the views and calls bind. bind
 * resolves the four ids in order, breaking out at the first missing one to throw, and otherwise
 * builds the binding. The binding keeps view references only, so the text and click handling
 * belong to its callers.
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
 * View binding for dialog_business_base_dialog. DID info popup: title, message, confirm and cancel.
 */
public final class DialogBusinessBaseDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView dialogTitleTv;
    public final TextView messageTv;
    public final TextView confirmBtn;
    public final TextView cancelBtn;

    private DialogBusinessBaseDialogBinding(LinearLayout rootView, TextView dialogTitleTv, TextView messageTv, TextView confirmBtn, TextView cancelBtn) {
        this.rootView = rootView;
        this.dialogTitleTv = dialogTitleTv;
        this.messageTv = messageTv;
        this.confirmBtn = confirmBtn;
        this.cancelBtn = cancelBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the caller gets a detached root to place
     * in a dialog or container itself.
     */
    public static DialogBusinessBaseDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent lends layout params during inflation. attachToParent then decides whether addView
     * is called on it.
     */
    public static DialogBusinessBaseDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_business_base_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogBusinessBaseDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each id is stored before its lookup, so the exception below names the right view.
            // With messageTv and cancelBtn both missing, messageTv is reported.
            id = R.id.dialogTitleTv;
            TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleTv == null) {
                break missingId;
            }

            id = R.id.messageTv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            // cancelBtn is checked last, so the constructor below is reached only when it and the
            // three before it all exist.
            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout and throws ClassCastException
            // otherwise.
            return new DialogBusinessBaseDialogBinding((LinearLayout) rootView, dialogTitleTv, messageTv, confirmBtn, cancelBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
