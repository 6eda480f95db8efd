/*
 * Holds the views of the activity_backup_wallet_private layout. inflate builds the view tree and
 * passes its root to bind, which finds copyBtn, toolBar and tvPrivate by id and stores them in
 * final fields. Every path to an instance goes through bind, so a binding either has all three
 * views or is never made. A missing view ends in a NullPointerException that names its id.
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
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of activity_backup_wallet_private: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityBackupWalletPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvPrivate;

  private ActivityBackupWalletPrivateBinding(@NonNull LinearLayout rootView, @NonNull TextView copyBtn, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvPrivate) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.toolBar = toolBar;
    this.tvPrivate = tvPrivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupWalletPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupWalletPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's own root, which bind
    // needs. Attaching is done by hand below. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_backup_wallet_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityBackupWalletPrivateBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it is the id of the first view not
    // found.
    int id;
    missingId: {
      id = R.id.copyBtn;
      TextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      return new ActivityBackupWalletPrivateBinding((LinearLayout) rootView, copyBtn, toolBar, tvPrivate);
    }
    // Yields the name in package:type/entry form. For example, a layout without tvPrivate gives a
    // message ending in package:id/tvPrivate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
