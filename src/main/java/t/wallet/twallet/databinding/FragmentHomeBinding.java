/*
 * Holds typed references to the views of the fragment_home layout so callers can reach them
 * without their own lookups. An instance comes from inflate, which builds the view tree from
 * R.layout.fragment_home and hands it to bind, or from bind directly on a tree that already
 * exists. bind resolves thirteen child views by id in a fixed order. It then either builds the
 * binding in one constructor call or throws, naming the first id it could not find. All fields are
 * final, so the references stay fixed for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import t.wallet.twallet.R;

/**
 * View binding of fragment_home: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addCoinIm;

  @NonNull
  public final TextView addressNameTv;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView binancePayDes;

  @NonNull
  public final TextView binancePayTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView receiveTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView transferTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout walletHomeContainer;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView addCoinIm, @NonNull TextView addressNameTv, @NonNull TextView balanceTv, @NonNull TextView binancePayDes, @NonNull TextView binancePayTv, @NonNull LinearLayout container, @NonNull ImageView ivBack, @NonNull TextView receiveTv, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView transferTv, @NonNull TextView tvTitle, @NonNull LinearLayout walletHomeContainer) {
    this.rootView = rootView;
    this.addCoinIm = addCoinIm;
    this.addressNameTv = addressNameTv;
    this.balanceTv = balanceTv;
    this.binancePayDes = binancePayDes;
    this.binancePayTv = binancePayTv;
    this.container = container;
    this.ivBack = ivBack;
    this.receiveTv = receiveTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.transferTv = transferTv;
    this.tvTitle = tvTitle;
    this.walletHomeContainer = walletHomeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root that bind received, so adding it to a hierarchy shows every view
    // referenced by the public fields.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false still lets a non-null parent supply layout parameters, and the
    // call returns the layout's own root rather than the parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the block below it still names
    // the view that was missing.
    int id;
    // Each lookup sets id first and breaks out on null, so the first missing view in this order is
    // the one reported: with addCoinIm present and addressNameTv absent, the error names
    // addressNameTv.
    missingId: {
      id = R.id.addCoinIm;
      ImageView addCoinIm = ViewBindings.findChildViewById(rootView, id);
      if (addCoinIm == null) {
        break missingId;
      }

      id = R.id.addressNameTv;
      TextView addressNameTv = ViewBindings.findChildViewById(rootView, id);
      if (addressNameTv == null) {
        break missingId;
      }

      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.binancePayDes;
      TextView binancePayDes = ViewBindings.findChildViewById(rootView, id);
      if (binancePayDes == null) {
        break missingId;
      }

      id = R.id.binancePayTv;
      TextView binancePayTv = ViewBindings.findChildViewById(rootView, id);
      if (binancePayTv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.receiveTv;
      TextView receiveTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.transferTv;
      TextView transferTv = ViewBindings.findChildViewById(rootView, id);
      if (transferTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout id is wallet_home_container; the field walletHomeContainer is its camel-case
      // form.
      id = R.id.wallet_home_container;
      LinearLayout walletHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletHomeContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, addCoinIm, addressNameTv, balanceTv, binancePayDes, binancePayTv, container, ivBack, receiveTv, recyclerView, refreshLayout, transferTv, tvTitle, walletHomeContainer);
    }
    // getResourceName turns the integer id into its package-qualified resource name, so the
    // message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
