/*
 * Binds the two text views of an adapter_search_dapp_item row to final fields. Both inflate
 * overloads end in bind, which finds dappAddress and then dappName below the root. bind stops at
 * the first one absent and throws with its resource name. When both exist, it wraps them together
 * with the LinearLayout root.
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
 * View binding of adapter_search_dapp_item: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterSearchDappItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dappAddress;

  @NonNull
  public final TextView dappName;

  private AdapterSearchDappItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dappAddress, @NonNull TextView dappName) {
    this.rootView = rootView;
    this.dappAddress = dappAddress;
    this.dappName = dappName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchDappItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchDappItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself only when asked. A null parent is
    // therefore allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.adapter_search_dapp_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterSearchDappItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dappAddress;
      TextView dappAddress = ViewBindings.findChildViewById(rootView, id);
      if (dappAddress == null) {
        break missingId;
      }

      // Reached only when dappAddress was found. If both views are missing, the error names
      // dappAddress, never dappName.
      id = R.id.dappName;
      TextView dappName = ViewBindings.findChildViewById(rootView, id);
      if (dappName == null) {
        break missingId;
      }

      return new AdapterSearchDappItemBinding((LinearLayout) rootView, dappAddress, dappName);
    }
    // Gives the message a readable package:type/name form instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
