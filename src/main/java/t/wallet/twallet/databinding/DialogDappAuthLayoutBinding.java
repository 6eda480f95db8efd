/*
 * Wraps the view tree of the dialog_dapp_auth_layout layout, whose root is a LinearLayout, and
 * exposes its child views as typed public fields so dialog code can read and change them without
 * its own id lookups. An instance comes from inflate, which builds the tree and hands its root to
 * bind, or from bind alone for a tree that already exists. bind looks up each child by id in a
 * fixed order and throws at the first one it cannot find, so callers never get a partly filled
 * binding. All fields are final and point into the one tree returned by getRoot, so a binding is
 * tied to that tree for its whole life.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;
import t.wallet.twallet.widget.CircleImageView;

/**
 * Every public field is a view somewhere under getRoot(); none is null on a returned instance,
 * because the constructor is private and its one caller, bind, returns only after every lookup has
 * succeeded.
 */
public final class DialogDappAuthLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; bind casts the root it is given to LinearLayout,
   * so any other root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout authCountLayout;

  @NonNull
  public final TextView authCountTitle;

  @NonNull
  public final TextView authData;

  @NonNull
  public final RelativeLayout authDataLayout;

  @NonNull
  public final TextView authDataTitle;

  @NonNull
  public final TextView authGasFee;

  @NonNull
  public final RelativeLayout authGasLayout;

  @NonNull
  public final TextView authGasTitle;

  @NonNull
  public final TextView buttonConfirm;

  @NonNull
  public final TextView buttonDeny;

  @NonNull
  public final TextView contractAddress;

  @NonNull
  public final TextView contractAddressDes;

  @NonNull
  public final RelativeLayout dappAuthProjectLayout;

  @NonNull
  public final RelativeLayout dappDetectInfo;

  @NonNull
  public final RelativeLayout dappDetectLoading;

  /**
   * Typed as the custom CircleImageView, so the layout must declare this exact class (or a
   * subclass) under this id; the same holds for networkIcon and projectIcon.
   */
  @NonNull
  public final CircleImageView dappIconFrom;

  @NonNull
  public final RelativeLayout dappInfoLayout;

  @NonNull
  public final TextView dappNotContract;

  @NonNull
  public final TextView dappOpenSource;

  @NonNull
  public final TextView dappRisk;

  @NonNull
  public final TextView dappSuspect;

  /**
   * Declared as plain View, so whatever widget the layout puts under this id is accepted without a
   * type check.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView fromUrl;

  @NonNull
  public final TextView goWatch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final CircleImageView networkIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView projectContractAddress;

  @NonNull
  public final TextView projectContractAddressDes;

  @NonNull
  public final RelativeLayout projectDetectLayout;

  @NonNull
  public final TextView projectHoney;

  @NonNull
  public final CircleImageView projectIcon;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView projectSend;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final TextView requestFrom;

  @NonNull
  public final TextView title;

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
   * Arguments are positional and most share the type TextView, so reordering parameters here, or
   * arguments in bind's call, still compiles but silently wires fields to the wrong views.
   */
  private DialogDappAuthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout authCountLayout, @NonNull TextView authCountTitle,
      @NonNull TextView authData, @NonNull RelativeLayout authDataLayout,
      @NonNull TextView authDataTitle, @NonNull TextView authGasFee,
      @NonNull RelativeLayout authGasLayout, @NonNull TextView authGasTitle,
      @NonNull TextView buttonConfirm, @NonNull TextView buttonDeny,
      @NonNull TextView contractAddress, @NonNull TextView contractAddressDes,
      @NonNull RelativeLayout dappAuthProjectLayout, @NonNull RelativeLayout dappDetectInfo,
      @NonNull RelativeLayout dappDetectLoading, @NonNull CircleImageView dappIconFrom,
      @NonNull RelativeLayout dappInfoLayout, @NonNull TextView dappNotContract,
      @NonNull TextView dappOpenSource, @NonNull TextView dappRisk, @NonNull TextView dappSuspect,
      @NonNull View dividerLine, @NonNull TextView fromUrl, @NonNull TextView goWatch,
      @NonNull ImageView ivClose, @NonNull TextView loadingText,
      @NonNull CircleImageView networkIcon, @NonNull ProgressBar progressBar,
      @NonNull TextView projectContractAddress, @NonNull TextView projectContractAddressDes,
      @NonNull RelativeLayout projectDetectLayout, @NonNull TextView projectHoney,
      @NonNull CircleImageView projectIcon, @NonNull TextView projectName,
      @NonNull TextView projectSend, @NonNull TextView projectTitle, @NonNull TextView requestFrom,
      @NonNull TextView title, @NonNull TextView walletAddress,
      @NonNull RelativeLayout walletLayout, @NonNull TextView walletName,
      @NonNull TextView walletNetwork, @NonNull RelativeLayout walletNetworkLayout,
      @NonNull TextView walletNetworkTitle, @NonNull TextView walletTitle) {
    // Stores references only; nothing is checked here, since bind has already rejected null
    // lookups before calling.
    this.rootView = rootView;
    this.authCountLayout = authCountLayout;
    this.authCountTitle = authCountTitle;
    this.authData = authData;
    this.authDataLayout = authDataLayout;
    this.authDataTitle = authDataTitle;
    this.authGasFee = authGasFee;
    this.authGasLayout = authGasLayout;
    this.authGasTitle = authGasTitle;
    this.buttonConfirm = buttonConfirm;
    this.buttonDeny = buttonDeny;
    this.contractAddress = contractAddress;
    this.contractAddressDes = contractAddressDes;
    this.dappAuthProjectLayout = dappAuthProjectLayout;
    this.dappDetectInfo = dappDetectInfo;
    this.dappDetectLoading = dappDetectLoading;
    this.dappIconFrom = dappIconFrom;
    this.dappInfoLayout = dappInfoLayout;
    this.dappNotContract = dappNotContract;
    this.dappOpenSource = dappOpenSource;
    this.dappRisk = dappRisk;
    this.dappSuspect = dappSuspect;
    this.dividerLine = dividerLine;
    this.fromUrl = fromUrl;
    this.goWatch = goWatch;
    this.ivClose = ivClose;
    this.loadingText = loadingText;
    this.networkIcon = networkIcon;
    this.progressBar = progressBar;
    this.projectContractAddress = projectContractAddress;
    this.projectContractAddressDes = projectContractAddressDes;
    this.projectDetectLayout = projectDetectLayout;
    this.projectHoney = projectHoney;
    this.projectIcon = projectIcon;
    this.projectName = projectName;
    this.projectSend = projectSend;
    this.projectTitle = projectTitle;
    this.requestFrom = requestFrom;
    this.title = title;
    this.walletAddress = walletAddress;
    this.walletLayout = walletLayout;
    this.walletName = walletName;
    this.walletNetwork = walletNetwork;
    this.walletNetworkLayout = walletNetworkLayout;
    this.walletNetworkTitle = walletNetworkTitle;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDappAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and its XML layout params are not
    // resolved against any container; the caller must place it, for example as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDappAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given: LayoutInflater would
    // otherwise return the parent, not the layout's own root, and bind needs the root. The parent
    // is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_dapp_auth_layout, parent, false);
    // parent is allowed to be null only when attachToParent is false; with true and a null parent,
    // addView is called on null and throws.
    if (attachToParent) {
      // Attaching here, after inflation, keeps the root in hand for bind while still giving the
      // caller an attached view.
      parent.addView(root);
    }
    // bind runs the same id checks for freshly inflated and for existing trees, so both paths fail
    // the same way on a layout that lacks a view.
    return bind(root);
  }

  @NonNull
  public static DialogDappAuthLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    // The success path returns from inside this block, so the statements after it run only when a
    // break leaves it early.
    missingId: {
      // id is reassigned before every lookup, so at a break it names the view that was not found.
      // Example: if the layout had no auth_data view, the first two lookups pass, the third breaks
      // with id equal to R.id.auth_data, and the exception message ends with that resource's name.
      id = R.id.auth_count_layout;
      // findChildViewById is generic and casts to the local's declared type; if a view with this
      // id exists but is not a RelativeLayout, assignment throws ClassCastException rather than
      // reaching the missing-id path.
      RelativeLayout authCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (authCountLayout == null) {
        break missingId;
      }

      id = R.id.auth_count_title;
      TextView authCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (authCountTitle == null) {
        break missingId;
      }

      id = R.id.auth_data;
      TextView authData = ViewBindings.findChildViewById(rootView, id);
      if (authData == null) {
        break missingId;
      }

      id = R.id.auth_data_layout;
      RelativeLayout authDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (authDataLayout == null) {
        break missingId;
      }

      id = R.id.auth_data_title;
      TextView authDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (authDataTitle == null) {
        break missingId;
      }

      id = R.id.auth_gas_fee;
      TextView authGasFee = ViewBindings.findChildViewById(rootView, id);
      if (authGasFee == null) {
        break missingId;
      }

      id = R.id.auth_gas_layout;
      RelativeLayout authGasLayout = ViewBindings.findChildViewById(rootView, id);
      if (authGasLayout == null) {
        break missingId;
      }

      id = R.id.auth_gas_title;
      TextView authGasTitle = ViewBindings.findChildViewById(rootView, id);
      if (authGasTitle == null) {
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

      id = R.id.contract_address_des;
      TextView contractAddressDes = ViewBindings.findChildViewById(rootView, id);
      if (contractAddressDes == null) {
        break missingId;
      }

      id = R.id.dapp_auth_project_layout;
      RelativeLayout dappAuthProjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (dappAuthProjectLayout == null) {
        break missingId;
      }

      // These R.id names match the layout ids exactly, so renaming an id in the XML changes the
      // constant and this line stops compiling until it is updated.
      id = R.id.dappDetectInfo;
      RelativeLayout dappDetectInfo = ViewBindings.findChildViewById(rootView, id);
      if (dappDetectInfo == null) {
        break missingId;
      }

      id = R.id.dappDetectLoading;
      RelativeLayout dappDetectLoading = ViewBindings.findChildViewById(rootView, id);
      if (dappDetectLoading == null) {
        break missingId;
      }

      id = R.id.dappIconFrom;
      // A view found under this id that is not a CircleImageView causes a ClassCastException at
      // this assignment, not the NullPointerException used for missing views.
      CircleImageView dappIconFrom = ViewBindings.findChildViewById(rootView, id);
      if (dappIconFrom == null) {
        break missingId;
      }

      id = R.id.dappInfoLayout;
      RelativeLayout dappInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dappInfoLayout == null) {
        break missingId;
      }

      id = R.id.dappNotContract;
      TextView dappNotContract = ViewBindings.findChildViewById(rootView, id);
      if (dappNotContract == null) {
        break missingId;
      }

      id = R.id.dappOpenSource;
      TextView dappOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (dappOpenSource == null) {
        break missingId;
      }

      id = R.id.dappRisk;
      TextView dappRisk = ViewBindings.findChildViewById(rootView, id);
      if (dappRisk == null) {
        break missingId;
      }

      id = R.id.dappSuspect;
      TextView dappSuspect = ViewBindings.findChildViewById(rootView, id);
      if (dappSuspect == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // Because the local is typed View, this lookup can fail only by returning null, never by a
      // type mismatch.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fromUrl;
      TextView fromUrl = ViewBindings.findChildViewById(rootView, id);
      if (fromUrl == null) {
        break missingId;
      }

      id = R.id.goWatch;
      TextView goWatch = ViewBindings.findChildViewById(rootView, id);
      if (goWatch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      // Only an ImageView or one of its subclasses satisfies this lookup.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.networkIcon;
      CircleImageView networkIcon = ViewBindings.findChildViewById(rootView, id);
      if (networkIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Must be a ProgressBar in the layout; another widget with this id fails at assignment.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.project_contract_address;
      TextView projectContractAddress = ViewBindings.findChildViewById(rootView, id);
      if (projectContractAddress == null) {
        break missingId;
      }

      id = R.id.project_contract_address_des;
      TextView projectContractAddressDes = ViewBindings.findChildViewById(rootView, id);
      if (projectContractAddressDes == null) {
        break missingId;
      }

      id = R.id.projectDetectLayout;
      RelativeLayout projectDetectLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectDetectLayout == null) {
        break missingId;
      }

      id = R.id.projectHoney;
      TextView projectHoney = ViewBindings.findChildViewById(rootView, id);
      if (projectHoney == null) {
        break missingId;
      }

      id = R.id.projectIcon;
      CircleImageView projectIcon = ViewBindings.findChildViewById(rootView, id);
      if (projectIcon == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectSend;
      TextView projectSend = ViewBindings.findChildViewById(rootView, id);
      if (projectSend == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.request_from;
      TextView requestFrom = ViewBindings.findChildViewById(rootView, id);
      if (requestFrom == null) {
        break missingId;
      }

      // The layout id here is the bare name title, distinct from the many ids ending in _title
      // such as project_title and wallet_title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // Last lookup; reaching the constructor means every view above was found with a matching
      // type.
      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // The cast happens only after every child lookup has succeeded, so a root that is not a
      // LinearLayout fails here with ClassCastException even though all children were present.
      return new DialogDappAuthLayoutBinding((LinearLayout) rootView, authCountLayout,
          authCountTitle, authData, authDataLayout, authDataTitle, authGasFee, authGasLayout,
          authGasTitle, buttonConfirm, buttonDeny, contractAddress, contractAddressDes,
          dappAuthProjectLayout, dappDetectInfo, dappDetectLoading, dappIconFrom, dappInfoLayout,
          dappNotContract, dappOpenSource, dappRisk, dappSuspect, dividerLine, fromUrl, goWatch,
          ivClose, loadingText, networkIcon, progressBar, projectContractAddress,
          projectContractAddressDes, projectDetectLayout, projectHoney, projectIcon, projectName,
          projectSend, projectTitle, requestFrom, title, walletAddress, walletLayout, walletName,
          walletNetwork, walletNetworkLayout, walletNetworkTitle, walletTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/entry form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view therefore fails as soon as it is bound, instead of when
    // some field would later be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
