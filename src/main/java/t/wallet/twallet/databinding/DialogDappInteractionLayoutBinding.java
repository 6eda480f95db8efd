/*
 * Wraps the dialog_dapp_interaction_layout view tree in one object whose public final fields point
 * at its twenty-one named child views, so callers reach them without doing their own lookups.
 * Either inflate overload builds the tree from the layout resource and hands its root to bind.
 * bind finds each required child in a fixed order and passes all of them to the private
 * constructor. Callers may also call bind directly on a root they inflated themselves. If any
 * child is absent, no binding is made and bind throws instead.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;
import t.wallet.twallet.widget.CircleImageView;

public final class DialogDappInteractionLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and reached through getRoot. bind casts the root view to
   * LinearLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonDeny;

  @NonNull
  public final RelativeLayout dappInteractionProjectLayout;

  @NonNull
  public final TextView interactionContent;

  @NonNull
  public final TextView interactionGasFess;

  @NonNull
  public final RelativeLayout interactionGasLayout;

  @NonNull
  public final TextView interactionGasTitle;

  @NonNull
  public final TextView interactionTitle;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared with the app's CircleImageView type rather than a plain ImageView, so the view at
   * R.id.networkIcon must be that class or a subclass for bind to succeed.
   */
  @NonNull
  public final CircleImageView networkIcon;

  @NonNull
  public final ImageView phishingIV;

  @NonNull
  public final RelativeLayout phishingLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toAddressTv;

  @NonNull
  public final TextView walletAddress;

  @NonNull
  public final RelativeLayout walletLayout;

  @NonNull
  public final TextView walletName;

  @NonNull
  public final TextView walletNetwork;

  @NonNull
  public final RelativeLayout walletNetworkLayout;

  @NonNull
  public final TextView walletNetworkTitle;

  @NonNull
  public final TextView walletTitle;

  /**
   * Private, so instances come only from bind, after every child was found. The arguments arrive
   * in the same order as the lookups in bind and are stored as given, so no field is ever null.
   */
  private DialogDappInteractionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonConfirm, @NonNull TextView buttonDeny,
      @NonNull RelativeLayout dappInteractionProjectLayout, @NonNull TextView interactionContent,
      @NonNull TextView interactionGasFess, @NonNull RelativeLayout interactionGasLayout,
      @NonNull TextView interactionGasTitle, @NonNull TextView interactionTitle,
      @NonNull ImageView ivClose, @NonNull CircleImageView networkIcon,
      @NonNull ImageView phishingIV, @NonNull RelativeLayout phishingLayout,
      @NonNull TextView title, @NonNull TextView toAddressTv, @NonNull TextView walletAddress,
      @NonNull RelativeLayout walletLayout, @NonNull TextView walletName,
      @NonNull TextView walletNetwork, @NonNull RelativeLayout walletNetworkLayout,
      @NonNull TextView walletNetworkTitle, @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.buttonDeny = buttonDeny;
    this.dappInteractionProjectLayout = dappInteractionProjectLayout;
    this.interactionContent = interactionContent;
    this.interactionGasFess = interactionGasFess;
    this.interactionGasLayout = interactionGasLayout;
    this.interactionGasTitle = interactionGasTitle;
    this.interactionTitle = interactionTitle;
    this.ivClose = ivClose;
    this.networkIcon = networkIcon;
    this.phishingIV = phishingIV;
    this.phishingLayout = phishingLayout;
    this.title = title;
    this.toAddressTv = toAddressTv;
    this.walletAddress = walletAddress;
    this.walletLayout = walletLayout;
    this.walletName = walletName;
    this.walletNetwork = walletNetwork;
    this.walletNetworkLayout = walletNetworkLayout;
    this.walletNetworkTitle = walletNetworkTitle;
    this.walletTitle = walletTitle;
  }

  /**
   * Returns the root narrowed to LinearLayout, which the ViewBinding interface allows because Java
   * return types may be covariant.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent the inflater has
   * no container to build layout params from, so the root's own layout_ attributes have no effect
   * until the caller adds it to a container.
   */
  @NonNull
  public static DialogDappInteractionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDappInteractionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach. Here parent
    // only supplies layout params, and the explicit addView below does the attaching. This keeps
    // root as the layout's own root, which bind needs; inflating with true would return parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_dapp_interaction_layout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException. With false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDappInteractionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Labeled block: any lookup that comes back null jumps past the return to the throw below,
    // leaving id set to the view that failed. If all lookups succeed, the return inside the block
    // exits the method and the code after it never runs.
    missingId: {
      id = R.id.button_confirm;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class at this id gives a ClassCastException here rather than the
      // missing-view error.
      TextView buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_deny;
      TextView buttonDeny = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeny == null) {
        break missingId;
      }

      id = R.id.dapp_interaction_project_layout;
      RelativeLayout dappInteractionProjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (dappInteractionProjectLayout == null) {
        break missingId;
      }

      id = R.id.interaction_content;
      TextView interactionContent = ViewBindings.findChildViewById(rootView, id);
      if (interactionContent == null) {
        break missingId;
      }

      id = R.id.interaction_gas_fess;
      TextView interactionGasFess = ViewBindings.findChildViewById(rootView, id);
      if (interactionGasFess == null) {
        break missingId;
      }

      id = R.id.interaction_gas_layout;
      RelativeLayout interactionGasLayout = ViewBindings.findChildViewById(rootView, id);
      if (interactionGasLayout == null) {
        break missingId;
      }

      id = R.id.interaction_gas_title;
      TextView interactionGasTitle = ViewBindings.findChildViewById(rootView, id);
      if (interactionGasTitle == null) {
        break missingId;
      }

      id = R.id.interaction_title;
      TextView interactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (interactionTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.networkIcon;
      CircleImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.phishingIV;
      ImageView phishingIV = ViewBindings.findChildViewById(rootView, id);
      if (phishingIV == null) {
        break missingId;
      }

      id = R.id.phishingLayout;
      RelativeLayout phishingLayout = ViewBindings.findChildViewById(rootView, id);
      if (phishingLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toAddressTv;
      TextView toAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (toAddressTv == null) {
        break missingId;
      }

      id = R.id.wallet_address;
      TextView walletAddress = ViewBindings.findChildViewById(rootView, id);
      if (walletAddress == null) {
        break missingId;
      }

      id = R.id.wallet_layout;
      RelativeLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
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

      id = R.id.wallet_network_layout;
      RelativeLayout walletNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletNetworkLayout == null) {
        break missingId;
      }

      id = R.id.wallet_network_title;
      TextView walletNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletNetworkTitle == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      return new DialogDappInteractionLayoutBinding((LinearLayout) rootView, buttonConfirm,
          buttonDeny, dappInteractionProjectLayout, interactionContent, interactionGasFess,
          interactionGasLayout, interactionGasTitle, interactionTitle, ivClose, networkIcon,
          phishingIV, phishingLayout, title, toAddressTv, walletAddress, walletLayout, walletName,
          walletNetwork, walletNetworkLayout, walletNetworkTitle, walletTitle);
    }
    // Example: if button_deny is absent, id still holds R.id.button_deny. getResourceName turns it
    // into "<package>:id/button_deny", and the message ends with that name; no later ids are
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind never hands a caller a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
