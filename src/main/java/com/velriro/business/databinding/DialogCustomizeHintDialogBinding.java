/*
 * Binds a hint dialog layout: a LinearLayout root with an ImageView closeImage and TextViews
 * title, content and btn. The two inflate methods end in bind, which checks the four children in
 * that order and fails on the first one absent, so a binding always holds four non-null views.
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
 * View binding for dialog_customize_hint_dialog. Hint with a title, a text, one button and an optional close icon.
 */
public final class DialogCustomizeHintDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImage;
    public final TextView title;
    public final TextView content;
    public final TextView btn;

    /**
     * Private; only bind calls it, after each argument has been checked for null.
     */
    private DialogCustomizeHintDialogBinding(LinearLayout rootView, ImageView closeImage, TextView title, TextView content, TextView btn) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.title = title;
        this.content = content;
        this.btn = btn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCustomizeHintDialogBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut for inflating with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    public static DialogCustomizeHintDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The parent is passed for layout params only; passing true here would make inflate return
        // the parent instead of the layout root.
        View root = layoutInflater.inflate(R.layout.dialog_customize_hint_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogCustomizeHintDialogBinding bind(View rootView) {
        int id;
        // Labelled block: break skips the constructor call and falls through to the throw with id
        // still set to the view that could not be found, e.g. R.id.content when title exists but
        // content does not.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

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

            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            return new DialogCustomizeHintDialogBinding((LinearLayout) rootView, closeImage, title, content, btn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
