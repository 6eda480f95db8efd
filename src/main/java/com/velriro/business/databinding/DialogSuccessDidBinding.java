/*
 * Wraps the dialog_success_did layout, which holds a close image, a text view for the number and a
 * share button. Inflate builds the tree and delegates to bind. Bind finds the three views in order
 * and throws on the first missing one. A constructed instance always carries all three views, so
 * callers can set numberTv text and click handlers without null checks.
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
 * View binding for dialog_success_did. DID generated: the number, share and close.
 */
public final class DialogSuccessDidBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Declared as ImageView, so the layout must give closeImage an ImageView or a subclass of it;
     * a view of another type fails the typed assignment in bind.
     */
    public final ImageView closeImage;
    public final TextView numberTv;
    public final TextView shareBtn;

    private DialogSuccessDidBinding(LinearLayout rootView, ImageView closeImage, TextView numberTv, TextView shareBtn) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.numberTv = numberTv;
        this.shareBtn = shareBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSuccessDidBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogSuccessDidBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The root is inflated unattached and added by hand only when asked, so the caller always
        // gets the layout root back. A null parent is allowed only with attachToParent false.
        View root = layoutInflater.inflate(R.layout.dialog_success_did, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogSuccessDidBinding bind(View rootView) {
        int id;
        // If closeImage is missing, the break happens at once and id still holds R.id.closeImage.
        // getResourceName then turns that id into its package:id/name form for the message.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.numberTv;
            TextView numberTv = ViewBindings.findChildViewById(rootView, id);
            if (numberTv == null) {
                break missingId;
            }

            id = R.id.shareBtn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            return new DialogSuccessDidBinding((LinearLayout) rootView, closeImage, numberTv, shareBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
