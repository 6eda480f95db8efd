/*
 * Binds the ten views of the QR login layout, including a toolbar, two progress bars, a QR
 * container with its image, and several text views. inflate creates the layout and then calls
 * bind. bind searches for each id in a fixed sequence and returns a populated binding only if all
 * ten are found. Otherwise control leaves the labeled block, and bind throws with the resource
 * name of the first absent view.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.base.view.BtokToolBar;

import com.velriro.business.R;

/**
 * View binding for activity_login_by_telegram. Login with the messenger by QR.
 */
public final class ActivityLoginByTelegramBinding implements ViewBinding {

    /**
     * bind casts the root to LinearLayout only after every child lookup has succeeded.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    /**
     * progressBar and circleProgress are distinct views with separate ids. Both must be present
     * for bind to succeed.
     */
    public final ProgressBar progressBar;
    public final ImageView ivIcon;
    public final TextView tvHint;
    public final TextView tvQrHint;
    /**
     * The fields hold llQr and ivQr separately. Nothing in this class ties one to the other beyond
     * the shared root.
     */
    public final LinearLayout llQr;
    public final ImageView ivQr;
    public final ProgressBar circleProgress;
    public final TextView tvTime;
    public final TextView tvContent3;

    private ActivityLoginByTelegramBinding(LinearLayout rootView, BtokToolBar toolBar, ProgressBar progressBar, ImageView ivIcon, TextView tvHint, TextView tvQrHint, LinearLayout llQr, ImageView ivQr, ProgressBar circleProgress, TextView tvTime, TextView tvContent3) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.progressBar = progressBar;
        this.ivIcon = ivIcon;
        this.tvHint = tvHint;
        this.tvQrHint = tvQrHint;
        this.llQr = llQr;
        this.ivQr = ivQr;
        this.circleProgress = circleProgress;
        this.tvTime = tvTime;
        this.tvContent3 = tvContent3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginByTelegramBinding inflate(LayoutInflater layoutInflater) {
        // Omitting the parent means no layout parameters come from a container, and the caller
        // must attach the returned root itself.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityLoginByTelegramBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflation always leaves the root detached. If attachToParent is true, parent.addView
        // follows and throws when parent is null.
        View root = layoutInflater.inflate(R.layout.activity_login_by_telegram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActivityLoginByTelegramBinding bind(View rootView) {
        // Updated before every lookup so that, on a break, it identifies the lookup that failed.
        int id;
        missingId:
        {
            // The lookups follow the constructor's argument order. If, say, tvHint and ivQr are
            // both missing, only tvHint is reported because the search stops at the first failure.
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvQrHint;
            TextView tvQrHint = ViewBindings.findChildViewById(rootView, id);
            if (tvQrHint == null) {
                break missingId;
            }

            id = R.id.llQr;
            LinearLayout llQr = ViewBindings.findChildViewById(rootView, id);
            if (llQr == null) {
                break missingId;
            }

            id = R.id.ivQr;
            ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.circleProgress;
            ProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
            if (circleProgress == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvContent3;
            TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent3 == null) {
                break missingId;
            }

            // All ten references are non-null at this point, so the public fields are never null
            // on a successfully returned binding.
            return new ActivityLoginByTelegramBinding((LinearLayout) rootView, toolBar, progressBar, ivIcon, tvHint, tvQrHint, llQr, ivQr, circleProgress, tvTime, tvContent3);
        }
        // Converts the numeric id held in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
