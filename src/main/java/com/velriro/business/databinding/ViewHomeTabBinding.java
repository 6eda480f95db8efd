package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

/**
 * View binding for view_home_tab. The root must be a FrameLayout holding four required TextViews.
 */
public final class ViewHomeTabBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final TextView chatTv;
    public final TextView contractTv;
    public final TextView hotListContainerTv;
    public final TextView mineTv;

    private ViewHomeTabBinding(FrameLayout rootView, TextView chatTv, TextView contractTv,
                               TextView hotListContainerTv, TextView mineTv) {
        this.rootView = rootView;
        this.chatTv = chatTv;
        this.contractTv = contractTv;
        this.hotListContainerTv = hotListContainerTv;
        this.mineTv = mineTv;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @return A new instance of the generated binding type.
     */
    public static ViewHomeTabBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the root's layout_ attributes do not become layout params.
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
    public static ViewHomeTabBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated unattached and added by hand so the bound root is the inflated view. parent
        // must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.view_home_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of {@link ViewHomeTabBinding}.
     *
     * @param rootView The root view of the binding.
     * @return A new instance of {@link ViewHomeTabBinding} bound to {@code rootView}.
     * @throws NullPointerException If any views declared in the {@link R.layout#view_home_tab}
     *                              layout are missing.
     */
    public static ViewHomeTabBinding bind(View rootView) {
        // Holds the last id tried, which names the missing view in the exception.
        int id;
        // A break here jumps past the return straight to the throw.
        missingId:
        {
            id = R.id.chatTv;
            TextView chatTv = ViewBindings.findChildViewById(rootView, id);
            if (chatTv == null) {
                break missingId;
            }

            id = R.id.contractTv;
            TextView contractTv = ViewBindings.findChildViewById(rootView, id);
            if (contractTv == null) {
                break missingId;
            }

            id = R.id.hotListContainerTv;
            TextView hotListContainerTv = ViewBindings.findChildViewById(rootView, id);
            if (hotListContainerTv == null) {
                break missingId;
            }

            id = R.id.mineTv;
            TextView mineTv = ViewBindings.findChildViewById(rootView, id);
            if (mineTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new ViewHomeTabBinding((FrameLayout) rootView, chatTv, contractTv,
                    hotListContainerTv, mineTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups run in field order, so only the first missing view is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
