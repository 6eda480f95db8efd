/*
 * Binds a dialog layout: a LinearLayout root with a TextView ruleTitle, an ImageView closeImage, a
 * RecyclerView and a TextView ok. The inflate methods build the tree and pass its root to bind,
 * which looks up the four children in that order and creates the binding only when all are
 * present.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for dialog_hot_list_rule_dialog.
 */
public final class DialogHotListRuleDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView ruleTitle;
    public final ImageView closeImage;
    public final RecyclerView recyclerView;
    public final TextView ok;

    /**
     * Private; bind is the only caller and has null-checked each view first.
     */
    private DialogHotListRuleDialogBinding(LinearLayout rootView, TextView ruleTitle, ImageView closeImage, RecyclerView recyclerView, TextView ok) {
        this.rootView = rootView;
        this.ruleTitle = ruleTitle;
        this.closeImage = closeImage;
        this.recyclerView = recyclerView;
        this.ok = ok;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogHotListRuleDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogHotListRuleDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the return value is the layout root, not parent;
        // parent may be null here only if attachToParent is false.
        View root = layoutInflater.inflate(R.layout.dialog_hot_list_rule_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogHotListRuleDialogBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block with id left on that view's id; for instance, if
        // only ok is missing, id is R.id.ok and the three views already found are discarded.
        missingId:
        {
            id = R.id.ruleTitle;
            TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
            if (ruleTitle == null) {
                break missingId;
            }

            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.ok;
            TextView ok = ViewBindings.findChildViewById(rootView, id);
            if (ok == null) {
                break missingId;
            }

            // ClassCastException is thrown here instead if the layout root is not a LinearLayout.
            return new DialogHotListRuleDialogBinding((LinearLayout) rootView, ruleTitle, closeImage, recyclerView, ok);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
