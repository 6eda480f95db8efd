/*
 * Binds a result dialog layout whose LinearLayout root holds two ImageViews, closeImage and icon,
 * and three TextViews, title, describe and btn. Either inflate method inflates the layout and
 * calls bind, which resolves the five children by id in that order. A binding is created only when
 * all five are found; bind stops at the first one that is absent and reports it.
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
 * View binding for dialog_did_generated_result_dialog. DID generated result: icon, title, text, button, close.
 */
public final class DialogDidGeneratedResultDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImage;
    public final ImageView icon;
    public final TextView title;
    public final TextView describe;
    public final TextView btn;

    /**
     * Only bind calls this constructor, so every field it sets is non-null.
     */
    private DialogDidGeneratedResultDialogBinding(LinearLayout rootView, ImageView closeImage, ImageView icon, TextView title, TextView describe, TextView btn) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.icon = icon;
        this.title = title;
        this.describe = describe;
        this.btn = btn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDidGeneratedResultDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; it gives layout params to the inflated
     * root, but the root is added to it only on request.
     */
    public static DialogDidGeneratedResultDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_did_generated_result_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogDidGeneratedResultDialogBinding bind(View rootView) {
        int id;
        // A missing child breaks out here, past the return; id keeps the last value assigned, so
        // if describe is absent, R.id.describe is the one named and btn is not looked up.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.describe;
            TextView describe = ViewBindings.findChildViewById(rootView, id);
            if (describe == null) {
                break missingId;
            }

            id = R.id.btn;
            TextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            return new DialogDidGeneratedResultDialogBinding((LinearLayout) rootView, closeImage, icon, title, describe, btn);
        }
        // getResourceName turns the int id into a readable name of the form package:id/name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
