/*
 * Binds the fragment_wallet_backup_id layout: a BtokWalletToolBar and three TextViews under a
 * LinearLayout root. inflate builds the tree and hands it to bind. bind looks up the four ids in
 * order, then either constructs the binding or throws a NullPointerException naming the first id
 * it could not find.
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
 * View binding of fragment_wallet_backup_id: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentWalletBackupIdBinding implements ViewBinding {
  /**
   * Exposed through getRoot; stored after bind casts its argument to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvWalletAddress;

  private FragmentWalletBackupIdBinding(@NonNull LinearLayout rootView, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvButton, @NonNull TextView tvEmail, @NonNull TextView tvWalletAddress) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.tvButton = tvButton;
    this.tvEmail = tvEmail;
    this.tvWalletAddress = tvWalletAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBackupIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBackupIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout's own root; a parent, if given, must
    // be non-null for the attach step below.
    View root = inflater.inflate(R.layout.fragment_wallet_backup_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentWalletBackupIdBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor, and control reaches the error with id still set to the
    // missing view.
    missingId: {
      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The layout id is tv_button; the field tvButton is its camel-case form, so renaming either
      // one needs a matching change here.
      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvWalletAddress;
      TextView tvWalletAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAddress == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; a root that is not a LinearLayout makes the
      // cast throw.
      return new FragmentWalletBackupIdBinding((LinearLayout) rootView, toolBar, tvButton, tvEmail, tvWalletAddress);
    }
    // getResourceName yields the package-qualified name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
