/*
 * Binds act_share_did, whose LinearLayout root holds a single ViewPager. inflate creates the tree,
 * and bind fetches the pager, building the object only if it is present.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.velriro.business.R;

/**
 * View binding for act_share_did. Share DID: pager of three cards.
 */
public final class ActShareDidBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ViewPager viewPager;

    private ActShareDidBinding(LinearLayout rootView, ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActShareDidBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActShareDidBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.act_share_did, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActShareDidBinding bind(View rootView) {
        int id;
        missingId:
        {
            // findChildViewById searches only below the root, so the pager must be a descendant.
            // If it is absent, id still holds its id and the break leads to the exception.
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActShareDidBinding((LinearLayout) rootView, viewPager);
        }
        // The only id that can be named here is the viewPager one, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
