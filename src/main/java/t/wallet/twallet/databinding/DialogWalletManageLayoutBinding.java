/*
 * Binds dialog_wallet_manage_layout to six public final child fields: four RelativeLayouts, the
 * ImageView ivClose and the TextView title. inflate builds the tree and passes its root to bind.
 * bind finds the six children in a fixed order and builds the binding only if every one exists;
 * otherwise it throws with the name of the first one missing.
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

public final class DialogWalletManageLayoutBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot. bind casts it to LinearLayout, so any other root class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backWallet;

  @NonNull
  public final RelativeLayout editWallet;

  @NonNull
  public final RelativeLayout importWallet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout logOutWallet;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after all six lookups returned non-null views of the declared
   * types.
   */
  private DialogWalletManageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backWallet, @NonNull RelativeLayout editWallet,
      @NonNull RelativeLayout importWallet, @NonNull ImageView ivClose,
      @NonNull RelativeLayout logOutWallet, @NonNull TextView title) {
    this.rootView = rootView;
    this.backWallet = backWallet;
    this.editWallet = editWallet;
    this.importWallet = importWallet;
    this.ivClose = ivClose;
    this.logOutWallet = logOutWallet;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletManageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletManageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added with addView if requested, so root stays
    // the layout's own root for bind. A true flag with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dialog_wallet_manage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletManageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A null result breaks out of this block to the throw, with id naming the failed view. Success
    // returns from inside the block.
    missingId: {
      id = R.id.backWallet;
      RelativeLayout backWallet = ViewBindings.findChildViewById(rootView, id);
      if (backWallet == null) {
        break missingId;
      }

      id = R.id.editWallet;
      RelativeLayout editWallet = ViewBindings.findChildViewById(rootView, id);
      if (editWallet == null) {
        break missingId;
      }

      id = R.id.importWallet;
      RelativeLayout importWallet = ViewBindings.findChildViewById(rootView, id);
      if (importWallet == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.logOutWallet;
      RelativeLayout logOutWallet = ViewBindings.findChildViewById(rootView, id);
      if (logOutWallet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogWalletManageLayoutBinding((LinearLayout) rootView, backWallet, editWallet,
          importWallet, ivClose, logOutWallet, title);
    }
    // Example: if backWallet, editWallet and importWallet are found but iv_close is not, id is
    // R.id.iv_close. The message ends with "<package>:id/iv_close", and logOutWallet and title are
    // not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
