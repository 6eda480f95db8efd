/*
 * Binds adapter_coin_balance_info. inflate creates the view tree and bind finds its six children
 * by id: five TextViews and the ImageView coinIconIm. These are stored with the LinearLayout root
 * in final fields. bind constructs an instance only after every lookup succeeds, so the fields are
 * never null; otherwise a NullPointerException names the first absent id.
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
 * View binding of adapter_coin_balance_info: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterCoinBalanceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final ImageView coinIconIm;

  @NonNull
  public final TextView coinNameTv;

  @NonNull
  public final TextView coinPriceTv;

  @NonNull
  public final TextView legalBalanceTv;

  @NonNull
  public final TextView tvDelete;

  private AdapterCoinBalanceInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceTv, @NonNull ImageView coinIconIm, @NonNull TextView coinNameTv, @NonNull TextView coinPriceTv, @NonNull TextView legalBalanceTv, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.balanceTv = balanceTv;
    this.coinIconIm = coinIconIm;
    this.coinNameTv = coinNameTv;
    this.coinPriceTv = coinPriceTv;
    this.legalBalanceTv = legalBalanceTv;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCoinBalanceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCoinBalanceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back for bind. A non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.adapter_coin_balance_info, parent, false);
    // Attaching is done by hand. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterCoinBalanceInfoBinding bind(@NonNull View rootView) {
    // id is set before each search and left unchanged by the break, so it names the first missing
    // view. For example, if coinPriceTv and tv_delete are both absent, coinPriceTv is reported
    // because it is checked earlier.
    int id;
    missingId: {
      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.coinIconIm;
      ImageView coinIconIm = ViewBindings.findChildViewById(rootView, id);
      if (coinIconIm == null) {
        break missingId;
      }

      id = R.id.coinNameTv;
      TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTv == null) {
        break missingId;
      }

      id = R.id.coinPriceTv;
      TextView coinPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (coinPriceTv == null) {
        break missingId;
      }

      id = R.id.legalBalanceTv;
      TextView legalBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (legalBalanceTv == null) {
        break missingId;
      }

      // The id is in snake case (tv_delete) while the field is tvDelete. The error message shows
      // the id name.
      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new AdapterCoinBalanceInfoBinding((LinearLayout) rootView, balanceTv, coinIconIm, coinNameTv, coinPriceTv, legalBalanceTv, tvDelete);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
