/*
 * Wraps the item_hot_list_top layout, with an avatar image, a name, a number and a Lottie
 * animation view under a ConstraintLayout root. Inflate builds the views and bind gathers them in
 * that order. Bind throws on the first missing one, naming it. Callers fill the text and image
 * views and drive lottieView through the fields, and getRoot supplies the view to place in its
 * container.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.velriro.business.R;

/**
 * View binding for item_hot_list_top (one of the top three of the hot list).
 */
public final class ItemHotListTopBinding implements ViewBinding {

    /**
     * The root is cast to ConstraintLayout in bind, so the layout's top element must be a
     * ConstraintLayout or a subclass of it.
     */
    private final ConstraintLayout rootView;

    public final ImageView avatar;
    public final TextView name;
    public final TextView number;
    /**
     * Typed as the Lottie library's LottieAnimationView, so the layout must declare that class, or
     * a subclass, for this id.
     */
    public final LottieAnimationView lottieView;

    private ItemHotListTopBinding(ConstraintLayout rootView, ImageView avatar, TextView name, TextView number, LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.number = number;
        this.lottieView = lottieView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemHotListTopBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemHotListTopBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater returns the unattached root, so bind always receives this layout's top
        // view. attachToParent true with a null parent throws in addView.
        View root = layoutInflater.inflate(R.layout.item_hot_list_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ItemHotListTopBinding bind(View rootView) {
        int id;
        // lottieView is checked last. A layout missing only lottieView therefore passes three
        // lookups and then reports lottieView by name.
        missingId:
        {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            return new ItemHotListTopBinding((ConstraintLayout) rootView, avatar, name, number, lottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
