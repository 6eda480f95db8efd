/*
 * Binds thirty-four views of one layout, two of them wrapped in nested LayoutVerifyGuideBinding
 * objects. Unlike the other bindings shown, this class does the lookups in its private constructor
 * through the find helper, and bind only casts the root and calls that constructor. inflate
 * creates the layout and then calls bind. The fields are filled in declaration order, and the
 * first view that cannot be found stops construction with an exception naming its id.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.base.view.BtokToolBar;
import com.velriro.business.R;

/**
 * View binding for activity_did_self_generated. Self-generated DID: address and chain, the amount to
 * transfer, verification, done.
 */
public final class ActivityDidSelfGeneratedBinding implements ViewBinding {

    /**
     * bind casts the given root to this type before any child is looked up.
     */
    private final LinearLayout rootView;

    public final BtokToolBar toolBar;
    public final NestedScrollView scrollView;
    public final TextView selfGeneratedTipsInfo;
    /**
     * These fields are typed as plain View, so any view class with the matching id is accepted.
     */
    public final View proccess2LeftLine;
    public final View proccess2RightLine;
    public final ImageView process2Img;
    public final TextView process2Txt;
    public final View proccess3LeftLine;
    public final View proccess3RightLine;
    public final ImageView process3Img;
    public final TextView process3Txt;
    public final View proccess4LeftLine;
    public final ImageView process4Img;
    public final TextView process4Txt;
    public final EditText editAddress;
    public final ImageView closeImg;
    public final TextView addressHint;
    public final TextView choseChain;
    public final ImageView rightArrow;
    public final TextView verifyNumberCoinsTxt;
    public final TextView coinNumber;
    public final View coinLine;
    public final TextView transferHint;
    public final LinearLayout verificationStatusInfo;
    public final ImageView loadIcon;
    public final TextView verificationStatusTxt;
    public final LinearLayout verifyGuideInfo;
    /**
     * Built by handing the view found under verifyGuide2 to LayoutVerifyGuideBinding.bind.
     * verifyGuide3 is built the same way, so each one wraps a separate subtree.
     */
    public final LayoutVerifyGuideBinding verifyGuide2;
    public final LayoutVerifyGuideBinding verifyGuide3;
    public final View tipsQuickGenerationBg;
    public final TextView tipsQuickGeneration;
    public final TextView bigBtn;
    public final TextView smallBtn1;
    public final TextView smallBtn2;

    /**
     * Each find call either returns the view or throws. The order of these assignments therefore
     * decides which missing id is reported when several are absent.
     */
    private ActivityDidSelfGeneratedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolBar = find(rootView, R.id.toolBar);
        this.scrollView = find(rootView, R.id.scrollView);
        this.selfGeneratedTipsInfo = find(rootView, R.id.selfGeneratedTipsInfo);
        this.proccess2LeftLine = find(rootView, R.id.proccess2LeftLine);
        this.proccess2RightLine = find(rootView, R.id.proccess2RightLine);
        this.process2Img = find(rootView, R.id.process2Img);
        this.process2Txt = find(rootView, R.id.process2Txt);
        this.proccess3LeftLine = find(rootView, R.id.proccess3LeftLine);
        this.proccess3RightLine = find(rootView, R.id.proccess3RightLine);
        this.process3Img = find(rootView, R.id.process3Img);
        this.process3Txt = find(rootView, R.id.process3Txt);
        this.proccess4LeftLine = find(rootView, R.id.proccess4LeftLine);
        this.process4Img = find(rootView, R.id.process4Img);
        this.process4Txt = find(rootView, R.id.process4Txt);
        this.editAddress = find(rootView, R.id.editAddress);
        this.closeImg = find(rootView, R.id.closeImg);
        this.addressHint = find(rootView, R.id.addressHint);
        this.choseChain = find(rootView, R.id.choseChain);
        this.rightArrow = find(rootView, R.id.rightArrow);
        this.verifyNumberCoinsTxt = find(rootView, R.id.verifyNumberCoinsTxt);
        this.coinNumber = find(rootView, R.id.coinNumber);
        this.coinLine = find(rootView, R.id.coinLine);
        this.transferHint = find(rootView, R.id.transferHint);
        this.verificationStatusInfo = find(rootView, R.id.verificationStatusInfo);
        this.loadIcon = find(rootView, R.id.loadIcon);
        this.verificationStatusTxt = find(rootView, R.id.verificationStatusTxt);
        this.verifyGuideInfo = find(rootView, R.id.verifyGuideInfo);
        // find must succeed before the nested bind runs. A missing verifyGuide2 is reported by
        // find with its own id.
        this.verifyGuide2 = LayoutVerifyGuideBinding.bind(find(rootView, R.id.verifyGuide2));
        this.verifyGuide3 = LayoutVerifyGuideBinding.bind(find(rootView, R.id.verifyGuide3));
        this.tipsQuickGenerationBg = find(rootView, R.id.tipsQuickGenerationBg);
        this.tipsQuickGeneration = find(rootView, R.id.tipsQuickGeneration);
        this.bigBtn = find(rootView, R.id.bigBtn);
        this.smallBtn1 = find(rootView, R.id.smallBtn1);
        this.smallBtn2 = find(rootView, R.id.smallBtn2);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDidSelfGeneratedBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityDidSelfGeneratedBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
                             boolean attachToParent) {
        // The parent only shapes the layout parameters. Attachment happens by hand afterward and
        // needs a non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_did_self_generated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDidSelfGeneratedBinding bind(View rootView) {
        // The cast runs before any lookup. A root of another class fails with ClassCastException
        // even if every child is present.
        return new ActivityDidSelfGeneratedBinding((LinearLayout) rootView);
    }

    /**
     * @throws NullPointerException naming the view of the layout that is missing.
     */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from the field the result is assigned to. A view of the wrong class passes
        // this null check and then fails at that assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Builds the message the same way as the other bindings: a fixed prefix followed by
            // the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
