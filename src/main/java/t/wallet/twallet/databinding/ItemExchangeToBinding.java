/*
 * Binds the item_exchange_to layout: seventeen child views under a LinearLayout root, fifteen
 * required and two optional. inflate builds the tree and bind resolves each id in a fixed order. A
 * missing required view breaks out and throws with that view's resource name. defFeeTitle and
 * smartTint are looked up without a check and may be stored as null, so the layout can lack them
 * and bind still succeeds. Callers must therefore test those two fields before use, while the rest
 * are non-null once an instance exists.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of item_exchange_to: its LinearLayout root and the views the wallet code reads.
 */
public final class ItemExchangeToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar balanceProgressBar;

  @NonNull
  public final TextView balanceTitleTv;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final ImageView coinIconIm;

  @NonNull
  public final ImageView coinNameArrow;

  @NonNull
  public final TextView coinNameTv;

  /**
   * May be null because bind stores the lookup result without checking; test it before each use.
   */
  @Nullable
  public final TextView defFeeTitle;

  @NonNull
  public final TextView difFeeTv;

  /**
   * Typed TextView here, while the field of the same name in ItemExchangeFromBinding is an
   * EditText, so any TextView subclass with this id satisfies bind.
   */
  @NonNull
  public final TextView exchangeAmountEt;

  @NonNull
  public final ProgressBar feeProgressBar;

  /**
   * Declared as plain View, so any view class with this id passes the lookup; bind only requires
   * it to be present.
   */
  @NonNull
  public final View hintCover;

  /**
   * CompoundButton accepts any checkable button subclass, for example a Switch or a CheckBox, with
   * this id.
   */
  @NonNull
  public final CompoundButton paySwitch;

  @NonNull
  public final View slippageCover;

  /**
   * Nullable for the same reason as defFeeTitle: bind does not reject its absence.
   */
  @Nullable
  public final TextView smartTint;

  @NonNull
  public final View switchCover;

  @NonNull
  public final TextView topTitleTv;

  @NonNull
  public final LinearLayout toSelectCoinLin;

  /**
   * Parameter order must match the call in bind; several neighbours share a type, so a swap would
   * compile and bind the wrong views.
   */
  private ItemExchangeToBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar balanceProgressBar, @NonNull TextView balanceTitleTv, @NonNull TextView balanceTv, @NonNull ImageView coinIconIm, @NonNull ImageView coinNameArrow, @NonNull TextView coinNameTv, @Nullable TextView defFeeTitle, @NonNull TextView difFeeTv, @NonNull TextView exchangeAmountEt, @NonNull ProgressBar feeProgressBar, @NonNull View hintCover, @NonNull CompoundButton paySwitch, @NonNull View slippageCover, @Nullable TextView smartTint, @NonNull View switchCover, @NonNull TextView topTitleTv, @NonNull LinearLayout toSelectCoinLin) {
    this.rootView = rootView;
    this.balanceProgressBar = balanceProgressBar;
    this.balanceTitleTv = balanceTitleTv;
    this.balanceTv = balanceTv;
    this.coinIconIm = coinIconIm;
    this.coinNameArrow = coinNameArrow;
    this.coinNameTv = coinNameTv;
    this.defFeeTitle = defFeeTitle;
    this.difFeeTv = difFeeTv;
    this.exchangeAmountEt = exchangeAmountEt;
    this.feeProgressBar = feeProgressBar;
    this.hintCover = hintCover;
    this.paySwitch = paySwitch;
    this.slippageCover = slippageCover;
    this.smartTint = smartTint;
    this.switchCover = switchCover;
    this.topTitleTv = topTitleTv;
    this.toSelectCoinLin = toSelectCoinLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeToBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; with attachToParent true it must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.item_exchange_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ItemExchangeToBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id and breaks out on null; the first missing view in this order is
    // the one reported.
    missingId: {
      id = R.id.balanceProgressBar;
      ProgressBar balanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (balanceProgressBar == null) {
        break missingId;
      }

      id = R.id.balanceTitleTv;
      TextView balanceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleTv == null) {
        break missingId;
      }

      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.coinIconIm;
      ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
      if (coinIconIm == null) {
        break missingId;
      }

      id = R.id.coinNameArrow;
      ImageView coinNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (coinNameArrow == null) {
        break missingId;
      }

      id = R.id.coinNameTv;
      TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTv == null) {
        break missingId;
      }

      // No null check follows, so a missing defFeeTitle neither breaks out nor stops the later
      // lookups; null reaches the constructor.
      id = R.id.defFeeTitle;
      TextView defFeeTitle = ViewBindings.findChildViewById(rootView, id);

      // id is overwritten here, so if defFeeTitle was absent and difFeeTv is also absent, the
      // error names difFeeTv rather than defFeeTitle.
      id = R.id.difFeeTv;
      TextView difFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (difFeeTv == null) {
        break missingId;
      }

      id = R.id.exchangeAmountEt;
      TextView exchangeAmountEt = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAmountEt == null) {
        break missingId;
      }

      id = R.id.feeProgressBar;
      ProgressBar feeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (feeProgressBar == null) {
        break missingId;
      }

      id = R.id.hintCover;
      View hintCover = ViewBindings.findChildViewById(rootView, id);
      if (hintCover == null) {
        break missingId;
      }

      id = R.id.paySwitch;
      CompoundButton paySwitch = ViewBindings.findChildViewById(rootView, id);
      if (paySwitch == null) {
        break missingId;
      }

      id = R.id.slippageCover;
      View slippageCover = ViewBindings.findChildViewById(rootView, id);
      if (slippageCover == null) {
        break missingId;
      }

      // Like defFeeTitle, a missing smartTint is accepted and stored as null.
      id = R.id.smartTint;
      TextView smartTint = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id keeps the error accurate when switchCover is missing after an absent
      // smartTint.
      id = R.id.switchCover;
      View switchCover = ViewBindings.findChildViewById(rootView, id);
      if (switchCover == null) {
        break missingId;
      }

      id = R.id.topTitleTv;
      TextView topTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleTv == null) {
        break missingId;
      }

      id = R.id.toSelectCoinLin;
      LinearLayout toSelectCoinLin = ViewBindings.findChildViewById(rootView, id);
      if (toSelectCoinLin == null) {
        break missingId;
      }

      // All fifteen required views are non-null here; the two optional ones may be null, and the
      // root must be a LinearLayout for the cast.
      return new ItemExchangeToBinding((LinearLayout) rootView, balanceProgressBar, balanceTitleTv, balanceTv, coinIconIm, coinNameArrow, coinNameTv, defFeeTitle, difFeeTv, exchangeAmountEt, feeProgressBar, hintCover, paySwitch, slippageCover, smartTint, switchCover, topTitleTv, toSelectCoinLin);
    }
    // Only required views lead here, so the name reported is never that of defFeeTitle or
    // smartTint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
