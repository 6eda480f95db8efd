/*
 * Holds the search field, close icon and results RecyclerView of dialog_coin_search_layout in
 * typed final fields. The inflate overloads build the view tree and call bind, which finds these
 * three children in order. bind throws naming the first absent one, and otherwise returns the
 * holder. getRoot yields the LinearLayout root for the dialog.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of dialog_coin_search_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class DialogCoinSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText coinSearchEt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogCoinSearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText coinSearchEt, @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.coinSearchEt = coinSearchEt;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coin_search_layout, parent, false);
    // parent is dereferenced only here, so it may be null exactly when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static DialogCoinSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coinSearchEt;
      EditText coinSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (coinSearchEt == null) {
        break missingId;
      }

      // The layout id iv_close also appears in other dialog bindings, but here it is searched for
      // only under this root.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Last in the chain. If coinSearchEt or ivClose is missing, that earlier break wins and
      // recyclerView is never looked up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogCoinSearchLayoutBinding((LinearLayout) rootView, coinSearchEt, ivClose, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
