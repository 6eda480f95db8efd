/*
 * Binds activity_wallet_guide, whose LinearLayout root holds two TextViews, buttonCrete and
 * buttonLogin. inflate builds the tree and bind finds both by id. The binding is created only when
 * both exist; otherwise bind throws a NullPointerException that names the missing id.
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
 * View binding of activity_wallet_guide: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityWalletGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCrete;

  @NonNull
  public final TextView buttonLogin;

  private ActivityWalletGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonCrete, @NonNull TextView buttonLogin) {
    this.rootView = rootView;
    this.buttonCrete = buttonCrete;
    this.buttonLogin = buttonLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root. If attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_wallet_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityWalletGuideBinding bind(@NonNull View rootView) {
    // buttonCrete is checked first, so if both TextViews are missing, only buttonCrete is named.
    int id;
    missingId: {
      id = R.id.buttonCrete;
      TextView buttonCrete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrete == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityWalletGuideBinding((LinearLayout) rootView, buttonCrete, buttonLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
