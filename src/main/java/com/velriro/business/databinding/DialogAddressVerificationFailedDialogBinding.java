/*
 * Binds a failure dialog made of four TextViews, title, address, content and btnOk, under a
 * LinearLayout root. inflate turns the layout into views and calls bind. bind checks the children
 * in that order and builds the binding only when all are present. Filling in the texts and
 * handling the button are left to the code that holds the binding.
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
 * View binding for dialog_address_verification_failed_dialog. An address or DID build failed: the address, why, and OK.
 */
public final class DialogAddressVerificationFailedDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView title;
    public final TextView address;
    public final TextView content;
    public final TextView btnOk;

    private DialogAddressVerificationFailedDialogBinding(LinearLayout rootView, TextView title, TextView address, TextView content, TextView btnOk) {
        this.rootView = rootView;
        this.title = title;
        this.address = address;
        this.content = content;
        this.btnOk = btnOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the root without parent-derived layout params, which suits a root that
     * a dialog window will host.
     */
    public static DialogAddressVerificationFailedDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing true needs a parent, because attaching is a separate addView call after inflation.
     */
    public static DialogAddressVerificationFailedDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_address_verification_failed_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogAddressVerificationFailedDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The order of these checks decides the message. If address and btnOk are both
            // missing, address is named because it is checked first.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.btnOk;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // Reached only after four non-null lookups. The root cast to LinearLayout throws
            // ClassCastException for any other root type.
            return new DialogAddressVerificationFailedDialogBinding((LinearLayout) rootView, title, address, content, btnOk);
        }
        // The missing view's full resource name, such as package:id/btnOk, is appended to the
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
