/*
 * Holds the views of one adapter_dapp_cache_item row in typed final fields, so list code reaches
 * them without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind finds all five children by id, throws if any is absent, and otherwise creates the
 * holder. getRoot returns the LinearLayout root, and nothing changes after construction.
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
 * View binding of adapter_dapp_cache_item: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterDappCacheItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dappAddress;

  @NonNull
  public final ImageView dappCollect;

  @NonNull
  public final ImageView dappIcon;

  @NonNull
  public final TextView dappName;

  @NonNull
  public final TextView tvDelete;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AdapterDappCacheItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dappAddress, @NonNull ImageView dappCollect, @NonNull ImageView dappIcon, @NonNull TextView dappName, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.dappAddress = dappAddress;
    this.dappCollect = dappCollect;
    this.dappIcon = dappIcon;
    this.dappName = dappName;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDappCacheItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDappCacheItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching LayoutParams, and attaching happens below. A
    // call with attachToParent true and a null parent therefore throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.adapter_dapp_cache_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterDappCacheItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view. For
    // example, with dappIcon and dappName both missing, the block exits at the dappIcon check and
    // only dappIcon is reported.
    missingId: {
      id = R.id.dappAddress;
      TextView dappAddress = ViewBindings.findChildViewById(rootView, id);
      if (dappAddress == null) {
        break missingId;
      }

      id = R.id.dappCollect;
      ImageView dappCollect = ViewBindings.findChildViewById(rootView, id);
      if (dappCollect == null) {
        break missingId;
      }

      id = R.id.dappIcon;
      ImageView dappIcon = ViewBindings.findChildViewById(rootView, id);
      if (dappIcon == null) {
        break missingId;
      }

      id = R.id.dappName;
      TextView dappName = ViewBindings.findChildViewById(rootView, id);
      if (dappName == null) {
        break missingId;
      }

      // The layout id is tv_delete, and the field name is its camel-case form.
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new AdapterDappCacheItemBinding((LinearLayout) rootView, dappAddress, dappCollect, dappIcon, dappName, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
