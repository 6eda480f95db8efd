/*
 * Binds a confirm dialog layout: a LinearLayout root with three TextViews, content, cancel and
 * confirm. inflate builds the views and passes the root to bind, which finds each child by id and
 * returns the binding, stopping at the first child it cannot find.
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
 * View binding for dialog_did_change_bind_confirm. The address is bound to another account: move it here?
 */
public final class DialogDidChangeBindConfirmBinding implements ViewBinding {

    /**
     * Cast to LinearLayout in bind; getRoot returns it without further checks.
     */
    private final LinearLayout rootView;

    public final TextView content;
    public final TextView cancel;
    public final TextView confirm;

    private DialogDidChangeBindConfirmBinding(LinearLayout rootView, TextView content, TextView cancel, TextView confirm) {
        this.rootView = rootView;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDidChangeBindConfirmBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogDidChangeBindConfirmBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; attaching, when asked, is done
        // on the next lines.
        View root = layoutInflater.inflate(R.layout.dialog_did_change_bind_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogDidChangeBindConfirmBinding bind(View rootView) {
        int id;
        // Lookups go content, cancel, confirm; if cancel is missing, id holds R.id.cancel when the
        // block is left and confirm is never looked up.
        missingId:
        {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout root is some other view type.
            return new DialogDidChangeBindConfirmBinding((LinearLayout) rootView, content, cancel, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
