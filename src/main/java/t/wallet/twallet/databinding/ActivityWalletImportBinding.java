/*
 * Binds activity_wallet_import, exposing ten child views of its LinearLayout root: a CheckBox, an
 * EditText, a FrameLayout, a BtokWalletToolBar and six TextViews. inflate creates the view tree
 * and delegates to bind, which finds each child by id in a fixed order. bind constructs the
 * instance only after all ten are found, so the final fields are non-null and callers can use any
 * of them without checks. A missing view instead raises a NullPointerException naming its id.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
 * View binding of activity_wallet_import: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityWalletImportBinding implements ViewBinding {
  /**
   * Kept for getRoot. It is the view bind received, not a lookup result.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chProtocol;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout keyboardViewPlace;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvErrorHind;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvTapMnemonic;

  @NonNull
  public final TextView tvTapPrivateKey;

  private ActivityWalletImportBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chProtocol, @NonNull EditText editText, @NonNull FrameLayout keyboardViewPlace, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvButton, @NonNull TextView tvErrorHind, @NonNull TextView tvProtocol, @NonNull TextView tvSecondTitle, @NonNull TextView tvTapMnemonic, @NonNull TextView tvTapPrivateKey) {
    this.rootView = rootView;
    this.chProtocol = chProtocol;
    this.editText = editText;
    this.keyboardViewPlace = keyboardViewPlace;
    this.toolBar = toolBar;
    this.tvButton = tvButton;
    this.tvErrorHind = tvErrorHind;
    this.tvProtocol = tvProtocol;
    this.tvSecondTitle = tvSecondTitle;
    this.tvTapMnemonic = tvTapMnemonic;
    this.tvTapPrivateKey = tvTapPrivateKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater set the root's layout params. Attaching is left to the
    // next lines, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.activity_wallet_import, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityWalletImportBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the ten searches, so the break leaves it at the first
    // absent view. For example, a layout lacking tvErrorHind and tvTapMnemonic is reported as
    // missing tvErrorHind, which is checked earlier.
    int id;
    missingId: {
      // Several ids use snake case (ch_protocol, tv_button and tv_protocol) while their fields use
      // camel case. The error message shows the id name.
      id = R.id.ch_protocol;
      CheckBox chProtocol = ViewBindings.findChildViewById(rootView, id);
      if (chProtocol == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      id = R.id.tvErrorHind;
      TextView tvErrorHind = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHind == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvSecondTitle;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tvTapMnemonic;
      TextView tvTapMnemonic = ViewBindings.findChildViewById(rootView, id);
      if (tvTapMnemonic == null) {
        break missingId;
      }

      id = R.id.tvTapPrivateKey;
      TextView tvTapPrivateKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTapPrivateKey == null) {
        break missingId;
      }

      // Reached only when all ten views are found. The cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityWalletImportBinding((LinearLayout) rootView, chProtocol, editText, keyboardViewPlace, toolBar, tvButton, tvErrorHind, tvProtocol, tvSecondTitle, tvTapMnemonic, tvTapPrivateKey);
    }
    // getResourceName expands the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
