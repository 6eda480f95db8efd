/*
 * Gives typed access to the step and stepContent text views of the layout_verify_guide layout,
 * starting from an existing root view, since this class has no inflate method.
 */
package com.velriro.business.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.velriro.business.R;

/**
 * View binding for layout_verify_guide: one step of the self-generated DID guide.
 */
public final class LayoutVerifyGuideBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView step;
    public final TextView stepContent;

    private LayoutVerifyGuideBinding(LinearLayout rootView, TextView step, TextView stepContent) {
        this.rootView = rootView;
        this.step = step;
        this.stepContent = stepContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutVerifyGuideBinding bind(View rootView) {
        // The root is cast to LinearLayout. findViewById results are passed straight to the
        // constructor without a check, so a field is null when its id is not found in the tree.
        return new LayoutVerifyGuideBinding((LinearLayout) rootView, rootView.findViewById(R.id.step), rootView.findViewById(R.id.stepContent));
    }
}
