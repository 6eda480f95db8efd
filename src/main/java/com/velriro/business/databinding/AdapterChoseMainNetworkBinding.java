/*
 * Binds one selectable network row made of a chain name and a check image. inflate produces the
 * row and calls bind, which resolves both children before building the object, so a caller never
 * receives a half-filled binding.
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
 * View binding for adapter_chose_main_network. One main network to pick.
 */
public final class AdapterChoseMainNetworkBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * check is held only as an ImageView; this class sets nothing on it, so showing or hiding the
     * selection is left to callers.
     */
    public final TextView chainName;
    public final ImageView check;

    private AdapterChoseMainNetworkBinding(LinearLayout rootView, TextView chainName, ImageView check) {
        this.rootView = rootView;
        this.chainName = chainName;
        this.check = check;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The single-argument form inflates detached, with a null parent.
     */
    public static AdapterChoseMainNetworkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdapterChoseMainNetworkBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the row root, which bind
        // needs; attaching, if asked, is done next.
        View root = layoutInflater.inflate(R.layout.adapter_chose_main_network, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterChoseMainNetworkBinding bind(View rootView) {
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

            return new AdapterChoseMainNetworkBinding((LinearLayout) rootView, chainName, check);
        }
        // If chainName is absent, check is never looked up and the error names chainName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
