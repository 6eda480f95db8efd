/*
 * Binds a two-button dialog layout: a LinearLayout root holding the TextViews canel and confirm.
 * inflate inflates the layout and passes its root to bind, which requires both children and builds
 * the binding from them.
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
 * View binding for dialog_failed_create_did_group_dialog. DID group could not be created: cancel or confirm.
 */
public final class DialogFailedCreateDidGroupDialogBinding implements ViewBinding {

    /**
     * The root given to bind; getRoot returns it as a LinearLayout.
     */
    private final LinearLayout rootView;

    public final TextView canel;
    public final TextView confirm;

    private DialogFailedCreateDidGroupDialogBinding(LinearLayout rootView, TextView canel, TextView confirm) {
        this.rootView = rootView;
        this.canel = canel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFailedCreateDidGroupDialogBinding inflate(LayoutInflater layoutInflater) {
        // No parent and no attaching; the root is returned detached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogFailedCreateDidGroupDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_failed_create_did_group_dialog, parent, false);
        if (attachToParent) {
            // Only reached with attachToParent true, which therefore needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogFailedCreateDidGroupDialogBinding bind(View rootView) {
        int id;
        // canel is checked before confirm; if canel is missing, id is R.id.canel when the block is
        // left and confirm is not looked up.
        missingId:
        {
            id = R.id.canel;
            TextView canel = ViewBindings.findChildViewById(rootView, id);
            if (canel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            return new DialogFailedCreateDidGroupDialogBinding((LinearLayout) rootView, canel, confirm);
        }
        // getResourceName gives a name of the form package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
