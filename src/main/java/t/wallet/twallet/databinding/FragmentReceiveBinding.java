/*
 * Binds the fragment_receive layout: four standard widgets and a BtokWalletToolBar, held under a
 * LinearLayout root. inflate creates the view tree and bind resolves the five ids. bind succeeds
 * only when every id resolves; otherwise it throws a NullPointerException carrying the resource
 * name of the first one that is missing.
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
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of fragment_receive: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView codeImg;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final TextView receiveAddressTv;

  @NonNull
  public final TextView receiveNetworkTv;

  /**
   * Typed as BtokWalletToolBar, so the view with id toolBar must be of that class, or the
   * assignment from findChildViewById fails with a ClassCastException.
   */
  @NonNull
  public final BtokWalletToolBar toolBar;

  private FragmentReceiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView codeImg, @NonNull TextView copyBtn, @NonNull TextView receiveAddressTv, @NonNull TextView receiveNetworkTv, @NonNull BtokWalletToolBar toolBar) {
    this.rootView = rootView;
    this.codeImg = codeImg;
    this.copyBtn = copyBtn;
    this.receiveAddressTv = receiveAddressTv;
    this.receiveNetworkTv = receiveNetworkTv;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout parameters are applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; attachment, if requested, happens in the
    // next step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentReceiveBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which id is reported when several are missing: codeImg is checked
    // first and toolBar last.
    missingId: {
      id = R.id.codeImg;
      ImageView codeImg = ViewBindings.findChildViewById(rootView, id);
      if (codeImg == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      TextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.receiveAddressTv;
      TextView receiveAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveAddressTv == null) {
        break missingId;
      }

      id = R.id.receiveNetworkTv;
      TextView receiveNetworkTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveNetworkTv == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new FragmentReceiveBinding((LinearLayout) rootView, codeImg, copyBtn, receiveAddressTv, receiveNetworkTv, toolBar);
    }
    // Reports by name the id that was assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
