/*
 * Holds the act_open_wallet_by_phone view tree: a LinearLayout root with the toolbar,
 * current-phone text, and a phone-entry row holding a dial-code text and number field. It also
 * holds the SMS-code field, resend text and an error text. inflate creates the tree, and bind
 * fetches all eight views by id before the private constructor runs. If one is missing, bind
 * throws and no instance exists.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.base.view.BtokToolBar;

import com.velriro.business.R;

/**
 * View binding for act_open_wallet_by_phone. Open the wallet, bind or change the phone by an SMS code.
 */
public final class ActOpenWalletByPhoneBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final TextView userPhoneTv;
    public final LinearLayout phoneInputLayout;
    public final TextView phoneCodeTv;
    public final EditText phoneInputEt;
    public final EditText verifyCodeEt;
    public final TextView resendCodeTv;
    public final TextView verifyCodeErrorTv;

    /**
     * Only bind calls this, and only after every lookup returned a view, so none of the eight
     * fields is null.
     */
    private ActOpenWalletByPhoneBinding(LinearLayout rootView, BtokToolBar toolBar, TextView userPhoneTv, LinearLayout phoneInputLayout, TextView phoneCodeTv, EditText phoneInputEt, EditText verifyCodeEt, TextView resendCodeTv, TextView verifyCodeErrorTv) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.userPhoneTv = userPhoneTv;
        this.phoneInputLayout = phoneInputLayout;
        this.phoneCodeTv = phoneCodeTv;
        this.phoneInputEt = phoneInputEt;
        this.verifyCodeEt = verifyCodeEt;
        this.resendCodeTv = resendCodeTv;
        this.verifyCodeErrorTv = verifyCodeErrorTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActOpenWalletByPhoneBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActOpenWalletByPhoneBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflated with attach false whatever the caller asked, so the returned view is the layout
        // root that bind expects. The attach is done by hand on the next line.
        View root = layoutInflater.inflate(R.layout.act_open_wallet_by_phone, parent, false);
        // With attachToParent true and parent null, parent.addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActOpenWalletByPhoneBinding bind(View rootView) {
        int id;
        // A missing view breaks to the end of this block with id left at its id. When every lookup
        // passes, the return inside the block exits first, so the error code is never reached.
        missingId:
        {
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.userPhoneTv;
            TextView userPhoneTv = ViewBindings.findChildViewById(rootView, id);
            if (userPhoneTv == null) {
                break missingId;
            }

            id = R.id.phoneInputLayout;
            LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneInputLayout == null) {
                break missingId;
            }

            id = R.id.phoneCodeTv;
            TextView phoneCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneCodeTv == null) {
                break missingId;
            }

            id = R.id.phoneInputEt;
            EditText phoneInputEt = ViewBindings.findChildViewById(rootView, id);
            if (phoneInputEt == null) {
                break missingId;
            }

            id = R.id.verifyCodeEt;
            EditText verifyCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeEt == null) {
                break missingId;
            }

            id = R.id.resendCodeTv;
            TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (resendCodeTv == null) {
                break missingId;
            }

            id = R.id.verifyCodeErrorTv;
            TextView verifyCodeErrorTv = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeErrorTv == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the cast assumes the layout's root is
            // a LinearLayout.
            return new ActOpenWalletByPhoneBinding((LinearLayout) rootView, toolBar, userPhoneTv, phoneInputLayout, phoneCodeTv, phoneInputEt, verifyCodeEt, resendCodeTv, verifyCodeErrorTv);
        }
        // For example, if verifyCodeEt is missing, toolBar through phoneInputEt have passed and id
        // equals the verifyCodeEt id. The message then ends with :id/verifyCodeEt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
