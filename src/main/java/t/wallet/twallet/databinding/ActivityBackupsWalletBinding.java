/*
 * Binds the activity_backups_wallet layout. inflate creates the view tree, and bind locates
 * recyclerView, toolBar and tvEmail under the root and keeps them in final fields alongside the
 * root. Callers that already have an inflated root can call bind directly. Both routes end in the
 * same checks, so no instance exists with a missing view.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of activity_backups_wallet: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityBackupsWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvEmail;

  private ActivityBackupsWalletBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupsWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupsWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching waits until after inflation, so the
    // view returned is this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_backups_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityBackupsWalletBinding bind(@NonNull View rootView) {
    // Lookups run in the order recyclerView, toolBar, tvEmail. The first null leaves the block
    // with id naming that view, so if several views are absent, only the first is reported.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      return new ActivityBackupsWalletBinding((LinearLayout) rootView, recyclerView, toolBar, tvEmail);
    }
    // Turns the int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
