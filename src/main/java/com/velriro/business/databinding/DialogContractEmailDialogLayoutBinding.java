/*
 * Gives typed access to a dialog layout whose LinearLayout root holds a close ImageView and three
 * TextView pairs: an address, an email title and an email content, each with a copy TextView
 * beside it. inflate creates the views from the layout resource and passes the root to bind, which
 * resolves all seven children by id one after another and returns the binding only if every one is
 * found. Callers read the public final fields; nothing here sets text or listeners.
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
 * View binding for dialog_contract_email_dialog_layout. Login-code help mail, with copy buttons.
 */
public final class DialogContractEmailDialogLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImage;
    public final TextView addressValueTv;
    public final TextView addressCopyBtn;
    public final TextView emailTitleTv;
    public final TextView emailTitleCopyBtn;
    public final TextView emailContentTv;
    public final TextView emailContentCopyBtn;

    private DialogContractEmailDialogLayoutBinding(LinearLayout rootView, ImageView closeImage, TextView addressValueTv, TextView addressCopyBtn, TextView emailTitleTv, TextView emailTitleCopyBtn, TextView emailContentTv, TextView emailContentCopyBtn) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.addressValueTv = addressValueTv;
        this.addressCopyBtn = addressCopyBtn;
        this.emailTitleTv = emailTitleTv;
        this.emailTitleCopyBtn = emailTitleCopyBtn;
        this.emailContentTv = emailContentTv;
        this.emailContentCopyBtn = emailContentCopyBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogContractEmailDialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent false the parent, if any, only lends layout params; with true it must be
     * non-null because the root is added to it directly.
     */
    public static DialogContractEmailDialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_contract_email_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogContractEmailDialogLayoutBinding bind(View rootView) {
        int id;
        // All seven lookups share one id variable; the first one that returns null breaks out
        // here, so the exception names that view and later ones are never looked up.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.addressValueTv;
            TextView addressValueTv = ViewBindings.findChildViewById(rootView, id);
            if (addressValueTv == null) {
                break missingId;
            }

            id = R.id.addressCopyBtn;
            TextView addressCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (addressCopyBtn == null) {
                break missingId;
            }

            id = R.id.emailTitleTv;
            TextView emailTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (emailTitleTv == null) {
                break missingId;
            }

            id = R.id.emailTitleCopyBtn;
            TextView emailTitleCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (emailTitleCopyBtn == null) {
                break missingId;
            }

            id = R.id.emailContentTv;
            TextView emailContentTv = ViewBindings.findChildViewById(rootView, id);
            if (emailContentTv == null) {
                break missingId;
            }

            // Last required view; if it alone is missing, the six views found above are dropped
            // and the message reports the resource name of R.id.emailContentCopyBtn.
            id = R.id.emailContentCopyBtn;
            TextView emailContentCopyBtn = ViewBindings.findChildViewById(rootView, id);
            if (emailContentCopyBtn == null) {
                break missingId;
            }

            return new DialogContractEmailDialogLayoutBinding((LinearLayout) rootView, closeImage, addressValueTv, addressCopyBtn, emailTitleTv, emailTitleCopyBtn, emailContentTv, emailContentCopyBtn);
        }
        // getResourceName turns the int id into the full name, of the form package:id/name, used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
