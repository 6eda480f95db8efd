/*
 * Binds adapter_coin_select. inflate builds the tree and bind finds four children of its
 * LinearLayout root (the TextViews coinAddressTv and coinNameTv, and the ImageViews coinIv and
 * coinSelectIm), storing them in final fields. Construction happens only in bind after all four
 * are found. A layout missing one instead throws a NullPointerException naming that id.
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
 * View binding of adapter_coin_select: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterCoinSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinAddressTv;

  @NonNull
  public final ImageView coinIv;

  @NonNull
  public final TextView coinNameTv;

  @NonNull
  public final ImageView coinSelectIm;

  private AdapterCoinSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView coinAddressTv, @NonNull ImageView coinIv, @NonNull TextView coinNameTv, @NonNull ImageView coinSelectIm) {
    this.rootView = rootView;
    this.coinAddressTv = coinAddressTv;
    this.coinIv = coinIv;
    this.coinNameTv = coinNameTv;
    this.coinSelectIm = coinSelectIm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCoinSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCoinSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout's own root
    // with layout params from parent. Attaching, if asked, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.adapter_coin_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterCoinSelectBinding bind(@NonNull View rootView) {
    // The four searches run in field order, and the first that returns null breaks with id naming
    // it. For example, a layout lacking coinIv and coinSelectIm reports coinIv.
    int id;
    missingId: {
      id = R.id.coinAddressTv;
      TextView coinAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (coinAddressTv == null) {
        break missingId;
      }

      id = R.id.coinIv;
      ImageView coinIv = ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.coinNameTv;
      TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTv == null) {
        break missingId;
      }

      id = R.id.coinSelectIm;
      ImageView coinSelectIm = ViewBindings.findChildViewById(rootView, id);
      if (coinSelectIm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AdapterCoinSelectBinding((LinearLayout) rootView, coinAddressTv, coinIv, coinNameTv, coinSelectIm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
