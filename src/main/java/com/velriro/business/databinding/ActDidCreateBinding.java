/*
 * Wraps the inflated act_did_create tree as a LinearLayout root plus seven typed child views, so
 * screen code reaches each control through a field. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up every child by id in field order and builds the object only
 * once all are found. A layout lacking any of these ids fails at bind time instead of leaving a
 * null field.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.base.view.BtokToolBar;
import com.velriro.business.R;

/**
 * View binding for act_did_create. DID entry: what a DID is, create it quickly or yourself.
 */
public final class ActDidCreateBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final NestedScrollView scrollView;
    public final ImageView didInfoImg;
    public final TextView didCreateHint;
    public final TextView quickCreateBtn;
    public final TextView selfCreateBtn;
    public final TextView notOpenBtn;

    private ActDidCreateBinding(LinearLayout rootView, BtokToolBar toolBar, NestedScrollView scrollView, ImageView didInfoImg, TextView didCreateHint, TextView quickCreateBtn, TextView selfCreateBtn, TextView notOpenBtn) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.scrollView = scrollView;
        this.didInfoImg = didInfoImg;
        this.didCreateHint = didCreateHint;
        this.quickCreateBtn = quickCreateBtn;
        this.selfCreateBtn = selfCreateBtn;
        this.notOpenBtn = notOpenBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActDidCreateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActDidCreateBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The third argument stays false even when attachToParent is true, because with true the
        // inflater would return parent instead of the layout root. bind would then search and cast
        // the wrong view. A non-null parent still supplies the root's layout params.
        View root = layoutInflater.inflate(R.layout.act_did_create, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActDidCreateBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Setting id before each lookup means a break leaves it naming the view just missed.
            // findChildViewById searches only the root's descendants, never the root itself, and
            // takes the first match in child order.
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.didInfoImg;
            ImageView didInfoImg = ViewBindings.findChildViewById(rootView, id);
            if (didInfoImg == null) {
                break missingId;
            }

            id = R.id.didCreateHint;
            TextView didCreateHint = ViewBindings.findChildViewById(rootView, id);
            if (didCreateHint == null) {
                break missingId;
            }

            id = R.id.quickCreateBtn;
            TextView quickCreateBtn = ViewBindings.findChildViewById(rootView, id);
            if (quickCreateBtn == null) {
                break missingId;
            }

            id = R.id.selfCreateBtn;
            TextView selfCreateBtn = ViewBindings.findChildViewById(rootView, id);
            if (selfCreateBtn == null) {
                break missingId;
            }

            id = R.id.notOpenBtn;
            TextView notOpenBtn = ViewBindings.findChildViewById(rootView, id);
            if (notOpenBtn == null) {
                break missingId;
            }

            return new ActDidCreateBinding((LinearLayout) rootView, toolBar, scrollView, didInfoImg, didCreateHint, quickCreateBtn, selfCreateBtn, notOpenBtn);
        }
        // getResourceName yields a package:type/entry name. For example, if toolBar and scrollView
        // are found but didInfoImg is not, the message ends with :id/didInfoImg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
