/*
 * Wraps a dialog layout with a LinearLayout root that holds a RecyclerView and two TextViews,
 * canel and confirm. inflate turns the layout resource into views and hands the root to bind; bind
 * resolves the three children by id, in that order, and builds the binding only when none is
 * missing, otherwise it throws.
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
import com.velriro.business.R;

/**
 * View binding for dialog_chose_publick_chain_dialog. Pick the chain to verify the address on.
 */
public final class DialogChosePublickChainDialogBinding implements ViewBinding {

    /**
     * The view bind received, kept as the LinearLayout it was cast to and handed back by getRoot.
     */
    private final LinearLayout rootView;

    public final RecyclerView recyclerView;
    public final TextView canel;
    public final TextView confirm;

    private DialogChosePublickChainDialogBinding(LinearLayout rootView, RecyclerView recyclerView, TextView canel, TextView confirm) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.canel = canel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChosePublickChainDialogBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogChosePublickChainDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_chose_publick_chain_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogChosePublickChainDialogBinding bind(View rootView) {
        int id;
        // Lookups run recyclerView, canel, confirm; the first null breaks here, so if only confirm
        // is absent, id ends as R.id.confirm and that name is reported.
        missingId:
        {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            // Throws ClassCastException instead if the bound root is not a LinearLayout.
            return new DialogChosePublickChainDialogBinding((LinearLayout) rootView, recyclerView, canel, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
