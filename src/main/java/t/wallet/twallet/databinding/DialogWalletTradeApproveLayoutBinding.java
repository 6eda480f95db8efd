/*
 * Binds dialog_wallet_trade_approve_layout, a LinearLayout-rooted tree, to ten public final child
 * fields: a FrameLayout, two ImageViews and seven TextViews. Either inflate overload builds the
 * tree from the layout resource and hands the root to bind. bind looks up each child in a fixed
 * order and calls the private constructor only when all ten are present. Otherwise it throws,
 * naming the first child it could not find.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;

public final class DialogWalletTradeApproveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed FrameLayout, so the view at R.id.estimateGasFeeLay must be a FrameLayout or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout estimateGasFeeLay;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMinerFee;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvMinerMoney;

  @NonNull
  public final TextView tvOperationType;

  @NonNull
  public final TextView tvPayAddress;

  @NonNull
  public final TextView tvReceiveAddress;

  @NonNull
  public final TextView tvTradeTitle;

  /**
   * Private and called only from bind once every lookup has succeeded, so none of the ten fields
   * can be null.
   */
  private DialogWalletTradeApproveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout estimateGasFeeLay, @NonNull ImageView ivClose,
      @NonNull ImageView ivMinerFee, @NonNull TextView title, @NonNull TextView tvButton,
      @NonNull TextView tvMinerMoney, @NonNull TextView tvOperationType,
      @NonNull TextView tvPayAddress, @NonNull TextView tvReceiveAddress,
      @NonNull TextView tvTradeTitle) {
    this.rootView = rootView;
    this.estimateGasFeeLay = estimateGasFeeLay;
    this.ivClose = ivClose;
    this.ivMinerFee = ivMinerFee;
    this.title = title;
    this.tvButton = tvButton;
    this.tvMinerMoney = tvMinerMoney;
    this.tvOperationType = tvOperationType;
    this.tvPayAddress = tvPayAddress;
    this.tvReceiveAddress = tvReceiveAddress;
    this.tvTradeTitle = tvTradeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletTradeApproveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no container layout params, and its layout_
    // attributes apply only once the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletTradeApproveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the layout's own root, which bind
    // requires. Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.dialog_wallet_trade_approve_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletTradeApproveLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any null lookup breaks out to the throw with id left at the failed view. When all ten are
    // found, the return inside the block ends the method.
    missingId: {
      id = R.id.estimateGasFeeLay;
      FrameLayout estimateGasFeeLay = ViewBindings.findChildViewById(rootView, id);
      if (estimateGasFeeLay == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMinerFee;
      ImageView ivMinerFee = ViewBindings.findChildViewById(rootView, id);
      if (ivMinerFee == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvMinerMoney;
      TextView tvMinerMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMinerMoney == null) {
        break missingId;
      }

      id = R.id.tvOperationType;
      TextView tvOperationType = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationType == null) {
        break missingId;
      }

      id = R.id.tvPayAddress;
      TextView tvPayAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAddress == null) {
        break missingId;
      }

      id = R.id.tvReceiveAddress;
      TextView tvReceiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveAddress == null) {
        break missingId;
      }

      id = R.id.tvTradeTitle;
      TextView tvTradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout, even when all
      // ten children were found.
      return new DialogWalletTradeApproveLayoutBinding((LinearLayout) rootView, estimateGasFeeLay,
          ivClose, ivMinerFee, title, tvButton, tvMinerMoney, tvOperationType, tvPayAddress,
          tvReceiveAddress, tvTradeTitle);
    }
    // Example: if tvMinerMoney is absent after the first five lookups succeed, id is
    // R.id.tvMinerMoney and the message ends with "<package>:id/tvMinerMoney". The last four views
    // are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
