/*
 * Binds the coin search layout: a search EditText, a RecyclerView and the custom BtokWalletToolBar
 * under a LinearLayout root. inflate makes the tree and bind resolves the three ids in order, so a
 * binding object exists only when all three views do.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of fragment_coin_search: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentCoinSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText coinSearchEt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BtokWalletToolBar toolBar;

  private FragmentCoinSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText coinSearchEt, @NonNull RecyclerView recyclerView, @NonNull BtokWalletToolBar toolBar) {
    this.rootView = rootView;
    this.coinSearchEt = coinSearchEt;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoinSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoinSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through addView below, after inflation with attach false; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_coin_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentCoinSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If coinSearchEt is missing, bind throws at once naming coinSearchEt, even when later views
      // are missing too.
      id = R.id.coinSearchEt;
      EditText coinSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (coinSearchEt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The lookup is generic: a view of the wrong class under toolBar fails at this assignment
      // with ClassCastException, not with the missing-view NullPointerException.
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching the type getRoot returns.
      return new FragmentCoinSearchBinding((LinearLayout) rootView, coinSearchEt, recyclerView, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
