/*
 * Binds a fragment layout that holds a list, the custom BtokWalletToolBar and an address TextView
 * under a LinearLayout root. inflate creates the tree and calls bind, which resolves the three ids
 * in field order and builds the binding only when every one is found, otherwise throwing with the
 * first missing id's name.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of fragment_binance_pay: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentBinancePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvAddress;

  private FragmentBinancePayBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBinancePayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBinancePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false, then adding by hand, means bind always gets the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_binance_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentBinancePayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another class under this id fails at this
      // assignment with ClassCastException rather than with the missing-view error below.
      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // Only reached once recyclerView, toolBar and tvAddress are all non-null.
      return new FragmentBinancePayBinding((LinearLayout) rootView, recyclerView, toolBar, tvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
