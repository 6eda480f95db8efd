/*
 * Wraps the view_ace_display_layout layout under a FrameLayout root. It exposes a background
 * container, message and coin info texts, and a cancel area holding an image. Inflate creates the
 * tree and bind resolves the five views in order. Bind throws with the first missing id's resource
 * name, so a successful result always has every field set. Callers update the texts and attach
 * handlers to the cancel views through these fields.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for view_ace_display_layout.
 */
public final class ViewAceDisplayLayoutBinding implements ViewBinding {

    /**
     * Unlike most bindings here, the root is a FrameLayout. Bind casts to it, so a layout whose
     * top element is a different type throws ClassCastException.
     */
    private final FrameLayout rootView;

    public final LinearLayout backGround;
    public final TextView message;
    public final TextView coinInfo;
    /**
     * cancelLay and cancelImage are separate lookups with their own ids. Both must exist for bind
     * to succeed, even though only one of them may be used for clicks.
     */
    public final FrameLayout cancelLay;
    public final ImageView cancelImage;

    private ViewAceDisplayLayoutBinding(FrameLayout rootView, LinearLayout backGround, TextView message, TextView coinInfo, FrameLayout cancelLay, ImageView cancelImage) {
        this.rootView = rootView;
        this.backGround = backGround;
        this.message = message;
        this.coinInfo = coinInfo;
        this.cancelLay = cancelLay;
        this.cancelImage = cancelImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewAceDisplayLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewAceDisplayLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Keeping attachment out of the inflater call makes the return value the inflated
        // FrameLayout itself. Parent may be null only when attachToParent is false.
        View root = layoutInflater.inflate(R.layout.view_ace_display_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewAceDisplayLayoutBinding bind(View rootView) {
        int id;
        // backGround is resolved first. A missing backGround stops the sequence before message,
        // coinInfo, cancelLay or cancelImage are searched, and the exception names backGround.
        missingId:
        {
            id = R.id.backGround;
            LinearLayout backGround = ViewBindings.findChildViewById(rootView, id);
            if (backGround == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.coinInfo;
            TextView coinInfo = ViewBindings.findChildViewById(rootView, id);
            if (coinInfo == null) {
                break missingId;
            }

            id = R.id.cancelLay;
            FrameLayout cancelLay = ViewBindings.findChildViewById(rootView, id);
            if (cancelLay == null) {
                break missingId;
            }

            id = R.id.cancelImage;
            ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
            if (cancelImage == null) {
                break missingId;
            }

            return new ViewAceDisplayLayoutBinding((FrameLayout) rootView, backGround, message, coinInfo, cancelLay, cancelImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
