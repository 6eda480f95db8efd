/*
 * Gives typed access to the four TextViews of a history row: nameTv, timeTv, amountTv and countTv,
 * under a LinearLayout root. The inflate overloads turn the layout into views and delegate to
 * bind. bind resolves the children one by one and returns a binding only when all four are
 * present. A row adapter would typically inflate once per row view and keep the binding to fill
 * the texts later.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for adapter_red_packet_history.
 */
public final class AdapterRedPacketHistoryBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView nameTv;
    public final TextView timeTv;
    public final TextView amountTv;
    public final TextView countTv;

    private AdapterRedPacketHistoryBinding(LinearLayout rootView, TextView nameTv, TextView timeTv, TextView amountTv, TextView countTv) {
        this.rootView = rootView;
        this.nameTv = nameTv;
        this.timeTv = timeTv;
        this.amountTv = amountTv;
        this.countTv = countTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, LayoutInflater ignores the layout_ attributes on the root element, so
     * the root falls back to default size rules until some container assigns params.
     */
    public static AdapterRedPacketHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with false and then calling addView makes attaching a separate step that happens
     * only on request.
     */
    public static AdapterRedPacketHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_red_packet_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterRedPacketHistoryBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The lookups run in the same order as the fields, so the first missing one is
            // reported. If timeTv and countTv are both absent, the message names timeTv.
            id = R.id.nameTv;
            TextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.amountTv;
            TextView amountTv = ViewBindings.findChildViewById(rootView, id);
            if (amountTv == null) {
                break missingId;
            }

            id = R.id.countTv;
            TextView countTv = ViewBindings.findChildViewById(rootView, id);
            if (countTv == null) {
                break missingId;
            }

            // All four children are non-null at this point, because each null check breaks out of
            // the labelled block before the constructor runs.
            return new AdapterRedPacketHistoryBinding((LinearLayout) rootView, nameTv, timeTv, amountTv, countTv);
        }
        // getResourceName gives the full name, of the form package:id/nameTv, which is appended to
        // the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
