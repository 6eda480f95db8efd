/*
 * Binds the coin exchange layout, whose FrameLayout root carries sixteen required views, two of
 * them included sub-layouts wrapped in their own bindings. inflate creates the tree and calls
 * bind. bind checks each id in field order, turns the topView and bottomView roots into
 * ItemExchangeFromBinding and ItemExchangeToBinding objects, and builds this binding only if all
 * sixteen are found. Callers reach the sub-layouts' views through those nested bindings, not
 * through fields here.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * View binding of fragment_coin_exchange: its FrameLayout root and the views the wallet code reads.
 */
public final class FragmentCoinExchangeBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the dialog bindings, this root is a FrameLayout, so getRoot
   * returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView applyOpen;

  /**
   * Holds a binding object built from the included view, not the view itself.
   */
  @NonNull
  public final ItemExchangeToBinding bottomView;

  @NonNull
  public final TextView buttonTextTv;

  @NonNull
  public final ImageView chainIconIm;

  @NonNull
  public final ImageView changeIm;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final FrameLayout keyboardViewPlaceHolder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView security;

  @NonNull
  public final TextView slippageNotice;

  @NonNull
  public final FrameLayout submitBtn;

  @NonNull
  public final TextView swapTip;

  @NonNull
  public final LinearLayout switchChainLayout;

  @NonNull
  public final ItemExchangeFromBinding topView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the field order and the lookup order in bind; adding a view means
   * changing all three together.
   */
  private FragmentCoinExchangeBinding(@NonNull FrameLayout rootView, @NonNull TextView applyOpen, @NonNull ItemExchangeToBinding bottomView, @NonNull TextView buttonTextTv, @NonNull ImageView chainIconIm, @NonNull ImageView changeIm, @NonNull LinearLayout container, @NonNull TextView feedback, @NonNull FrameLayout keyboardViewPlaceHolder, @NonNull ProgressBar progressBar, @NonNull TextView security, @NonNull TextView slippageNotice, @NonNull FrameLayout submitBtn, @NonNull TextView swapTip, @NonNull LinearLayout switchChainLayout, @NonNull ItemExchangeFromBinding topView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.applyOpen = applyOpen;
    this.bottomView = bottomView;
    this.buttonTextTv = buttonTextTv;
    this.chainIconIm = chainIconIm;
    this.changeIm = changeIm;
    this.container = container;
    this.feedback = feedback;
    this.keyboardViewPlaceHolder = keyboardViewPlaceHolder;
    this.progressBar = progressBar;
    this.security = security;
    this.slippageNotice = slippageNotice;
    this.submitBtn = submitBtn;
    this.swapTip = swapTip;
    this.switchChainLayout = switchChainLayout;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; a caller that shows it must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attachToParent true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_coin_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentCoinExchangeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path can name whichever one failed; with
    // sixteen lookups, only the first absent id is reported even if several are gone.
    missingId: {
      id = R.id.applyOpen;
      TextView applyOpen = ViewBindings.findChildViewById(rootView, id);
      if (applyOpen == null) {
        break missingId;
      }

      id = R.id.bottomView;
      // Found as a plain View first, because only the presence of the included layout's root is
      // checked here; its typed children are resolved by ItemExchangeToBinding.bind on the next
      // step.
      View bottomView_ = ViewBindings.findChildViewById(rootView, id);
      if (bottomView_ == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind leaves the method directly, skipping the
      // missing-view message and every later lookup.
      ItemExchangeToBinding bottomView = ItemExchangeToBinding.bind(bottomView_);

      id = R.id.buttonTextTv;
      TextView buttonTextTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTv == null) {
        break missingId;
      }

      id = R.id.chainIconIm;
      ImageView chainIconIm = ViewBindings.findChildViewById(rootView, id);
      if (chainIconIm == null) {
        break missingId;
      }

      id = R.id.changeIm;
      ImageView changeIm = ViewBindings.findChildViewById(rootView, id);
      if (changeIm == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.keyboardViewPlaceHolder;
      FrameLayout keyboardViewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.security;
      TextView security = ViewBindings.findChildViewById(rootView, id);
      if (security == null) {
        break missingId;
      }

      id = R.id.slippageNotice;
      TextView slippageNotice = ViewBindings.findChildViewById(rootView, id);
      if (slippageNotice == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      FrameLayout submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.swapTip;
      TextView swapTip = ViewBindings.findChildViewById(rootView, id);
      if (swapTip == null) {
        break missingId;
      }

      // The id is switch_chain_layout while the field is switchChainLayout; search the layout XML
      // by the underscored name.
      id = R.id.switch_chain_layout;
      LinearLayout switchChainLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchChainLayout == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView_ = ViewBindings.findChildViewById(rootView, id);
      if (topView_ == null) {
        break missingId;
      }
      // Same two-step pattern as bottomView, with the from-side binding type; id still holds
      // R.id.topView while the nested bind runs.
      ItemExchangeFromBinding topView = ItemExchangeFromBinding.bind(topView_);

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; a LinearLayout root would throw
      // ClassCastException here even with every child present.
      return new FragmentCoinExchangeBinding((FrameLayout) rootView, applyOpen, bottomView, buttonTextTv, chainIconIm, changeIm, container, feedback, keyboardViewPlaceHolder, progressBar, security, slippageNotice, submitBtn, swapTip, switchChainLayout, topView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
