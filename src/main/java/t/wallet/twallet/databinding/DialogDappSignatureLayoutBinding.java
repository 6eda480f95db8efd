/*
 * Holds the eleven views of dialog_dapp_signature_layout in typed final fields. Eight are text
 * views, among them the auth data, the contract and wallet details, and the confirm and deny
 * buttons. The other three are the sender, close and network icons. bind checks each id in
 * declaration order and throws on the first one missing; when all are present, it builds the
 * holder around the LinearLayout root. The inflate overloads reach bind after inflating.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of dialog_dapp_signature_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class DialogDappSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView authData;

  /**
   * Typed TextView even though the layout id names a button.
   */
  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonDeny;

  @NonNull
  public final TextView contractAddress;

  @NonNull
  public final ImageView dappIconFrom;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView networkIcon;

  @NonNull
  public final TextView walletAddress;

  @NonNull
  public final TextView walletName;

  @NonNull
  public final TextView walletNetwork;

  /**
   * Private; the twelve arguments are each set once and never reassigned.
   */
  private DialogDappSignatureLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView authData, @NonNull TextView buttonConfirm, @NonNull TextView buttonDeny, @NonNull TextView contractAddress, @NonNull ImageView dappIconFrom, @NonNull TextView fromName, @NonNull ImageView ivClose, @NonNull ImageView networkIcon, @NonNull TextView walletAddress, @NonNull TextView walletName, @NonNull TextView walletNetwork) {
    this.rootView = rootView;
    this.authData = authData;
    this.buttonConfirm = buttonConfirm;
    this.buttonDeny = buttonDeny;
    this.contractAddress = contractAddress;
    this.dappIconFrom = dappIconFrom;
    this.fromName = fromName;
    this.ivClose = ivClose;
    this.networkIcon = networkIcon;
    this.walletAddress = walletAddress;
    this.walletName = walletName;
    this.walletNetwork = walletNetwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDappSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDappSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view the layout root. With attachToParent true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_dapp_signature_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static DialogDappSignatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one. If wallet_name and
    // wallet_network are both absent, the block exits at wallet_name and only that view is
    // reported.
    missingId: {
      // Layout ids here mix snake case, such as auth_data and wallet_address, with camel case,
      // such as dappIconFrom. All field names are camel case.
      id = R.id.auth_data;
      TextView authData = ViewBindings.findChildViewById(rootView, id);
      if (authData == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_deny;
      TextView buttonDeny = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeny == null) {
        break missingId;
      }

      id = R.id.contract_address;
      TextView contractAddress = ViewBindings.findChildViewById(rootView, id);
      if (contractAddress == null) {
        break missingId;
      }

      id = R.id.dappIconFrom;
      ImageView dappIconFrom = ViewBindings.findChildViewById(rootView, id);
      if (dappIconFrom == null) {
        break missingId;
      }

      id = R.id.fromName;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.networkIcon;
      ImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.wallet_address;
      TextView walletAddress = ViewBindings.findChildViewById(rootView, id);
      if (walletAddress == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      TextView walletName = ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.wallet_network;
      TextView walletNetwork = ViewBindings.findChildViewById(rootView, id);
      if (walletNetwork == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast still fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new DialogDappSignatureLayoutBinding((LinearLayout) rootView, authData, buttonConfirm, buttonDeny, contractAddress, dappIconFrom, fromName, ivClose, networkIcon, walletAddress, walletName, walletNetwork);
    }
    // Resolves the failed integer id to its package:type/name string so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
