/*
 * Binds a dialog layout with a LinearLayout root holding an EmptyViewFraLayout, a RecyclerView and
 * three TextViews: noWalletHint, noWalletBottomHintLayout and canel. Both inflate paths end in
 * bind, which looks up the five children by id in that order and returns a binding only if all are
 * there. No visibility or content is set here; the public fields leave that to callers.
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
 * View binding for dialog_did_quick_generate_dialog. Pick the wallet app for a quick DID.
 */
public final class DialogDidQuickGenerateDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EmptyViewFraLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView noWalletHint;
    public final TextView noWalletBottomHintLayout;
    public final TextView canel;

    /**
     * Private, so instances come only from bind after every view has been checked for null.
     */
    private DialogDidQuickGenerateDialogBinding(LinearLayout rootView, EmptyViewFraLayout emptyView, RecyclerView recyclerView, TextView noWalletHint, TextView noWalletBottomHintLayout, TextView canel) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.noWalletHint = noWalletHint;
        this.noWalletBottomHintLayout = noWalletBottomHintLayout;
        this.canel = canel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDidQuickGenerateDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogDidQuickGenerateDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot false keeps inflate returning the layout root rather than parent; a given
        // parent still supplies layout params.
        View root = layoutInflater.inflate(R.layout.dialog_did_quick_generate_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent, since this runs only when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogDidQuickGenerateDialogBinding bind(View rootView) {
        int id;
        // The five lookups share id; the first null breaks out with id naming it, e.g.
        // R.id.noWalletHint when emptyView and recyclerView exist but noWalletHint does not, and
        // the rest are skipped.
        missingId:
        {
            id = R.id.emptyView;
            EmptyViewFraLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.noWalletHint;
            TextView noWalletHint = ViewBindings.findChildViewById(rootView, id);
            if (noWalletHint == null) {
                break missingId;
            }

            id = R.id.noWalletBottomHintLayout;
            TextView noWalletBottomHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (noWalletBottomHintLayout == null) {
                break missingId;
            }

            id = R.id.canel;
            TextView canel = ViewBindings.findChildViewById(rootView, id);
            if (canel == null) {
                break missingId;
            }

            // Throws ClassCastException instead if the layout root is not a LinearLayout.
            return new DialogDidQuickGenerateDialogBinding((LinearLayout) rootView, emptyView, recyclerView, noWalletHint, noWalletBottomHintLayout, canel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
