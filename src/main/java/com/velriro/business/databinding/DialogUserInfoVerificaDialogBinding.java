/*
 * Wraps the dialog_user_info_verifica_dialog layout and exposes four text views: title, content,
 * canel and confirm. The inflate overloads create the views, and bind collects them in that order.
 * Bind stops at the first id it cannot resolve and names it in a NullPointerException. Because the
 * constructor is private and called only from bind, any instance a caller holds has all four views
 * set.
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
 * View binding for dialog_user_info_verifica_dialog. Security reminder after a phone or mail change.
 */
public final class DialogUserInfoVerificaDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView title;
    public final TextView content;
    /**
     * The id R.id.canel is used exactly as spelled here. Renaming the field without renaming the
     * layout id would break the lookup in bind.
     */
    public final TextView canel;
    public final TextView confirm;

    private DialogUserInfoVerificaDialogBinding(LinearLayout rootView, TextView title, TextView content, TextView canel, TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.canel = canel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUserInfoVerificaDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogUserInfoVerificaDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root instead of parent.
        // With attachToParent true, the root is then added to a parent that must not be null.
        View root = layoutInflater.inflate(R.layout.dialog_user_info_verifica_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogUserInfoVerificaDialogBinding bind(View rootView) {
        int id;
        // id is assigned before every findChildViewById call, so the reported name always matches
        // the lookup that returned null. If only confirm is missing, title, content and canel are
        // found first, and the message names confirm.
        missingId:
        {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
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

            return new DialogUserInfoVerificaDialogBinding((LinearLayout) rootView, title, content, canel, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
