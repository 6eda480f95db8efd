/*
 * Binds twelve views of one layout into final fields: a toolbar, a logo image, an EditText, a
 * LinearLayout container and eight text views. inflate creates the layout and then calls bind.
 * bind searches for each id in the same order as the constructor's parameters and constructs the
 * binding only when all twelve are present. The first absent id breaks out of the labeled block,
 * and bind throws with that id's resource name. Callers therefore either get a binding with no
 * null fields or an exception.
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
import com.velriro.base.view.BtokToolBar;

import com.velriro.business.R;

/**
 * View binding for activity_special_login_sms_email. Cloud-phone code, e-mail and e-mail code steps.
 */
public final class ActivitySpecialLoginSmsEmailBinding implements ViewBinding {

    /**
     * The layout's top view. bind's cast requires it to be a LinearLayout.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final ImageView ivLogo;
    public final TextView tvHintEmailOrSms;
    public final TextView tvHintEmailOrSmsDes;
    public final TextView tvHintEmailCaptured;
    public final EditText etPassword;
    public final TextView tvHintSmsDelayNotice;
    public final TextView tvHintEmailDialogBtn;
    public final TextView nextButton;
    /**
     * rentNumberContainer, rentNumber and rentNumberSms are looked up independently from the root,
     * so each must exist under it.
     */
    public final LinearLayout rentNumberContainer;
    public final TextView rentNumber;
    public final TextView rentNumberSms;

    private ActivitySpecialLoginSmsEmailBinding(LinearLayout rootView, BtokToolBar toolBar, ImageView ivLogo, TextView tvHintEmailOrSms, TextView tvHintEmailOrSmsDes, TextView tvHintEmailCaptured, EditText etPassword, TextView tvHintSmsDelayNotice, TextView tvHintEmailDialogBtn, TextView nextButton, LinearLayout rentNumberContainer, TextView rentNumber, TextView rentNumberSms) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.ivLogo = ivLogo;
        this.tvHintEmailOrSms = tvHintEmailOrSms;
        this.tvHintEmailOrSmsDes = tvHintEmailOrSmsDes;
        this.tvHintEmailCaptured = tvHintEmailCaptured;
        this.etPassword = etPassword;
        this.tvHintSmsDelayNotice = tvHintSmsDelayNotice;
        this.tvHintEmailDialogBtn = tvHintEmailDialogBtn;
        this.nextButton = nextButton;
        this.rentNumberContainer = rentNumberContainer;
        this.rentNumber = rentNumber;
        this.rentNumberSms = rentNumberSms;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySpecialLoginSmsEmailBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the root is neither attached nor given layout parameters from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySpecialLoginSmsEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot is always false here. The manual addView afterward requires a non-null
        // parent whenever attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_special_login_sms_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActivitySpecialLoginSmsEmailBinding bind(View rootView) {
        // Written before each lookup and left unchanged on break, so it names the id that failed.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and stop at the first null. If both ivLogo and
            // rentNumber are missing, only ivLogo is reported.
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvHintEmailOrSms;
            TextView tvHintEmailOrSms = ViewBindings.findChildViewById(rootView, id);
            if (tvHintEmailOrSms == null) {
                break missingId;
            }

            id = R.id.tvHintEmailOrSmsDes;
            TextView tvHintEmailOrSmsDes = ViewBindings.findChildViewById(rootView, id);
            if (tvHintEmailOrSmsDes == null) {
                break missingId;
            }

            id = R.id.tvHintEmailCaptured;
            TextView tvHintEmailCaptured = ViewBindings.findChildViewById(rootView, id);
            if (tvHintEmailCaptured == null) {
                break missingId;
            }

            id = R.id.etPassword;
            // The EditText type comes from the local variable. A view of another class with this
            // id fails with ClassCastException rather than the missing-view error.
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tvHintSmsDelayNotice;
            TextView tvHintSmsDelayNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvHintSmsDelayNotice == null) {
                break missingId;
            }

            id = R.id.tvHintEmailDialogBtn;
            TextView tvHintEmailDialogBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvHintEmailDialogBtn == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.rentNumberContainer;
            LinearLayout rentNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (rentNumberContainer == null) {
                break missingId;
            }

            id = R.id.rentNumber;
            TextView rentNumber = ViewBindings.findChildViewById(rootView, id);
            if (rentNumber == null) {
                break missingId;
            }

            id = R.id.rentNumberSms;
            TextView rentNumberSms = ViewBindings.findChildViewById(rootView, id);
            if (rentNumberSms == null) {
                break missingId;
            }

            // Reached only with twelve non-null views. The cast then fails with ClassCastException
            // if the root is not a LinearLayout.
            return new ActivitySpecialLoginSmsEmailBinding((LinearLayout) rootView, toolBar, ivLogo, tvHintEmailOrSms, tvHintEmailOrSmsDes, tvHintEmailCaptured, etPassword, tvHintSmsDelayNotice, tvHintEmailDialogBtn, nextButton, rentNumberContainer, rentNumber, rentNumberSms);
        }
        // getResourceName maps the numeric id to its full name, so the message reads like the
        // layout's id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
