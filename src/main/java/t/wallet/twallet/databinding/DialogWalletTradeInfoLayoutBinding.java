/*
 * Holds typed references to the views of the dialog_wallet_trade_info_layout layout, so callers
 * reach its close and fee icons, fee row, address and operation texts, titles and button without
 * doing their own lookups. Either inflate overload builds the layout and hands the root to bind.
 * bind looks up each required child by ID and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. Otherwise it passes all of them to the private constructor,
 * so every instance holds non-null views that stay fixed for its life.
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
import t.wallet.twallet.widget.AutoScaleTextView;

public final class DialogWalletTradeInfoLayoutBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the layout; kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMinerFee;

  @NonNull
  public final FrameLayout minerFee;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvMinerMoney;

  @NonNull
  public final TextView tvOperationType;

  @NonNull
  public final TextView tvOperationTypeTitle;

  @NonNull
  public final TextView tvPayAddress;

  @NonNull
  public final TextView tvReceiveAddress;

  @NonNull
  public final AutoScaleTextView tvTradeTitle;

  /**
   * Private, so bind is the only way to build an instance, and every field receives a view that
   * bind has already checked against null.
   */
  private DialogWalletTradeInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivMinerFee, @NonNull FrameLayout minerFee,
      @NonNull TextView title, @NonNull TextView tvButton, @NonNull TextView tvMinerMoney,
      @NonNull TextView tvOperationType, @NonNull TextView tvOperationTypeTitle,
      @NonNull TextView tvPayAddress, @NonNull TextView tvReceiveAddress,
      @NonNull AutoScaleTextView tvTradeTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivMinerFee = ivMinerFee;
    this.minerFee = minerFee;
    this.title = title;
    this.tvButton = tvButton;
    this.tvMinerMoney = tvMinerMoney;
    this.tvOperationType = tvOperationType;
    this.tvOperationTypeTitle = tvOperationTypeTitle;
    this.tvPayAddress = tvPayAddress;
    this.tvReceiveAddress = tvReceiveAddress;
    this.tvTradeTitle = tvTradeTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container until the caller adds it somewhere.
   */
  @NonNull
  public static DialogWalletTradeInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletTradeInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent while leaving the view unattached. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wallet_trade_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the ID checks on the fresh root, so a layout lacking any required child fails here
    // rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static DialogWalletTradeInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Each step stores the ID before its lookup, so when a break leaves the block, id still holds
    // the ID that was not found. Lookups run in field order and only the first missing view is
    // reported. For example, with ivClose present and ivMinerFee absent, id ends as
    // R.id.ivMinerFee and nothing after it is checked.
    missingId: {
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

      id = R.id.minerFee;
      FrameLayout minerFee = ViewBindings.findChildViewById(rootView, id);
      if (minerFee == null) {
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

      id = R.id.tvOperationTypeTitle;
      TextView tvOperationTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTypeTitle == null) {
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
      // The lookup result is assigned by type, so a view of another class under this ID throws
      // ClassCastException instead of taking the missing-ID path.
      AutoScaleTextView tvTradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; it runs only after every child
      // lookup has succeeded.
      return new DialogWalletTradeInfoLayoutBinding((LinearLayout) rootView, ivClose, ivMinerFee,
          minerFee, title, tvButton, tvMinerMoney, tvOperationType, tvOperationTypeTitle,
          tvPayAddress, tvReceiveAddress, tvTradeTitle);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the exception message
    // names the exact child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
