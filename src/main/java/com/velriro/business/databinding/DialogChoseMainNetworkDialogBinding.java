/*
 * Binds the views of a dialog layout whose root is a LinearLayout holding an EmptyViewFraLayout, a
 * RecyclerView and a TextView named canel. Both inflate overloads build the view tree and pass its
 * root to bind, which looks up each child by id and returns a binding only when all three exist.
 * The constructor is private, so bind is the one way to obtain an instance.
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
 * View binding for dialog_chose_main_network_dialog. Pick the main network.
 */
public final class DialogChoseMainNetworkDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EmptyViewFraLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView canel;

    private DialogChoseMainNetworkDialogBinding(LinearLayout rootView, EmptyViewFraLayout emptyView, RecyclerView recyclerView, TextView canel) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.canel = canel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChoseMainNetworkDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogChoseMainNetworkDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the layout root itself; a given
        // parent only supplies layout params, and attaching is done below by hand.
        View root = layoutInflater.inflate(R.layout.dialog_chose_main_network_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogChoseMainNetworkDialogBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block past the return, leaving id set to the id that
        // was not found; for example, with recyclerView missing, id is R.id.recyclerView and the
        // message names it.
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

            id = R.id.canel;
            TextView canel = ViewBindings.findChildViewById(rootView, id);
            if (canel == null) {
                break missingId;
            }

            return new DialogChoseMainNetworkDialogBinding((LinearLayout) rootView, emptyView, recyclerView, canel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
