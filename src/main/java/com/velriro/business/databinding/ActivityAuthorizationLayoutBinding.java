/*
 * Gathers the seven child views of the authorization layout into final public fields, so callers
 * look each one up only once. inflate builds the layout and passes its root to bind. Code that
 * already holds a root can call bind directly. bind checks the ids in a fixed order and builds the
 * object only when every view is present; otherwise it throws, naming the first id it could not
 * find.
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
 * View binding for activity_authorization_layout. Third-party authorization.
 */
public final class ActivityAuthorizationLayoutBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the given root to LinearLayout, so the layout's top element
     * must be one.
     */
    private final LinearLayout rootView;

    public final ImageView authAvatar;
    public final TextView authName;
    public final TextView authAppDesc;
    public final TextView introducePrefix;
    public final TextView authList;
    public final TextView errorTips;
    public final TextView doAuth;

    private ActivityAuthorizationLayoutBinding(LinearLayout rootView, ImageView authAvatar, TextView authName, TextView authAppDesc, TextView introducePrefix, TextView authList, TextView errorTips, TextView doAuth) {
        this.rootView = rootView;
        this.authAvatar = authAvatar;
        this.authName = authName;
        this.authAppDesc = authAppDesc;
        this.introducePrefix = introducePrefix;
        this.authList = authList;
        this.errorTips = errorTips;
        this.doAuth = doAuth;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAuthorizationLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflater has nothing to derive layout parameters from, and the root
        // is returned detached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAuthorizationLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // attachToRoot is always false here. The parent is passed only so the inflater can build
        // layout parameters that suit it. When attachToParent is true, the root is added by hand
        // next, so parent must be non-null in that case.
        View root = layoutInflater.inflate(R.layout.activity_authorization_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActivityAuthorizationLayoutBinding bind(View rootView) {
        // id is set before each lookup. When a lookup fails and control breaks out of the labeled
        // block, id still holds the id that was missing.
        int id;
        missingId:
        {
            id = R.id.authAvatar;
            ImageView authAvatar = ViewBindings.findChildViewById(rootView, id);
            if (authAvatar == null) {
                break missingId;
            }

            id = R.id.authName;
            TextView authName = ViewBindings.findChildViewById(rootView, id);
            if (authName == null) {
                break missingId;
            }

            id = R.id.authAppDesc;
            TextView authAppDesc = ViewBindings.findChildViewById(rootView, id);
            if (authAppDesc == null) {
                break missingId;
            }

            id = R.id.introducePrefix;
            TextView introducePrefix = ViewBindings.findChildViewById(rootView, id);
            if (introducePrefix == null) {
                break missingId;
            }

            id = R.id.authList;
            TextView authList = ViewBindings.findChildViewById(rootView, id);
            if (authList == null) {
                break missingId;
            }

            id = R.id.errorTips;
            TextView errorTips = ViewBindings.findChildViewById(rootView, id);
            if (errorTips == null) {
                break missingId;
            }

            id = R.id.doAuth;
            TextView doAuth = ViewBindings.findChildViewById(rootView, id);
            if (doAuth == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityAuthorizationLayoutBinding((LinearLayout) rootView, authAvatar, authName, authAppDesc, introducePrefix, authList, errorTips, doAuth);
        }
        // getResourceName turns the numeric id into its full name, so the message ends in
        // id/authName rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
