/*
 * Gives typed access to the six named views of view_hot_list_container_layout under a FrameLayout
 * root, including the app's own HotListActivityView and FoundActivityView. inflate creates the
 * view tree and hands it to bind. bind finds each child by id in a fixed order and builds the
 * binding only once all six are present, so every public field is non-null. The object keeps no
 * other state and does not follow later changes to the tree.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.velriro.business.R;
import com.velriro.business.view.FoundActivityView;
import com.velriro.business.view.HotListActivityView;

/**
 * View binding for view_hot_list_container_layout.
 */
public final class ViewHotListContainerLayoutBinding implements ViewBinding {

    /**
     * getRoot returns this view. Because bind casts to FrameLayout only after the lookups, a
     * missing child is reported before a wrong root type would be.
     */
    private final FrameLayout rootView;

    public final LinearLayout containerLayout;
    public final TabLayout groupTabLayout;
    public final TextView rule;
    /**
     * These fields are typed as the app's own view classes. findChildViewById is generic, so a
     * view with this id but another class fails with ClassCastException at the assignment in bind,
     * not with the missing-view message.
     */
    public final HotListActivityView hotListContainerActivity;
    public final FoundActivityView foundActivity;
    public final View backgroundView;

    private ViewHotListContainerLayoutBinding(FrameLayout rootView, LinearLayout containerLayout, TabLayout groupTabLayout, TextView rule, HotListActivityView hotListContainerActivity, FoundActivityView foundActivity, View backgroundView) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.groupTabLayout = groupTabLayout;
        this.rule = rule;
        this.hotListContainerActivity = hotListContainerActivity;
        this.foundActivity = foundActivity;
        this.backgroundView = backgroundView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ViewHotListContainerLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The root is inflated against parent but is not attached by the inflater. Only the explicit
     * addView attaches it, and that needs a non-null parent when attachToParent is true.
     */
    public static ViewHotListContainerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_hot_list_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewHotListContainerLayoutBinding bind(View rootView) {
        int id;
        // Each step stores the id before searching, so when any of the six searches returns null,
        // the code below turns that id into its resource name. For example, if rule is absent, the
        // exception names rule even though containerLayout and groupTabLayout were found.
        missingId:
        {
            id = R.id.containerLayout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.groupTabLayout;
            TabLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupTabLayout == null) {
                break missingId;
            }

            id = R.id.rule;
            TextView rule = ViewBindings.findChildViewById(rootView, id);
            if (rule == null) {
                break missingId;
            }

            id = R.id.hotListContainerActivity;
            HotListActivityView hotListContainerActivity = ViewBindings.findChildViewById(rootView, id);
            if (hotListContainerActivity == null) {
                break missingId;
            }

            id = R.id.foundActivity;
            FoundActivityView foundActivity = ViewBindings.findChildViewById(rootView, id);
            if (foundActivity == null) {
                break missingId;
            }

            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            return new ViewHotListContainerLayoutBinding((FrameLayout) rootView, containerLayout, groupTabLayout, rule, hotListContainerActivity, foundActivity, backgroundView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
