package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

/**
 * View binding for adapter_wallet_item. Its root must be a ConstraintLayout.
 */
public final class AdapterWalletItemBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView recom;
    public final TextView title;

    private AdapterWalletItemBinding(ConstraintLayout rootView, ConstraintLayout container, ImageView icon,
                                     TextView recom, TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.recom = recom;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @return A new instance of the generated binding type.
     */
    public static AdapterWalletItemBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflate a new view hierarchy from the specified layout
     * resource file and optionally attach it to {@code parent}<br>
     * <em>Hold a strong reference to the binding yourself.</em>
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @param parent         Optional view to be the parent of the generated hierarchy.
     * @param attachToParent Whether the inflated hierarchy should be attached to
     *                       the {@code parent} parameter.
     * @return A new instance of the generated binding type.
     */
    public static AdapterWalletItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Always inflates unattached and adds by hand, so bind() receives the inflated root rather
        // than parent. parent must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.adapter_wallet_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of {@link AdapterWalletItemBinding}.
     *
     * @param rootView The root view of the binding.
     * @return A new instance of {@link AdapterWalletItemBinding} bound to {@code rootView}.
     * @throws NullPointerException If any views declared in the {@link R.layout#adapter_wallet_item}
     *                              layout are missing.
     */
    public static AdapterWalletItemBinding bind(View rootView) {
        // Holds the id last looked up, so the exception names the first view found missing.
        int id;
        // Any break skips the return and falls through to the throw below.
        missingId:
        {
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recom;
            TextView recom = ViewBindings.findChildViewById(rootView, id);
            if (recom == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A layout root of another type throws ClassCastException here.
            return new AdapterWalletItemBinding((ConstraintLayout) rootView, container,
                    icon, recom, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Views are checked in declaration order, and only the first missing one is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
