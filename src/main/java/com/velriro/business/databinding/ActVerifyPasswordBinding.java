/*
 * Binds act_verify_password: a LinearLayout root with back and close images, a title text, a tip
 * text, a VerifyCodeView for the entry, an error text and a forgot-password text. inflate creates
 * the tree, and bind looks up all seven views in that order. bind builds the instance only if each
 * view is found and throws otherwise. Later code reads the public fields directly.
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
import com.velriro.business.view.VerifyCodeView;

import com.velriro.business.R;

/**
 * View binding for act_verify_password. Six-digit pay password entry.
 */
public final class ActVerifyPasswordBinding implements ViewBinding {

    /**
     * Private; getRoot returns it as a LinearLayout, the same view bind was given.
     */
    private final LinearLayout rootView;

    public final ImageView backIm;
    public final ImageView closeIm;
    public final TextView verifyCodeTitleTv;
    public final TextView verifyPasswordTipTv;
    public final VerifyCodeView verifyCodeView;
    public final TextView inputErrorTv;
    public final TextView forgetPasswordTv;

    /**
     * Called only from bind after every lookup succeeded, so the seven fields are non-null.
     */
    private ActVerifyPasswordBinding(LinearLayout rootView, ImageView backIm, ImageView closeIm, TextView verifyCodeTitleTv, TextView verifyPasswordTipTv, VerifyCodeView verifyCodeView, TextView inputErrorTv, TextView forgetPasswordTv) {
        this.rootView = rootView;
        this.backIm = backIm;
        this.closeIm = closeIm;
        this.verifyCodeTitleTv = verifyCodeTitleTv;
        this.verifyPasswordTipTv = verifyPasswordTipTv;
        this.verifyCodeView = verifyCodeView;
        this.inputErrorTv = inputErrorTv;
        this.forgetPasswordTv = forgetPasswordTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActVerifyPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActVerifyPasswordBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, not parent. A non-null
        // parent still provides layout params, and attaching happens on the next lines.
        View root = layoutInflater.inflate(R.layout.act_verify_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActVerifyPasswordBinding bind(View rootView) {
        int id;
        // The labeled block collects every failure path: a null lookup breaks out with id at the
        // failed view, skipping the constructor.
        missingId:
        {
            id = R.id.backIm;
            ImageView backIm = ViewBindings.findChildViewById(rootView, id);
            if (backIm == null) {
                break missingId;
            }

            id = R.id.closeIm;
            ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
            if (closeIm == null) {
                break missingId;
            }

            id = R.id.verifyCodeTitleTv;
            TextView verifyCodeTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeTitleTv == null) {
                break missingId;
            }

            id = R.id.verifyPasswordTipTv;
            TextView verifyPasswordTipTv = ViewBindings.findChildViewById(rootView, id);
            if (verifyPasswordTipTv == null) {
                break missingId;
            }

            id = R.id.verifyCodeView;
            // The lookup's result is cast to the local's type. A view with this id but a different
            // class fails with ClassCastException rather than being reported as missing.
            VerifyCodeView verifyCodeView = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeView == null) {
                break missingId;
            }

            id = R.id.inputErrorTv;
            TextView inputErrorTv = ViewBindings.findChildViewById(rootView, id);
            if (inputErrorTv == null) {
                break missingId;
            }

            id = R.id.forgetPasswordTv;
            TextView forgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
            if (forgetPasswordTv == null) {
                break missingId;
            }

            // Runs only after all seven views were found; the root cast assumes a LinearLayout.
            return new ActVerifyPasswordBinding((LinearLayout) rootView, backIm, closeIm, verifyCodeTitleTv, verifyPasswordTipTv, verifyCodeView, inputErrorTv, forgetPasswordTv);
        }
        // For example, if inputErrorTv is missing, the five views before it were found and
        // forgetPasswordTv is never looked up. The message then ends with :id/inputErrorTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
