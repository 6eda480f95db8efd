/*
 * Wraps the view_did_group_condition layout, which holds a switch and condition rows with texts, a
 * coin icon and name, an amount input and a prompt. Inflate builds the tree and bind looks up nine
 * ids in a fixed order. Bind throws on the first id absent, naming it in the message. Since the
 * constructor is reachable only from bind, any returned object holds all nine views.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for view_did_group_condition. DID group condition: switch, all or specific DID/NFT, least amount.
 */
public final class ViewDidGroupConditionBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Typed as CompoundButton, so the layout may use any of its subclasses, such as a Switch or
     * CheckBox, for didSwitch. Callers can only use members that CompoundButton declares.
     */
    public final CompoundButton didSwitch;
    public final LinearLayout conditionLin;
    public final TextView conditionAllTv;
    public final TextView conditionCoinTv;
    /**
     * conditionEditLin is a LinearLayout of its own, separate from conditionLin. Each needs its
     * own id in the layout for bind to succeed.
     */
    public final LinearLayout conditionEditLin;
    public final ImageView coinIconIm;
    public final TextView coinNameTv;
    /**
     * This is the only editable view in the binding. It is typed as EditText, so the amount entry
     * must be an EditText or a subclass of it.
     */
    public final EditText coinAmountEt;
    public final TextView didGroupConditionPrompt;

    private ViewDidGroupConditionBinding(LinearLayout rootView, CompoundButton didSwitch, LinearLayout conditionLin, TextView conditionAllTv, TextView conditionCoinTv, LinearLayout conditionEditLin, ImageView coinIconIm, TextView coinNameTv, EditText coinAmountEt, TextView didGroupConditionPrompt) {
        this.rootView = rootView;
        this.didSwitch = didSwitch;
        this.conditionLin = conditionLin;
        this.conditionAllTv = conditionAllTv;
        this.conditionCoinTv = conditionCoinTv;
        this.conditionEditLin = conditionEditLin;
        this.coinIconIm = coinIconIm;
        this.coinNameTv = coinNameTv;
        this.coinAmountEt = coinAmountEt;
        this.didGroupConditionPrompt = didGroupConditionPrompt;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewDidGroupConditionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewDidGroupConditionBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The inflater returns the layout root unattached, and bind then casts it to LinearLayout.
        // When attachToParent is true, parent must be non-null or addView throws.
        View root = layoutInflater.inflate(R.layout.view_did_group_condition, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * @throws NullPointerException naming the first view of the layout that is missing.
     */
    public static ViewDidGroupConditionBinding bind(View rootView) {
        int id;
        // id always holds the lookup in progress, so the message names the first gap in this
        // order: didSwitch, conditionLin, conditionAllTv, conditionCoinTv, conditionEditLin,
        // coinIconIm, coinNameTv, coinAmountEt, didGroupConditionPrompt. For example, if the
        // layout lost coinAmountEt, the first seven lookups pass and the message names
        // coinAmountEt.
        missingId:
        {
            id = R.id.didSwitch;
            CompoundButton didSwitch = ViewBindings.findChildViewById(rootView, id);
            if (didSwitch == null) {
                break missingId;
            }

            id = R.id.conditionLin;
            LinearLayout conditionLin = ViewBindings.findChildViewById(rootView, id);
            if (conditionLin == null) {
                break missingId;
            }

            id = R.id.conditionAllTv;
            TextView conditionAllTv = ViewBindings.findChildViewById(rootView, id);
            if (conditionAllTv == null) {
                break missingId;
            }

            id = R.id.conditionCoinTv;
            TextView conditionCoinTv = ViewBindings.findChildViewById(rootView, id);
            if (conditionCoinTv == null) {
                break missingId;
            }

            id = R.id.conditionEditLin;
            LinearLayout conditionEditLin = ViewBindings.findChildViewById(rootView, id);
            if (conditionEditLin == null) {
                break missingId;
            }

            id = R.id.coinIconIm;
            ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
            if (coinIconIm == null) {
                break missingId;
            }

            id = R.id.coinNameTv;
            TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
            if (coinNameTv == null) {
                break missingId;
            }

            id = R.id.coinAmountEt;
            EditText coinAmountEt = ViewBindings.findChildViewById(rootView, id);
            if (coinAmountEt == null) {
                break missingId;
            }

            // This is the final check. Getting past it means all nine views were found, so the
            // constructor below never receives null.
            id = R.id.didGroupConditionPrompt;
            TextView didGroupConditionPrompt = ViewBindings.findChildViewById(rootView, id);
            if (didGroupConditionPrompt == null) {
                break missingId;
            }

            return new ViewDidGroupConditionBinding((LinearLayout) rootView, didSwitch, conditionLin, conditionAllTv, conditionCoinTv, conditionEditLin, coinIconIm, coinNameTv, coinAmountEt, didGroupConditionPrompt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
