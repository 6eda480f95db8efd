/*
 * Collects five views of one layout, a toolbar, an icon and three text views, into final fields
 * that are set once. inflate creates the layout and passes its root to bind, and bind can also
 * take a root built elsewhere. bind looks up each id in turn and constructs the object only when
 * all five exist; the first missing id aborts it with an exception.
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
import com.velriro.base.view.BtokToolBar;
import com.velriro.business.R;

/**
 * View binding for activity_did_quicking. Quick DID authorization in progress: countdown and state.
 */
public final class ActivityDidQuickingBinding implements ViewBinding {

    /**
     * The layout's top view, which must be a LinearLayout because bind casts it to that type.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final ImageView loadIcon;
    public final TextView centerTxt;
    public final TextView didHint;
    public final TextView continueSign;

    private ActivityDidQuickingBinding(LinearLayout rootView, BtokToolBar toolBar, ImageView loadIcon, TextView centerTxt, TextView didHint, TextView continueSign) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.loadIcon = loadIcon;
        this.centerTxt = centerTxt;
        this.didHint = didHint;
        this.continueSign = continueSign;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDidQuickingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDidQuickingBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The root is always inflated unattached and then added by hand when attachToParent is
        // true. Passing attachToParent true with a null parent therefore throws.
        View root = layoutInflater.inflate(R.layout.activity_did_quicking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActivityDidQuickingBinding bind(View rootView) {
        // Assigned before every lookup, so after a break it names the view that was not found.
        int id;
        missingId:
        {
            id = R.id.toolBar;
            // The result is typed by the local variable. A view with this id but of another class
            // fails with ClassCastException here, not with the missing-view error.
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.loadIcon;
            ImageView loadIcon = ViewBindings.findChildViewById(rootView, id);
            if (loadIcon == null) {
                break missingId;
            }

            id = R.id.centerTxt;
            TextView centerTxt = ViewBindings.findChildViewById(rootView, id);
            if (centerTxt == null) {
                break missingId;
            }

            id = R.id.didHint;
            TextView didHint = ViewBindings.findChildViewById(rootView, id);
            if (didHint == null) {
                break missingId;
            }

            id = R.id.continueSign;
            TextView continueSign = ViewBindings.findChildViewById(rootView, id);
            if (continueSign == null) {
                break missingId;
            }

            // Built only when all five lookups return non-null views.
            return new ActivityDidQuickingBinding((LinearLayout) rootView, toolBar, loadIcon, centerTxt, didHint, continueSign);
        }
        // For example, if loadIcon is absent, id still equals R.id.loadIcon, and the message ends
        // with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
