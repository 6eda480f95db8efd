/*
 * Binds activity_create_password, whose LinearLayout root holds two FrameLayouts (fr_container and
 * keyboardViewPlace), a BtokWalletToolBar and the TextView tv_button. inflate builds the tree and
 * passes it to bind, which finds each child by id. bind builds the instance only when all four are
 * present.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of activity_create_password: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityCreatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final FrameLayout keyboardViewPlace;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvButton;

  private ActivityCreatePasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frContainer, @NonNull FrameLayout keyboardViewPlace, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.frContainer = frContainer;
    this.keyboardViewPlace = keyboardViewPlace;
    this.toolBar = toolBar;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root, which bind casts.
    // Attaching happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityCreatePasswordBinding bind(@NonNull View rootView) {
    // id is reassigned before every search, so a break leaves it at the first missing view. For
    // example, a layout lacking keyboardViewPlace and tv_button reports keyboardViewPlace.
    int id;
    missingId: {
      // The id name fr_container differs from the field name frContainer. The error message uses
      // the id's name, not the field's.
      id = R.id.fr_container;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.keyboardViewPlace;
      FrameLayout keyboardViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewPlace == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. A root that is not a LinearLayout fails the cast
      // with ClassCastException.
      return new ActivityCreatePasswordBinding((LinearLayout) rootView, frContainer, keyboardViewPlace, toolBar, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
