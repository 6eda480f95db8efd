/*
 * Binds a dialog layout holding an ImageView, nftImageView, and two TextViews, confimBtn and
 * cancelBtn, under a LinearLayout root. The field and id confimBtn are spelled that way, and any
 * reference to them must keep that spelling. inflate builds the tree and passes it to bind. bind
 * resolves the three views in order and returns the binding only when none is missing.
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
 * View binding for dialog_cancel_nft. Cancel the NFT avatar: the avatar and two buttons.
 */
public final class DialogCancelNftBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView nftImageView;
    public final TextView confimBtn;
    public final TextView cancelBtn;

    private DialogCancelNftBinding(LinearLayout rootView, ImageView nftImageView, TextView confimBtn, TextView cancelBtn) {
        this.rootView = rootView;
        this.nftImageView = nftImageView;
        this.confimBtn = confimBtn;
        this.cancelBtn = cancelBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root comes back detached and without params from a container.
     */
    public static DialogCancelNftBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is an explicit addView after inflation, so true with a null parent fails with
     * NullPointerException.
     */
    public static DialogCancelNftBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_cancel_nft, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogCancelNftBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.nftImageView;
            // A view with this id that is not an ImageView throws ClassCastException at the
            // assignment, not the missing-view exception.
            ImageView nftImageView = ViewBindings.findChildViewById(rootView, id);
            if (nftImageView == null) {
                break missingId;
            }

            // The id is R.id.confimBtn, spelled as in the layout. A layout using a different
            // spelling reports this id as missing.
            id = R.id.confimBtn;
            TextView confimBtn = ViewBindings.findChildViewById(rootView, id);
            if (confimBtn == null) {
                break missingId;
            }

            id = R.id.cancelBtn;
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            // Reached only with all three views found.
            return new DialogCancelNftBinding((LinearLayout) rootView, nftImageView, confimBtn, cancelBtn);
        }
        // The name of the failing id, such as package:id/cancelBtn, ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
