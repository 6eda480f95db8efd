/*
 * Binds the item_exchange_from layout: labels, two images, a ProgressBar and an EditText, under a
 * LinearLayout root. inflate builds the tree from R.layout.item_exchange_from and passes it to
 * bind. bind finds the eight ids in a fixed order and passes the results to the private
 * constructor. If an id is absent it throws, naming the first missing one, so every public field
 * of a built instance is non-null.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of item_exchange_from: its LinearLayout root and the views the wallet code reads.
 */
public final class ItemExchangeFromBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountMaxTv;

  /**
   * Typed as ProgressBar, so the view with this id must be a ProgressBar or subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar balanceProgressBar;

  @NonNull
  public final TextView balanceTitleTv;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final ImageView coinIconIm;

  @NonNull
  public final ImageView coinNameArrow;

  @NonNull
  public final TextView coinNameTv;

  /**
   * Typed as EditText, unlike the TextView of the same id name in ItemExchangeToBinding, so in
   * this layout the view must be editable.
   */
  @NonNull
  public final EditText exchangeAmountEt;

  /**
   * Two ImageView and several TextView parameters sit next to each other; the call in bind must
   * keep this order or views would be wired to the wrong fields without a compile error.
   */
  private ItemExchangeFromBinding(@NonNull LinearLayout rootView, @NonNull TextView amountMaxTv, @NonNull ProgressBar balanceProgressBar, @NonNull TextView balanceTitleTv, @NonNull TextView balanceTv, @NonNull ImageView coinIconIm, @NonNull ImageView coinNameArrow, @NonNull TextView coinNameTv, @NonNull EditText exchangeAmountEt) {
    this.rootView = rootView;
    this.amountMaxTv = amountMaxTv;
    this.balanceProgressBar = balanceProgressBar;
    this.balanceTitleTv = balanceTitleTv;
    this.balanceTv = balanceTv;
    this.coinIconIm = coinIconIm;
    this.coinNameArrow = coinNameArrow;
    this.coinNameTv = coinNameTv;
    this.exchangeAmountEt = exchangeAmountEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExchangeFromBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExchangeFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attachment is done by hand below; that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_exchange_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static ItemExchangeFromBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the missing view; with
    // amountMaxTv found and balanceProgressBar missing, the error names balanceProgressBar.
    missingId: {
      id = R.id.amountMaxTv;
      TextView amountMaxTv = ViewBindings.findChildViewById(rootView, id);
      if (amountMaxTv == null) {
        break missingId;
      }

      id = R.id.balanceProgressBar;
      ProgressBar balanceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (balanceProgressBar == null) {
        break missingId;
      }

      id = R.id.balanceTitleTv;
      TextView balanceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleTv == null) {
        break missingId;
      }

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

      id = R.id.coinNameArrow;
      ImageView coinNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (coinNameArrow == null) {
        break missingId;
      }

      id = R.id.coinNameTv;
      TextView coinNameTv = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTv == null) {
        break missingId;
      }

      id = R.id.exchangeAmountEt;
      EditText exchangeAmountEt = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAmountEt == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root must be a LinearLayout for
      // the cast.
      return new ItemExchangeFromBinding((LinearLayout) rootView, amountMaxTv, balanceProgressBar, balanceTitleTv, balanceTv, coinIconIm, coinNameArrow, coinNameTv, exchangeAmountEt);
    }
    // Gives the exception the package-qualified name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
