/*
 * Binds dialog_wallet_protocol_layout to its three required children: an ImageView, a TextView and
 * a WebView. inflate builds the tree and hands the root to bind. bind finds each child in turn and
 * constructs the binding only when all three exist; otherwise it throws.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;

public final class DialogWalletProtocolLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView title;

  /**
   * Typed WebView, so bind requires the view at R.id.walletProtocol to be a WebView or a subclass,
   * otherwise the assignment throws ClassCastException.
   */
  @NonNull
  public final WebView walletProtocol;

  private DialogWalletProtocolLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView title, @NonNull WebView walletProtocol) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.title = title;
    this.walletProtocol = walletProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWalletProtocolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWalletProtocolLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the layout's own root, and then added to
    // parent only on request. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_wallet_protocol_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWalletProtocolLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The first null lookup jumps to the throw below with id still naming that view. Finding all
    // three returns from inside the block.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.walletProtocol;
      WebView walletProtocol = ViewBindings.findChildViewById(rootView, id);
      if (walletProtocol == null) {
        break missingId;
      }

      return new DialogWalletProtocolLayoutBinding((LinearLayout) rootView, ivClose, title,
          walletProtocol);
    }
    // Example: if walletProtocol is absent, id is R.id.walletProtocol and the exception message
    // ends with "<package>:id/walletProtocol".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
