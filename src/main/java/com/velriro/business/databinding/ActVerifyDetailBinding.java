/*
 * Binds act_verify_detail: a LinearLayout root with a back image, a title, a help image, texts
 * tv1, tv2 and tv3 each followed by another text, and a button text. inflate creates the tree, and
 * bind resolves all ten views by id in that order. bind calls the private constructor only when
 * every one is found. Screen code then uses the public fields instead of doing lookups.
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
 * View binding for act_verify_detail.
 */
public final class ActVerifyDetailBinding implements ViewBinding {

    /**
     * Private and returned by getRoot; it is the view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final ImageView ivBack;
    public final TextView tvTitle;
    public final ImageView ivAuthHelp;
    public final TextView tv1;
    public final TextView tvVerifyOrg;
    public final TextView tv2;
    public final TextView tvSubdes;
    public final TextView tv3;
    public final TextView tvWeb;
    public final TextView tvBtn;

    /**
     * Only bind reaches this, after all ten lookups succeed, so every public field holds a view.
     */
    private ActVerifyDetailBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle, ImageView ivAuthHelp, TextView tv1, TextView tvVerifyOrg, TextView tv2, TextView tvSubdes, TextView tv3, TextView tvWeb, TextView tvBtn) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.ivAuthHelp = ivAuthHelp;
        this.tv1 = tv1;
        this.tvVerifyOrg = tvVerifyOrg;
        this.tv2 = tv2;
        this.tvSubdes = tvSubdes;
        this.tv3 = tv3;
        this.tvWeb = tvWeb;
        this.tvBtn = tvBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, which leaves the root without parent layout
     * params.
     */
    public static ActVerifyDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActVerifyDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Kept unattached so the inflater returns the layout root; attaching here would return
        // parent and bind would work on the wrong view. A null parent combined with attachToParent
        // true fails on addView below.
        View root = layoutInflater.inflate(R.layout.act_verify_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActVerifyDetailBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return and carries the failing id to the error
        // code. Finishing the lookups reaches the return instead.
        missingId:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ivAuthHelp;
            ImageView ivAuthHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthHelp == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tvVerifyOrg;
            TextView tvVerifyOrg = ViewBindings.findChildViewById(rootView, id);
            if (tvVerifyOrg == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tvSubdes;
            TextView tvSubdes = ViewBindings.findChildViewById(rootView, id);
            if (tvSubdes == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tvWeb;
            TextView tvWeb = ViewBindings.findChildViewById(rootView, id);
            if (tvWeb == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            // The cast runs after all lookups; a non-LinearLayout root would throw
            // ClassCastException, not the missing-view error.
            return new ActVerifyDetailBinding((LinearLayout) rootView, ivBack, tvTitle, ivAuthHelp, tv1, tvVerifyOrg, tv2, tvSubdes, tv3, tvWeb, tvBtn);
        }
        // For example, if tvSubdes is absent, the six views before it were found and the message
        // ends with :id/tvSubdes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
