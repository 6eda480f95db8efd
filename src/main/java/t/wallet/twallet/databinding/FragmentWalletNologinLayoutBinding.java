/*
 * Binds the fragment_wallet_nologin_layout layout to three TextView fields and its LinearLayout
 * root. inflate creates the tree and bind resolves the three ids in order. bind either constructs
 * the binding or throws a NullPointerException naming the first id that was not found.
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
 * View binding of fragment_wallet_nologin_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentWalletNologinLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCrete;

  @NonNull
  public final TextView importWallet;

  @NonNull
  public final TextView tvTitle;

  private FragmentWalletNologinLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonCrete, @NonNull TextView importWallet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonCrete = buttonCrete;
    this.importWallet = importWallet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletNologinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletNologinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root; attaching by hand
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet_nologin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentWalletNologinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run buttonCrete, importWallet, tvTitle; the first null breaks out, leaving id on
    // that view for the message.
    missingId: {
      id = R.id.buttonCrete;
      TextView buttonCrete = ViewBindings.findChildViewById(rootView, id);
      if (buttonCrete == null) {
        break missingId;
      }

      id = R.id.importWallet;
      TextView importWallet = ViewBindings.findChildViewById(rootView, id);
      if (importWallet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentWalletNologinLayoutBinding((LinearLayout) rootView, buttonCrete, importWallet, tvTitle);
    }
    // Converts the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
