/*
 * Binds the views of the dialog_token_details_dialog layout into typed public fields, so callers
 * reach them without their own lookups. Both inflate overloads end in bind. bind looks up fifteen
 * child views by id and constructs the binding only when every one is found, so each field is
 * non-null once an instance exists. The root must be a ConstraintLayout, since bind casts it
 * before construction. The first failed lookup stops the remaining ones and throws, naming the
 * resource id that was not found.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velriro.business.R;

public final class DialogTokenDetailsDialogBinding implements ViewBinding {

    /**
     * Exposed through getRoot; it is the same view object that was passed to bind, only cast.
     */
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and set once in the constructor. Because bind checks each one
     * for null first, callers can use them without their own null checks.
     */
    public final ImageView closeImage;
    public final ImageView hexagonBg;
    public final ImageView iconKycCertificate;
    public final Button joinGroup;
    public final LinearLayout kycLayout;
    public final View line;
    public final ImageView logo;
    public final TextView number;
    public final FrameLayout placeHolder;
    public final RecyclerView recyclerView;
    public final TextView tokenAbbreviation;
    public final ConstraintLayout tokenDetailsInfo;
    public final TextView tokenFullName;
    public final LinearLayout tokenInfoMessage;
    public final ImageView topBg;

    /**
     * Private, so instances come only from bind, which ensures every argument was found in the
     * hierarchy.
     */
    private DialogTokenDetailsDialogBinding(ConstraintLayout rootView, ImageView closeImage, ImageView hexagonBg,
                                            ImageView iconKycCertificate, Button joinGroup, LinearLayout kycLayout, View line, ImageView logo,
                                            TextView number, FrameLayout placeHolder, RecyclerView recyclerView, TextView tokenAbbreviation,
                                            ConstraintLayout tokenDetailsInfo, TextView tokenFullName, LinearLayout tokenInfoMessage, ImageView topBg) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.hexagonBg = hexagonBg;
        this.iconKycCertificate = iconKycCertificate;
        this.joinGroup = joinGroup;
        this.kycLayout = kycLayout;
        this.line = line;
        this.logo = logo;
        this.number = number;
        this.placeHolder = placeHolder;
        this.recyclerView = recyclerView;
        this.tokenAbbreviation = tokenAbbreviation;
        this.tokenDetailsInfo = tokenDetailsInfo;
        this.tokenFullName = tokenFullName;
        this.tokenInfoMessage = tokenInfoMessage;
        this.topBg = topBg;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
     * methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate a new view hierarchy from the specified layout resource file.
     *
     * @param layoutInflater {@link LayoutInflater} object to inflate the hierarchy.
     * @return A new instance of the generated binding type.
     */
    public static DialogTokenDetailsDialogBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent with attachToParent false, so the inflated root is returned
        // detached and gets no layout parameters from a parent.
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
    public static DialogTokenDetailsDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // Always inflates with attachToParent false and attaches by hand afterwards, while a
        // non-null parent still supplies the layout parameters. Passing true with a null parent
        // throws a NullPointerException at addView.
        View root = layoutInflater.inflate(R.layout.dialog_token_details_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view throws even though the root may
        // already have been added to parent.
        return bind(root);
    }

    /**
     * Binds the provided {@code rootView} to a new instance of {@link DialogTokenDetailsDialogBinding}.
     *
     * @param rootView The root view of the binding.
     * @return A new instance of {@link DialogTokenDetailsDialogBinding} bound to {@code rootView}.
     * @throws NullPointerException If any views declared in the {@link R.layout#dialog_token_details_dialog}
     *                              layout are missing.
     */
    public static DialogTokenDetailsDialogBinding bind(View rootView) {
        // id is updated before each lookup, so after a break it still holds the id whose lookup
        // came back null.
        int id;
        // The labeled block is a single exit for failure: any break skips the constructor call and
        // falls through to the exception below. Lookups run in this fixed order, so when several
        // views are missing only the first in this order is reported. For example, if both logo
        // and topBg are absent, the message names logo.
        missingId:
        {
            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.hexagon_bg;
            ImageView hexagonBg = ViewBindings.findChildViewById(rootView, id);
            if (hexagonBg == null) {
                break missingId;
            }

            id = R.id.icon_kyc_certificate;
            ImageView iconKycCertificate = ViewBindings.findChildViewById(rootView, id);
            if (iconKycCertificate == null) {
                break missingId;
            }

            id = R.id.join_group;
            Button joinGroup = ViewBindings.findChildViewById(rootView, id);
            if (joinGroup == null) {
                break missingId;
            }

            id = R.id.kyc_layout;
            LinearLayout kycLayout = ViewBindings.findChildViewById(rootView, id);
            if (kycLayout == null) {
                break missingId;
            }

            id = R.id.line;
            // Declared as a plain View, so a view of any type with this id satisfies the lookup.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.placeHolder;
            FrameLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.token_abbreviation;
            TextView tokenAbbreviation = ViewBindings.findChildViewById(rootView, id);
            if (tokenAbbreviation == null) {
                break missingId;
            }

            id = R.id.token_details_info;
            ConstraintLayout tokenDetailsInfo = ViewBindings.findChildViewById(rootView, id);
            if (tokenDetailsInfo == null) {
                break missingId;
            }

            id = R.id.token_full_name;
            TextView tokenFullName = ViewBindings.findChildViewById(rootView, id);
            if (tokenFullName == null) {
                break missingId;
            }

            id = R.id.token_info_message;
            LinearLayout tokenInfoMessage = ViewBindings.findChildViewById(rootView, id);
            if (tokenInfoMessage == null) {
                break missingId;
            }

            id = R.id.top_bg;
            ImageView topBg = ViewBindings.findChildViewById(rootView, id);
            if (topBg == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException
            // if the root of the passed hierarchy is not a ConstraintLayout.
            return new DialogTokenDetailsDialogBinding((ConstraintLayout) rootView, closeImage,
                    hexagonBg, iconKycCertificate, joinGroup, kycLayout, line, logo, number,
                    placeHolder, recyclerView, tokenAbbreviation, tokenDetailsInfo, tokenFullName,
                    tokenInfoMessage, topBg);
        }
        // Turns the numeric id into its full resource name, so the message identifies the layout
        // entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
