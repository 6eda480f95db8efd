/*
 * Binds act_set_pwd: a LinearLayout root with back and done controls, a password field and its
 * clear image, a repeat field and its clear image, a code field and a resend text. inflate creates
 * the tree and passes it to bind. bind gets the eight views in order and builds the instance only
 * if none is missing. Screen code then works through the public fields.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

/**
 * View binding for act_set_pwd. Reset the pay password with an SMS code.
 */
public final class ActSetPwdBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivback;
    public final TextView tvDone;
    public final EditText etpwd;
    public final ImageView pwdClear;
    public final EditText etRepwd;
    public final ImageView repwdClear;
    public final EditText etCode;
    public final TextView resendCodeTv;

    /**
     * Private; bind calls it only with all eight views found, so the public fields are never null.
     */
    private ActSetPwdBinding(LinearLayout rootView, ImageView ivback, TextView tvDone, EditText etpwd, ImageView pwdClear, EditText etRepwd, ImageView repwdClear, EditText etCode, TextView resendCodeTv) {
        this.rootView = rootView;
        this.ivback = ivback;
        this.tvDone = tvDone;
        this.etpwd = etpwd;
        this.pwdClear = pwdClear;
        this.etRepwd = etRepwd;
        this.repwdClear = repwdClear;
        this.etCode = etCode;
        this.resendCodeTv = resendCodeTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActSetPwdBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout_* attributes are dropped. Pass the target
        // container to the three-argument form to keep them.
        return inflate(layoutInflater, null, false);
    }

    public static ActSetPwdBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // False is passed regardless of attachToParent because attaching here would make inflate
        // return parent. bind would then cast and search parent instead of the layout root.
        View root = layoutInflater.inflate(R.layout.act_set_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActSetPwdBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out of this label, skipping the return and leaving id at the
        // failing view's id for the message below.
        missingId:
        {
            id = R.id.ivback;
            ImageView ivback = ViewBindings.findChildViewById(rootView, id);
            if (ivback == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TextView tvDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.etpwd;
            EditText etpwd = ViewBindings.findChildViewById(rootView, id);
            if (etpwd == null) {
                break missingId;
            }

            id = R.id.pwdClear;
            ImageView pwdClear = ViewBindings.findChildViewById(rootView, id);
            if (pwdClear == null) {
                break missingId;
            }

            id = R.id.etRepwd;
            EditText etRepwd = ViewBindings.findChildViewById(rootView, id);
            if (etRepwd == null) {
                break missingId;
            }

            id = R.id.repwdClear;
            ImageView repwdClear = ViewBindings.findChildViewById(rootView, id);
            if (repwdClear == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.resendCodeTv;
            TextView resendCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (resendCodeTv == null) {
                break missingId;
            }

            return new ActSetPwdBinding((LinearLayout) rootView, ivback, tvDone, etpwd, pwdClear, etRepwd, repwdClear, etCode, resendCodeTv);
        }
        // For example, if repwdClear is missing, the five views before it were found and the
        // message ends with :id/repwdClear.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
