/*
 * Binds one row of the chain list, made of a name text and a check image, with the same two-field
 * shape as the main-network row binding. Inflation always goes through bind, which confirms both
 * children exist, in order, and only then wraps them with the root.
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
 * View binding for adapter_chose_public_chain. One chain to verify on.
 */
public final class AdapterChosePublicChainBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView chainName;
    public final ImageView check;

    /**
     * Reached only from bind, with both views already found, so the fields are never null.
     */
    private AdapterChosePublicChainBinding(LinearLayout rootView, TextView chainName, ImageView check) {
        this.rootView = rootView;
        this.chainName = chainName;
        this.check = check;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    public static AdapterChosePublicChainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterChosePublicChainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The root is inflated unattached so bind gets the row, not parent. When attachToParent is
        // true, parent must be non-null for the addView call.
        View root = layoutInflater.inflate(R.layout.adapter_chose_public_chain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterChosePublicChainBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.chainName;
            TextView chainName = ViewBindings.findChildViewById(rootView, id);
            if (chainName == null) {
                break missingId;
            }

            id = R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException after both
            // lookups pass.
            return new AdapterChosePublicChainBinding((LinearLayout) rootView, chainName, check);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
