/*
 * Collects the views of a transaction row under a LinearLayout root: one ImageView,
 * ivTransactionLogo, and four TextViews, tvBanlance, tvRollIn, tvStatus and tvTime. The field
 * names are camelCase forms of the snake_case ids that bind looks up, for example tv_roll_in
 * becomes tvRollIn. inflate creates the row and passes it to bind. bind resolves the five children
 * in order and fails on the first absent one. Callers keep the binding and write into its fields.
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
 * View binding for coin_transaction_list_item.
 */
public final class CoinTransactionListItemBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivTransactionLogo;
    public final TextView tvBanlance;
    public final TextView tvRollIn;
    public final TextView tvStatus;
    public final TextView tvTime;

    private CoinTransactionListItemBinding(LinearLayout rootView, ImageView ivTransactionLogo, TextView tvBanlance, TextView tvRollIn, TextView tvStatus, TextView tvTime) {
        this.rootView = rootView;
        this.ivTransactionLogo = ivTransactionLogo;
        this.tvBanlance = tvBanlance;
        this.tvRollIn = tvRollIn;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The single-argument form inflates with no parent, so the row root keeps no layout params
     * from its layout file until a container assigns them.
     */
    public static CoinTransactionListItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is done by hand after inflation, so passing true also needs a non-null parent, or
     * addView throws NullPointerException.
     */
    public static CoinTransactionListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.coin_transaction_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static CoinTransactionListItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The id constant is the snake_case name, and the field is its camelCase form.
            // Renaming a view id changes which constant this line needs.
            id = R.id.iv_transaction_logo;
            // A view with this id that is not an ImageView fails with ClassCastException at this
            // assignment, not with the missing-view exception.
            ImageView ivTransactionLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivTransactionLogo == null) {
                break missingId;
            }

            id = R.id.tv_banlance;
            TextView tvBanlance = ViewBindings.findChildViewById(rootView, id);
            if (tvBanlance == null) {
                break missingId;
            }

            id = R.id.tv_roll_in;
            TextView tvRollIn = ViewBindings.findChildViewById(rootView, id);
            if (tvRollIn == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // tvTime is checked last, so it is reported only when the four views before it were
            // all found.
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The constructor runs only with all five views non-null. The root itself must be a
            // LinearLayout, or the cast throws.
            return new CoinTransactionListItemBinding((LinearLayout) rootView, ivTransactionLogo, tvBanlance, tvRollIn, tvStatus, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
