/*
 * Gives an adapter_trade_record row its five text views as typed final fields. bind looks up the
 * address, amount, date, direction and status views in that order under the root. It returns a
 * holder only if all five are present. The inflate overloads inflate the layout first and then go
 * through bind, and the holder keeps no state beyond these references.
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
 * View binding of adapter_trade_record: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterTradeRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot; the other fields are children found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tradeAddressTv;

  @NonNull
  public final TextView tradeAmountTv;

  @NonNull
  public final TextView tradeDateTv;

  @NonNull
  public final TextView tradeDirTv;

  @NonNull
  public final TextView tradeStatusTv;

  /**
   * Private constructor, so callers get instances only from bind or inflate.
   */
  private AdapterTradeRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tradeAddressTv, @NonNull TextView tradeAmountTv, @NonNull TextView tradeDateTv, @NonNull TextView tradeDirTv, @NonNull TextView tradeStatusTv) {
    this.rootView = rootView;
    this.tradeAddressTv = tradeAddressTv;
    this.tradeAmountTv = tradeAmountTv;
    this.tradeDateTv = tradeDateTv;
    this.tradeDirTv = tradeDirTv;
    this.tradeStatusTv = tradeStatusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the root's LayoutParams, and adding the view to it is left to
    // the branch below. That branch dereferences parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterTradeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw. Because id is
    // reassigned just before each lookup, a row missing both tradeDateTv and tradeStatusTv reports
    // tradeDateTv.
    missingId: {
      id = R.id.tradeAddressTv;
      TextView tradeAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeAddressTv == null) {
        break missingId;
      }

      id = R.id.tradeAmountTv;
      TextView tradeAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeAmountTv == null) {
        break missingId;
      }

      id = R.id.tradeDateTv;
      TextView tradeDateTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeDateTv == null) {
        break missingId;
      }

      id = R.id.tradeDirTv;
      TextView tradeDirTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeDirTv == null) {
        break missingId;
      }

      id = R.id.tradeStatusTv;
      TextView tradeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeStatusTv == null) {
        break missingId;
      }

      return new AdapterTradeRecordBinding((LinearLayout) rootView, tradeAddressTv, tradeAmountTv, tradeDateTv, tradeDirTv, tradeStatusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
