/*
 * Binds activity_wallet_container_layout, a FrameLayout root with one child FrameLayout,
 * wallet_container. inflate creates the tree and bind finds that child by id, throwing a
 * NullPointerException if it is absent.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of activity_wallet_container_layout: its FrameLayout root and the views the wallet code reads.
 */
public final class ActivityWalletContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout walletContainer;

  private ActivityWalletContainerLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout walletContainer) {
    this.rootView = rootView;
    this.walletContainer = walletContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params here. The root is attached below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallet_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityWalletContainerLayoutBinding bind(@NonNull View rootView) {
    // With a single lookup, id can only be wallet_container when the block is left early.
    int id;
    missingId: {
      id = R.id.wallet_container;
      FrameLayout walletContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise this cast throws ClassCastException.
      return new ActivityWalletContainerLayoutBinding((FrameLayout) rootView, walletContainer);
    }
    // Converts the id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
