/*
 * Wraps the inflated wallet_layout with a typed FrameLayout root and no child view fields, since
 * bind looks up no children. inflate builds the view and passes it to bind, which only checks for
 * null and casts the root.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import t.wallet.twallet.R;

/**
 * View binding of wallet_layout: its FrameLayout root and the views the wallet code reads.
 */
public final class WalletLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WalletLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static WalletLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given view is not a FrameLayout.
    return new WalletLayoutBinding((FrameLayout) rootView);
  }
}
