/*
 * Binds one ranked list row: a number, an avatar, a name, a Lottie animation view and a show-more
 * text. inflate creates the row and calls bind, which checks the five children in that order and
 * only then casts the root and builds the binding. The fields are set once and are never null.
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
import com.airbnb.lottie.LottieAnimationView;
import com.velriro.business.R;

/**
 * View binding for adapter_hot_list.
 */
public final class AdapterHotListBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView number;
    public final ImageView avatar;
    public final TextView name;
    /**
     * Only located here; bind neither loads nor starts an animation on it.
     */
    public final LottieAnimationView lottieView;
    public final TextView showMore;

    /**
     * Private; bind is its only caller and passes views it has checked.
     */
    private AdapterHotListBinding(LinearLayout rootView, TextView number, ImageView avatar, TextView name, LottieAnimationView lottieView, TextView showMore) {
        this.rootView = rootView;
        this.number = number;
        this.avatar = avatar;
        this.name = name;
        this.lottieView = lottieView;
        this.showMore = showMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterHotListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is false, so the inflater returns the row. If attachToParent is true, parent is
     * then given the row and must not be null.
     */
    public static AdapterHotListBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_hot_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterHotListBinding bind(View rootView) {
        // id tracks the lookup in progress so the error path below can name it.
        int id;
        missingId:
        {
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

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

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            // showMore is checked last, so a layout lacking both lottieView and showMore reports
            // only lottieView.
            id = R.id.showMore;
            TextView showMore = ViewBindings.findChildViewById(rootView, id);
            if (showMore == null) {
                break missingId;
            }

            return new AdapterHotListBinding((LinearLayout) rootView, number, avatar, name, lottieView, showMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
