/*
 * Turns the act_did_manager tree into one object holding its LinearLayout root and eleven typed
 * views, from the header and address text through the tab row, search field and list to the create
 * button. inflate produces the root and hands it to bind. bind resolves each id in turn, stops at
 * the first missing one, and calls the private constructor only when all are found. Screen code
 * then reads the public fields and never repeats the lookups.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.h.android.view.EmptyViewFraLayout;
import com.velriro.business.R;

/**
 * View binding for act_did_manager. DID and NFT manager: the user, the worn DID's address, coin/NFT tabs, search, grid, wear button.
 */
public final class ActDidManagerBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot; it is the same view bind received, narrowed to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    public final FrameLayout userHeadLayout;
    public final LottieAnimationView lottieView;
    public final TextView userNameTv;
    public final TextView userIdTv;
    public final TextView addressTv;
    public final TextView addManager;
    public final TabLayout groupTabLayout;
    public final EditText searchEt;
    public final EmptyViewFraLayout emptyView;
    public final RecyclerView recyclerView;
    public final TextView createBtn;

    /**
     * Private, so every instance comes from bind, which reaches this call only with all eleven
     * views non-null.
     */
    private ActDidManagerBinding(LinearLayout rootView, FrameLayout userHeadLayout, LottieAnimationView lottieView, TextView userNameTv, TextView userIdTv, TextView addressTv, TextView addManager, TabLayout groupTabLayout, EditText searchEt, EmptyViewFraLayout emptyView, RecyclerView recyclerView, TextView createBtn) {
        this.rootView = rootView;
        this.userHeadLayout = userHeadLayout;
        this.lottieView = lottieView;
        this.userNameTv = userNameTv;
        this.userIdTv = userIdTv;
        this.addressTv = addressTv;
        this.addManager = addManager;
        this.groupTabLayout = groupTabLayout;
        this.searchEt = searchEt;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.createBtn = createBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_* attributes are not turned into layout params.
     * Callers placing the view in a container should use the three-argument form with that
     * container.
     */
    public static ActDidManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActDidManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflating with attach false and adding by hand keeps the return value as the layout
        // root; passing true here would return parent instead.
        View root = layoutInflater.inflate(R.layout.act_did_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActDidManagerBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // falling into the error code with id still set to the missing view's id. The String below
        // can reuse the label's name because labels and variables live in separate namespaces.
        missingId:
        {
            // Lookups run in field order, so when several ids are missing only the first in this
            // order is reported.
            id = R.id.userHeadLayout;
            FrameLayout userHeadLayout = ViewBindings.findChildViewById(rootView, id);
            if (userHeadLayout == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.userNameTv;
            TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
            if (userNameTv == null) {
                break missingId;
            }

            id = R.id.userIdTv;
            TextView userIdTv = ViewBindings.findChildViewById(rootView, id);
            if (userIdTv == null) {
                break missingId;
            }

            id = R.id.addressTv;
            TextView addressTv = ViewBindings.findChildViewById(rootView, id);
            if (addressTv == null) {
                break missingId;
            }

            id = R.id.addManager;
            TextView addManager = ViewBindings.findChildViewById(rootView, id);
            if (addManager == null) {
                break missingId;
            }

            id = R.id.groupTabLayout;
            TabLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupTabLayout == null) {
                break missingId;
            }

            id = R.id.searchEt;
            EditText searchEt = ViewBindings.findChildViewById(rootView, id);
            if (searchEt == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyViewFraLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.createBtn;
            TextView createBtn = ViewBindings.findChildViewById(rootView, id);
            if (createBtn == null) {
                break missingId;
            }

            // Runs only when all eleven lookups succeeded; a root that is not a LinearLayout fails
            // here with ClassCastException instead.
            return new ActDidManagerBinding((LinearLayout) rootView, userHeadLayout, lottieView, userNameTv, userIdTv, addressTv, addManager, groupTabLayout, searchEt, emptyView, recyclerView, createBtn);
        }
        // For example, if emptyView is missing, the eight lookups before it have passed and the
        // message ends with :id/emptyView. recyclerView and createBtn are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
