/*
 * Wraps the dialog_open_did_dialog layout and gives typed access to its title, content, cancel and
 * confirm text views. Both inflate overloads build the view tree and pass its root to bind. Bind
 * looks up the four views in a fixed order and fails on the first one it cannot find. Objects are
 * created only through bind, so every public field is non-null once an instance exists, and
 * getRoot returns the view to show in the dialog.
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
 * View binding for dialog_open_did_dialog. DID not opened / not worn prompt.
 */
public final class DialogOpenDidDialogBinding implements ViewBinding {

    /**
     * This is the layout's top view. Bind casts the given root to LinearLayout, so a root of any
     * other type throws ClassCastException before any lookup result is used.
     */
    private final LinearLayout rootView;

    public final TextView title;
    public final TextView content;
    public final TextView cancel;
    public final TextView confirm;

    private DialogOpenDidDialogBinding(LinearLayout rootView, TextView title, TextView content, TextView cancel, TextView confirm) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
        this.cancel = cancel;
        this.confirm = confirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogOpenDidDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogOpenDidDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent, and
        // that root is what bind needs. Parent still supplies layout params. It must be non-null
        // whenever attachToParent is true, or addView throws.
        View root = layoutInflater.inflate(R.layout.dialog_open_did_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogOpenDidDialogBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it holds the id that failed. For
        // example, if title is found but content is not, the exception message ends with the
        // resource name of content.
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

            return new DialogOpenDidDialogBinding((LinearLayout) rootView, title, content, cancel, confirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
