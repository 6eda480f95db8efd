/*
 * Wraps one inflated wallet row layout with typed references to its LinearLayout root and six
 * child views, so callers skip their own lookups. Both inflate overloads inflate the layout
 * resource and hand the root to bind, which finds every child by id and builds the instance
 * through the private constructor. bind is also the entry point for a row view inflated elsewhere.
 * All fields are final and set once, so a binding stays tied to the views it was built from.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of item_manage_wallet_mnemonic_single: its LinearLayout root and the views the wallet code reads.
 */
public final class ItemManageWalletMnemonicSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvAddToWallet;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvWalletAddress;

  @NonNull
  public final TextView tvWalletName;

  private ItemManageWalletMnemonicSingleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit, @NonNull ImageView ivSelect, @NonNull TextView tvAddToWallet, @NonNull TextView tvDelete, @NonNull TextView tvWalletAddress, @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivSelect = ivSelect;
    this.tvAddToWallet = tvAddToWallet;
    this.tvDelete = tvDelete;
    this.tvWalletAddress = tvWalletAddress;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageWalletMnemonicSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root whose layout params come from
    // no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageWalletMnemonicSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and the add happens by hand on the next lines.
    View root = inflater.inflate(R.layout.item_manage_wallet_mnemonic_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ItemManageWalletMnemonicSingleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found; the checks run in field order, ivEdit first.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvAddToWallet;
      TextView tvAddToWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToWallet == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      id = R.id.tvWalletName;
      TextView tvWalletName = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletName == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemManageWalletMnemonicSingleBinding((LinearLayout) rootView, ivEdit, ivSelect, tvAddToWallet, tvDelete, tvWalletAddress, tvWalletName);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
