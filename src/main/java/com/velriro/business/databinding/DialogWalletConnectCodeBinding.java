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
 * View binding for dialog_wallet_connect_code. The root must be a LinearLayout, and closeImage,
 * copyTv and qrCodeImg must all exist.
 */
public final class DialogWalletConnectCodeBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImage;
    public final TextView copyTv;
    public final ImageView qrCodeImg;

    private DialogWalletConnectCodeBinding(LinearLayout rootView, ImageView closeImage, TextView copyTv,
                                           ImageView qrCodeImg) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.copyTv = copyTv;
        this.qrCodeImg = qrCodeImg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @return A new instance of the generated binding type.
     */
    public static DialogWalletConnectCodeBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes are dropped.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the specified layout
     * resource file and optionally attach it to {@code parent}<br>
     * <em>Hold a strong reference to the binding yourself.</em>
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @param parent         Optional view to be the parent of the generated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to
     *                       the {@code parent} parameter.
     * @return A new instance of the generated binding type.
     */
    public static DialogWalletConnectCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // Always inflated unattached and then added by hand, so the binding wraps the inflated
        // root. A null parent with attachToParent true throws NullPointerException.
        View root = layoutInflater.inflate(R.layout.dialog_wallet_connect_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of {@link DialogWalletConnectCodeBinding}.
     *
     * @param rootView The root view of the binding.
     * @return A new instance of {@link DialogWalletConnectCodeBinding} bound to {@code rootView}.
     * @throws NullPointerException If any views declared in the {@link R.layout#dialog_wallet_connect_code}
     *                              layout are missing.
     */
    public static DialogWalletConnectCodeBinding bind(View rootView) {
        // Holds the last id attempted, which the error message after the block reads.
        int id;
        // A break skips the return and jumps straight to the throw.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.copyTv;
            TextView copyTv = ViewBindings.findChildViewById(rootView, id);
            if (copyTv == null) {
                break missingId;
            }

            id = R.id.qrCodeImg;
            ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImg == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogWalletConnectCodeBinding((LinearLayout) rootView, closeImage, copyTv,
                    qrCodeImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
