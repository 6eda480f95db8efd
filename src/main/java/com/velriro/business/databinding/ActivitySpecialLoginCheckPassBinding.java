/*
 * Binds the four views of the password step layout: a toolbar, an EditText, an error text and a
 * next button. inflate creates the layout and passes the root to bind. bind checks the four ids in
 * order and throws naming the first one it cannot find, so a returned binding always has every
 * field set.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.base.view.BtokToolBar;

import com.velriro.business.R;

/**
 * View binding for activity_special_login_check_pass. Cloud-phone 2FA password.
 */
public final class ActivitySpecialLoginCheckPassBinding implements ViewBinding {

    /**
     * Must be a LinearLayout. bind casts to it once the children are found.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final EditText etPassword;
    public final TextView tvError;
    public final TextView nextButton;

    private ActivitySpecialLoginCheckPassBinding(LinearLayout rootView, BtokToolBar toolBar, EditText etPassword, TextView tvError, TextView nextButton) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.etPassword = etPassword;
        this.tvError = tvError;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySpecialLoginCheckPassBinding inflate(LayoutInflater layoutInflater) {
        // No parent is supplied, so the root comes back unattached and without parent-derived
        // layout parameters.
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySpecialLoginCheckPassBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // Inflated unattached. A true attachToParent then adds the root to parent, which must not
        // be null.
        View root = layoutInflater.inflate(R.layout.activity_special_login_check_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ActivitySpecialLoginCheckPassBinding bind(View rootView) {
        // Holds the id being looked up, so the throw after the block can report it.
        int id;
        missingId:
        {
            id = R.id.toolBar;
            BtokToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.etPassword;
            // The local's declared type sets the expected class. A non-EditText view with this id
            // throws ClassCastException instead.
            EditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.nextButton;
            TextView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // Runs only after all four lookups returned views.
            return new ActivitySpecialLoginCheckPassBinding((LinearLayout) rootView, toolBar, etPassword, tvError, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
