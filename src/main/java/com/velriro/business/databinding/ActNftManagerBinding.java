/*
 * Binds one grid cell of the NFT list: the act_nft_manager root plus an inner LinearLayout, a
 * Lottie image view, a name text and a tag image. inflate builds the cell, and bind fills the four
 * fields by id. bind throws before construction if any view is absent, so each field of a built
 * instance is non-null.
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
 * View binding for act_nft_manager. One NFT of the NFT grid: its image, name and worn tag.
 */
public final class ActNftManagerBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout rootViewLin;
    public final LottieAnimationView nftImageView;
    public final TextView nftNameTv;
    public final ImageView tagImg;

    private ActNftManagerBinding(LinearLayout rootView, LinearLayout rootViewLin, LottieAnimationView nftImageView, TextView nftNameTv, ImageView tagImg) {
        this.rootView = rootView;
        this.rootViewLin = rootViewLin;
        this.nftImageView = nftImageView;
        this.nftNameTv = nftNameTv;
        this.tagImg = tagImg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActNftManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActNftManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.act_nft_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActNftManagerBinding bind(View rootView) {
        int id;
        missingId:
        {
            // rootViewLin is distinct from the root. findChildViewById skips the view passed in
            // and searches only its children, so this id must sit on a descendant or the lookup
            // returns null.
            id = R.id.rootViewLin;
            LinearLayout rootViewLin = ViewBindings.findChildViewById(rootView, id);
            if (rootViewLin == null) {
                break missingId;
            }

            id = R.id.nftImageView;
            LottieAnimationView nftImageView = ViewBindings.findChildViewById(rootView, id);
            if (nftImageView == null) {
                break missingId;
            }

            id = R.id.nftNameTv;
            TextView nftNameTv = ViewBindings.findChildViewById(rootView, id);
            if (nftNameTv == null) {
                break missingId;
            }

            id = R.id.tagImg;
            ImageView tagImg = ViewBindings.findChildViewById(rootView, id);
            if (tagImg == null) {
                break missingId;
            }

            // The cast comes last, after all four lookups; a root of another type throws
            // ClassCastException here.
            return new ActNftManagerBinding((LinearLayout) rootView, rootViewLin, nftImageView, nftNameTv, tagImg);
        }
        // With nftNameTv absent, for instance, id holds that id after the break and the message
        // ends with :id/nftNameTv. tagImg is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
