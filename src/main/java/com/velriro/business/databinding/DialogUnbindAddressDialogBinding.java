/*
 * Wraps the dialog_unbind_address_dialog layout, giving typed access to its title and its two
 * action views, canel and confirm. Inflate creates the tree and passes its root to bind. Bind
 * checks the three ids in order and builds the object only when all are present. The public fields
 * are final and set once, so one instance stays tied to one inflated view tree.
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
 * View binding for dialog_unbind_address_dialog. Confirm unbinding an address.
 */
public final class DialogUnbindAddressDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView title;
    /**
     * Bind looks this view up as R.id.canel. The field, the constructor parameter and the layout
     * id all share this spelling, so they must change together or the lookup fails.
     */
    public final TextView canel;
    public final TextView confirm;

    private DialogUnbindAddressDialogBinding(LinearLayout rootView, TextView title, TextView canel, TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.canel = canel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUnbindAddressDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogUnbindAddressDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Returning bind(root) rather than parent means callers always get this layout's root.
        // Parent is required only when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.dialog_unbind_address_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogUnbindAddressDialogBinding bind(View rootView) {
        int id;
        // On a break, control jumps past the block with id set to the failed lookup. The
        // NullPointerException then reports that view's resource name.
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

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

            return new DialogUnbindAddressDialogBinding((LinearLayout) rootView, title, canel, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
