/*
 * Binds the fragment_trade_detail layout: seven TextViews and a BtokWalletToolBar under a
 * LinearLayout root. inflate builds the tree from R.layout.fragment_trade_detail and passes it to
 * bind. bind finds each view by id in a fixed order and passes them all to the private
 * constructor, so every public field is non-null once an instance exists. If any id is absent it
 * throws instead, naming the first missing id.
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
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of fragment_trade_detail: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentTradeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fromAddressTv;

  @NonNull
  public final TextView toAddressTv;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tradeAmountTv;

  @NonNull
  public final TextView tradeHashTv;

  @NonNull
  public final TextView tradeStatusTv;

  @NonNull
  public final TextView tradeTimeTv;

  /**
   * Declared after the other TextViews and also checked last in bind, so it is the final
   * constructor argument.
   */
  @NonNull
  public final TextView minerFee;

  /**
   * Most parameters share the type TextView, so swapping two of them in the call from bind would
   * still compile but wire the wrong views; the call must follow this parameter order.
   */
  private FragmentTradeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView fromAddressTv, @NonNull TextView toAddressTv, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tradeAmountTv, @NonNull TextView tradeHashTv, @NonNull TextView tradeStatusTv, @NonNull TextView tradeTimeTv, @NonNull TextView minerFee) {
    this.rootView = rootView;
    this.fromAddressTv = fromAddressTv;
    this.toAddressTv = toAddressTv;
    this.toolBar = toolBar;
    this.tradeAmountTv = tradeAmountTv;
    this.tradeHashTv = tradeHashTv;
    this.tradeStatusTv = tradeStatusTv;
    this.tradeTimeTv = tradeTimeTv;
    this.minerFee = minerFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only contributes layout parameters here; the manual addView below decides
    // attachment.
    View root = inflater.inflate(R.layout.fragment_trade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentTradeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at a break it holds the id of the view that was not
    // found; with fromAddressTv present and toAddressTv absent, toAddressTv is reported.
    missingId: {
      id = R.id.fromAddressTv;
      TextView fromAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (fromAddressTv == null) {
        break missingId;
      }

      id = R.id.toAddressTv;
      TextView toAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (toAddressTv == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // Assigning to BtokWalletToolBar requires the view with this id to be that class, else a
      // ClassCastException is thrown.
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tradeAmountTv;
      TextView tradeAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeAmountTv == null) {
        break missingId;
      }

      id = R.id.tradeHashTv;
      TextView tradeHashTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeHashTv == null) {
        break missingId;
      }

      id = R.id.tradeStatusTv;
      TextView tradeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeStatusTv == null) {
        break missingId;
      }

      id = R.id.tradeTimeTv;
      TextView tradeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeTimeTv == null) {
        break missingId;
      }

      id = R.id.minerFee;
      TextView minerFee = ViewBindings.findChildViewById(rootView, id);
      if (minerFee == null) {
        break missingId;
      }

      // All eight lookups returned non-null; the root must be a LinearLayout for the cast to pass.
      return new FragmentTradeDetailBinding((LinearLayout) rootView, fromAddressTv, toAddressTv, toolBar, tradeAmountTv, tradeHashTv, tradeStatusTv, tradeTimeTv, minerFee);
    }
    // Builds a readable resource name from the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
