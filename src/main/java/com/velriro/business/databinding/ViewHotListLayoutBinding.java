/*
 * Binds view_hot_list_layout, whose root is itself a SmartRefreshLayout, to typed fields: three
 * included top-item layouts wrapped as ItemHotListTopBinding objects, a TextView and a
 * RecyclerView. inflate builds the tree and calls bind. bind searches the children in the order
 * top1, top2, top3, didApply, recyclerView and creates the binding only when none is missing.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velriro.business.R;

/**
 * View binding for view_hot_list_layout; the root is the SmartRefreshLayout.
 */
public final class ViewHotListLayoutBinding implements ViewBinding {

    /**
     * The refresh layout is the root here, so bind casts the given view to SmartRefreshLayout.
     */
    private final SmartRefreshLayout rootView;

    /**
     * Each of these three fields is a nested binding over an included view, not a plain View; they
     * are three separate objects built from the views with ids top1, top2 and top3.
     */
    public final ItemHotListTopBinding top1;
    public final ItemHotListTopBinding top2;
    public final ItemHotListTopBinding top3;
    public final TextView didApply;
    public final RecyclerView recyclerView;

    private ViewHotListLayoutBinding(SmartRefreshLayout rootView, ItemHotListTopBinding top1, ItemHotListTopBinding top2, ItemHotListTopBinding top3, TextView didApply, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.top1 = top1;
        this.top2 = top2;
        this.top3 = top3;
        this.didApply = didApply;
        this.recyclerView = recyclerView;
    }

    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    public static ViewHotListLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewHotListLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.view_hot_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewHotListLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.top1;
            // The included view is fetched as a plain View and passed to
            // ItemHotListTopBinding.bind before top2 is searched, so anything that call throws
            // surfaces before the later lookups run.
            View top1View = ViewBindings.findChildViewById(rootView, id);
            if (top1View == null) {
                break missingId;
            }
            ItemHotListTopBinding top1 = ItemHotListTopBinding.bind(top1View);

            id = R.id.top2;
            View top2View = ViewBindings.findChildViewById(rootView, id);
            if (top2View == null) {
                break missingId;
            }
            ItemHotListTopBinding top2 = ItemHotListTopBinding.bind(top2View);

            id = R.id.top3;
            View top3View = ViewBindings.findChildViewById(rootView, id);
            if (top3View == null) {
                break missingId;
            }
            ItemHotListTopBinding top3 = ItemHotListTopBinding.bind(top3View);

            id = R.id.didApply;
            TextView didApply = ViewBindings.findChildViewById(rootView, id);
            if (didApply == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast to SmartRefreshLayout runs only after all five lookups succeed, so a
            // missing child is reported ahead of a wrong root type.
            return new ViewHotListLayoutBinding((SmartRefreshLayout) rootView, top1, top2, top3, didApply, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
