/*
 * Binds a dialog layout that holds a closeImage ImageView and two included item views, quickAddBtn
 * and selfAddBtn, under a LinearLayout root. inflate builds the tree and calls bind. bind finds
 * the close image and then each included view by id. It passes each included view to
 * AdapterAddDidAddressItemBinding.bind, so the two fields are nested bindings rather than plain
 * views. Both nested bindings use the same item binding type, so they share the same inner field
 * set.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for dialog_add_did_address_dialog. Add an address: quick or self.
 */
public final class DialogAddDidAddressDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView closeImage;
    public final AdapterAddDidAddressItemBinding quickAddBtn;
    public final AdapterAddDidAddressItemBinding selfAddBtn;

    private DialogAddDidAddressDialogBinding(LinearLayout rootView, ImageView closeImage, AdapterAddDidAddressItemBinding quickAddBtn, AdapterAddDidAddressItemBinding selfAddBtn) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.quickAddBtn = quickAddBtn;
        this.selfAddBtn = selfAddBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAddDidAddressDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation. The root is added to it through
     * addView only when attachToParent is true.
     */
    public static DialogAddDidAddressDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_add_did_address_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static DialogAddDidAddressDialogBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            // The included view is fetched as a plain View, since its contents are resolved by the
            // item binding, not here.
            id = R.id.quickAddBtn;
            View v_quickAddBtn = ViewBindings.findChildViewById(rootView, id);
            // The null check comes before the nested bind, so an absent include is reported under
            // this dialog's own id, quickAddBtn, not as a failure inside the item.
            if (v_quickAddBtn == null) {
                break missingId;
            }
            // Any failure inside the nested bind surfaces from AdapterAddDidAddressItemBinding,
            // not from this method's labelled block.
            AdapterAddDidAddressItemBinding quickAddBtn = AdapterAddDidAddressItemBinding.bind(v_quickAddBtn);

            id = R.id.selfAddBtn;
            View v_selfAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (v_selfAddBtn == null) {
                break missingId;
            }
            // selfAddBtn is bound only after quickAddBtn succeeded, because a failing nested bind
            // leaves this method before reaching this point.
            AdapterAddDidAddressItemBinding selfAddBtn = AdapterAddDidAddressItemBinding.bind(v_selfAddBtn);

            // Keeps the two nested bindings, not the raw included views, so callers reach their
            // inner views through them.
            return new DialogAddDidAddressDialogBinding((LinearLayout) rootView, closeImage, quickAddBtn, selfAddBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
