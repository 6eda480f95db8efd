/*
 * Wraps dialog_change_wallet_name_layout in final fields: the name EditText, the cancel and
 * confirm texts and an error hint text. bind finds these four under the root in order. It either
 * builds the holder or throws a NullPointerException with the first missing id's resource name.
 * Both inflate overloads inflate the layout and then call bind.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of dialog_change_wallet_name_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class DialogChangeWalletNameLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText bindNameEt;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Found under the snake-case layout id tv_error_hint.
   */
  @NonNull
  public final TextView tvErrorHint;

  private DialogChangeWalletNameLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText bindNameEt, @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull TextView tvErrorHint) {
    this.rootView = rootView;
    this.bindNameEt = bindNameEt;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.tvErrorHint = tvErrorHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeWalletNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached and no LayoutParams are
    // created from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeWalletNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_wallet_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static DialogChangeWalletNameLayoutBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that it still holds the failed id once the labeled block is
    // left by a break.
    int id;
    missingId: {
      id = R.id.bindNameEt;
      EditText bindNameEt = ViewBindings.findChildViewById(rootView, id);
      if (bindNameEt == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      return new DialogChangeWalletNameLayoutBinding((LinearLayout) rootView, bindNameEt, cancelTv, confirmTv, tvErrorHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, never after the return. The message is the fixed prefix joined to
    // the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
