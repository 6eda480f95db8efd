/*
 * Wraps the dialog_open_wallet_dialog layout and exposes its message text and its cancel and
 * confirm buttons as typed fields. The inflate overloads create the views and hand the root to
 * bind. Bind resolves messageTv, cancelBtn and confirmBtn in that order and constructs the binding
 * only when all three exist. Callers fill messageTv, attach listeners to the buttons and show
 * getRoot.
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
 * View binding for dialog_open_wallet_dialog. Open wallet prompt.
 */
public final class DialogOpenWalletDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView messageTv;
    public final TextView cancelBtn;
    public final TextView confirmBtn;

    private DialogOpenWalletDialogBinding(LinearLayout rootView, TextView messageTv, TextView cancelBtn, TextView confirmBtn) {
        this.rootView = rootView;
        this.messageTv = messageTv;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogOpenWalletDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogOpenWalletDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Attaching through addView rather than through the inflater keeps the return value as the
        // inflated root. With attachToParent true, parent must not be null.
        View root = layoutInflater.inflate(R.layout.dialog_open_wallet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogOpenWalletDialogBinding bind(View rootView) {
        int id;
        // Each break leaves id at the view that was just looked up and not found. If cancelBtn is
        // absent, the message therefore names cancelBtn, not confirmBtn, and the views after it
        // are never searched.
        missingId:
        {
            id = R.id.messageTv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            return new DialogOpenWalletDialogBinding((LinearLayout) rootView, messageTv, cancelBtn, confirmBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
