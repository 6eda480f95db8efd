/*
 * Binds the nine views of dialog_change_miner_fee_layout to typed final fields: two EditText
 * inputs, three LinearLayout option containers, three text views and a close icon. Inflation
 * passes the root to bind, which checks each id in declaration order and throws at the first one
 * missing, naming it. Only when all nine exist is the holder built around the LinearLayout root.
 * Callers then read and wire the fields directly, and the class holds no other state.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of dialog_change_miner_fee_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class DialogChangeMinerFeeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found below the root. It is a separate view from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout advancedCon;

  @NonNull
  public final EditText baseEdit;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final LinearLayout fastCon;

  @NonNull
  public final TextView fastGasTv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final EditText limitEdit;

  @NonNull
  public final LinearLayout recommendCon;

  @NonNull
  public final TextView recommendGasTv;

  /**
   * Private; every field is set once here and never reassigned.
   */
  private DialogChangeMinerFeeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout advancedCon, @NonNull EditText baseEdit, @NonNull TextView confirmTv, @NonNull LinearLayout fastCon, @NonNull TextView fastGasTv, @NonNull ImageView ivClose, @NonNull EditText limitEdit, @NonNull LinearLayout recommendCon, @NonNull TextView recommendGasTv) {
    this.rootView = rootView;
    this.advancedCon = advancedCon;
    this.baseEdit = baseEdit;
    this.confirmTv = confirmTv;
    this.fastCon = fastCon;
    this.fastGasTv = fastGasTv;
    this.ivClose = ivClose;
    this.limitEdit = limitEdit;
    this.recommendCon = recommendCon;
    this.recommendGasTv = recommendGasTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeMinerFeeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeMinerFeeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that bind always receives the layout's own root rather than the
    // parent. Adding the view to parent happens afterwards.
    View root = inflater.inflate(R.layout.dialog_change_miner_fee_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static DialogChangeMinerFeeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always names the view being searched for, so the throw below reports exactly the first
    // gap. For example, with limitEdit and recommendGasTv both missing, the chain breaks at
    // limitEdit and that name appears in the message.
    missingId: {
      id = R.id.advancedCon;
      LinearLayout advancedCon = ViewBindings.findChildViewById(rootView, id);
      if (advancedCon == null) {
        break missingId;
      }

      id = R.id.baseEdit;
      EditText baseEdit = ViewBindings.findChildViewById(rootView, id);
      if (baseEdit == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.fastCon;
      LinearLayout fastCon = ViewBindings.findChildViewById(rootView, id);
      if (fastCon == null) {
        break missingId;
      }

      id = R.id.fastGasTv;
      TextView fastGasTv = ViewBindings.findChildViewById(rootView, id);
      if (fastGasTv == null) {
        break missingId;
      }

      // The layout id iv_close maps to the field ivClose.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.limitEdit;
      EditText limitEdit = ViewBindings.findChildViewById(rootView, id);
      if (limitEdit == null) {
        break missingId;
      }

      id = R.id.recommendCon;
      LinearLayout recommendCon = ViewBindings.findChildViewById(rootView, id);
      if (recommendCon == null) {
        break missingId;
      }

      id = R.id.recommendGasTv;
      TextView recommendGasTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendGasTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is another type, even after every child
      // lookup succeeded.
      return new DialogChangeMinerFeeLayoutBinding((LinearLayout) rootView, advancedCon, baseEdit, confirmTv, fastCon, fastGasTv, ivClose, limitEdit, recommendCon, recommendGasTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
