/*
 * Binds activity_contract_detect. inflate creates the tree, then bind finds six child views by id
 * and stores them in final fields for callers to update: four TextViews, a ProgressBar and a
 * BtokWalletToolBar. The root is kept for getRoot. Construction happens only inside bind after all
 * six lookups pass, so the fields are never null. Any missing view raises a NullPointerException
 * naming its resource id.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of activity_contract_detect: its LinearLayout root and the views the wallet code reads.
 */
public final class ActivityContractDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coinPriceTv;

  @NonNull
  public final TextView contractAddressTv;

  @NonNull
  public final TextView contractTitleContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView safeOrRiskNotice1;

  @NonNull
  public final BtokWalletToolBar toolBar;

  private ActivityContractDetectBinding(@NonNull LinearLayout rootView, @NonNull TextView coinPriceTv, @NonNull TextView contractAddressTv, @NonNull TextView contractTitleContent, @NonNull ProgressBar progressBar, @NonNull TextView safeOrRiskNotice1, @NonNull BtokWalletToolBar toolBar) {
    this.rootView = rootView;
    this.coinPriceTv = coinPriceTv;
    this.contractAddressTv = contractAddressTv;
    this.contractTitleContent = contractTitleContent;
    this.progressBar = progressBar;
    this.safeOrRiskNotice1 = safeOrRiskNotice1;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root itself, even
    // when parent is non-null. The parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_contract_detect, parent, false);
    // Attaching is done by hand. If the flag is true and parent is null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ActivityContractDetectBinding bind(@NonNull View rootView) {
    // There are six lookups, and each overwrites id before searching. When one returns null, the
    // break leaves id pointing at it. For example, if progressBar and toolBar are both absent, the
    // search stops at progressBar and only its name appears in the error.
    int id;
    missingId: {
      id = R.id.coinPriceTv;
      TextView coinPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (coinPriceTv == null) {
        break missingId;
      }

      id = R.id.contractAddressTv;
      TextView contractAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (contractAddressTv == null) {
        break missingId;
      }

      id = R.id.contractTitleContent;
      TextView contractTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (contractTitleContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.safeOrRiskNotice1;
      TextView safeOrRiskNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (safeOrRiskNotice1 == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout's root is some other view
      // type.
      return new ActivityContractDetectBinding((LinearLayout) rootView, coinPriceTv, contractAddressTv, contractTitleContent, progressBar, safeOrRiskNotice1, toolBar);
    }
    // getResourceName returns the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
