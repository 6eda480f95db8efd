/*
 * Holds the three child views of an adapter_net_change row in typed final fields. inflate creates
 * the layout and hands the root to bind. bind looks up each child in a fixed order and either
 * returns the holder or throws a NullPointerException naming the missing id. getRoot gives back
 * the LinearLayout root for the adapter to use.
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
 * View binding of adapter_net_change: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterNetChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chainIconIm;

  @NonNull
  public final TextView chainNameTv;

  @NonNull
  public final ImageView ivSelect;

  private AdapterNetChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView chainIconIm, @NonNull TextView chainNameTv, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.chainIconIm = chainIconIm;
    this.chainNameTv = chainNameTv;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNetChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no LayoutParams from the inflater, and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_net_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterNetChangeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is assigned before each find, so after any break it is the
    // one reported.
    int id;
    missingId: {
      id = R.id.chainIconIm;
      ImageView chainIconIm = ViewBindings.findChildViewById(rootView, id);
      if (chainIconIm == null) {
        break missingId;
      }

      id = R.id.chainNameTv;
      TextView chainNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chainNameTv == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed in is not a LinearLayout, even if
      // every child was found.
      return new AdapterNetChangeBinding((LinearLayout) rootView, chainIconIm, chainNameTv, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
