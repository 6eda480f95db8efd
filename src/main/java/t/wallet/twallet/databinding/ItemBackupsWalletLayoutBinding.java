/*
 * Binds the item_backups_wallet_layout layout to two TextView fields and its LinearLayout root.
 * inflate builds the tree and bind resolves both ids in order, throwing a NullPointerException
 * that names the first one missing.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of item_backups_wallet_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class ItemBackupsWalletLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the argument of bind after its cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWalletAddress;

  @NonNull
  public final TextView tvWalletName;

  private ItemBackupsWalletLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWalletAddress, @NonNull TextView tvWalletName) {
    this.rootView = rootView;
    this.tvWalletAddress = tvWalletAddress;
    this.tvWalletName = tvWalletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackupsWalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackupsWalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, its layout parameters apply but the view is not attached unless
    // attachToParent is true, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.item_backups_wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ItemBackupsWalletLayoutBinding bind(@NonNull View rootView) {
    int id;
    // tvWalletAddress is checked before tvWalletName, so if both are missing the error names
    // tvWalletAddress.
    missingId: {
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

      // Reached only with both views found; the root must be a LinearLayout.
      return new ItemBackupsWalletLayoutBinding((LinearLayout) rootView, tvWalletAddress, tvWalletName);
    }
    // Turns the int id left by the failed lookup into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
