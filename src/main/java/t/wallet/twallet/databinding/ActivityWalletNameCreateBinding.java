/*
 * Binds activity_wallet_name_create. inflate creates the tree and bind finds six views under the
 * LinearLayout root: two EditTexts (bindNameEt and goneEt), an ImageView, a BtokWalletToolBar and
 * two TextViews. These are kept in final fields. An instance exists only when all six were found;
 * otherwise bind throws a NullPointerException naming the first missing id.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of activity_wallet_name_create: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityWalletNameCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bindNameEt;

  @NonNull
  public final ImageView clearIm;

  @NonNull
  public final EditText goneEt;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvErrorHint;

  private ActivityWalletNameCreateBinding(@NonNull LinearLayout rootView, @NonNull EditText bindNameEt, @NonNull ImageView clearIm, @NonNull EditText goneEt, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvButton, @NonNull TextView tvErrorHint) {
    this.rootView = rootView;
    this.bindNameEt = bindNameEt;
    this.clearIm = clearIm;
    this.goneEt = goneEt;
    this.toolBar = toolBar;
    this.tvButton = tvButton;
    this.tvErrorHint = tvErrorHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletNameCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletNameCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns this layout's root, while still giving it
    // layout params from parent.
    View root = inflater.inflate(R.layout.activity_wallet_name_create, parent, false);
    // Attaching is done by hand after inflation. A null parent with attachToParent true fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityWalletNameCreateBinding bind(@NonNull View rootView) {
    // Lookups follow the order bindNameEt, clearIm, goneEt, toolBar, tv_button, tv_error_hint. The
    // first null stops the search with id pointing at it. For example, if clearIm and
    // tv_error_hint are both absent, clearIm is reported.
    int id;
    missingId: {
      id = R.id.bindNameEt;
      EditText bindNameEt = ViewBindings.findChildViewById(rootView, id);
      if (bindNameEt == null) {
        break missingId;
      }

      id = R.id.clearIm;
      ImageView clearIm = ViewBindings.findChildViewById(rootView, id);
      if (clearIm == null) {
        break missingId;
      }

      id = R.id.goneEt;
      EditText goneEt = ViewBindings.findChildViewById(rootView, id);
      if (goneEt == null) {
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

      // The id tv_error_hint is named differently from the field tvErrorHint, and messages use the
      // id name.
      id = R.id.tv_error_hint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityWalletNameCreateBinding((LinearLayout) rootView, bindNameEt, clearIm, goneEt, toolBar, tvButton, tvErrorHint);
    }
    // Expands the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
