/*
 * Binds an address-management dialog: a name TextView, an EmptyViewFraLayout, a RecyclerView and
 * three more TextViews, addressMaxHint, addAddress and cancel, under a LinearLayout root. inflate
 * creates the tree and passes it to bind. bind resolves the six children in order and throws on
 * the first one absent. The binding only holds references and sets no adapter or layout manager on
 * recyclerView, so the caller must do that. Showing or hiding emptyView is also left to the
 * caller.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.h.android.view.EmptyViewFraLayout;
import com.velriro.business.R;

/**
 * View binding for dialog_address_manager_dialog. Address management: the addresses, add one, the limit hint.
 */
public final class DialogAddressManagerDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView name;
    public final EmptyViewFraLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView addressMaxHint;
    public final TextView addAddress;
    public final TextView cancel;

    private DialogAddressManagerDialogBinding(LinearLayout rootView, TextView name, EmptyViewFraLayout emptyView, RecyclerView recyclerView, TextView addressMaxHint, TextView addAddress, TextView cancel) {
        this.rootView = rootView;
        this.name = name;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.addressMaxHint = addressMaxHint;
        this.addAddress = addAddress;
        this.cancel = cancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The no-parent form returns a detached root whose layout_ attributes are not applied, since
     * LayoutInflater has no parent to build params from.
     */
    public static DialogAddressManagerDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent shapes the root's layout params during inflation, but the root joins it only
     * through the explicit addView below.
     */
    public static DialogAddressManagerDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_address_manager_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogAddressManagerDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // findChildViewById returns the declared type, so a view with this id that is not an
            // EmptyViewFraLayout throws ClassCastException here instead of being reported as
            // missing.
            id = R.id.emptyView;
            EmptyViewFraLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // Same typed lookup as above. A non-RecyclerView view with this id throws
            // ClassCastException at the assignment.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.addressMaxHint;
            TextView addressMaxHint = ViewBindings.findChildViewById(rootView, id);
            if (addressMaxHint == null) {
                break missingId;
            }

            // addAddress and cancel come after the list views in the lookup order, so when the
            // list views and buttons are all absent, emptyView is named first.
            id = R.id.addAddress;
            TextView addAddress = ViewBindings.findChildViewById(rootView, id);
            if (addAddress == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            // Built only when all six views were found, in the same order as the constructor
            // parameters.
            return new DialogAddressManagerDialogBinding((LinearLayout) rootView, name, emptyView, recyclerView, addressMaxHint, addAddress, cancel);
        }
        // id still holds the last id tried, which is the one that came back null, so the message
        // names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
