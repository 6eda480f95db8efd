/*
 * Binds the fragment_trade_record layout: a LinearLayout root containing a balance text, an
 * empty-state view, receive and transfer icons, a RecyclerView, a SmartRefreshLayout, a TabLayout,
 * a toolbar and a text for more records. Callers get a binding through either inflate overload, or
 * by passing an existing view to bind. bind checks the nine children in a fixed order and throws
 * on the first missing ID, so a returned binding always carries all of them. Fields are final and
 * set only in the private constructor.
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

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import t.wallet.twallet.R;
import t.wallet.twallet.widget.AutoScaleTextView;
import t.wallet.twallet.widget.BtokWalletToolBar;

public final class FragmentTradeRecordBinding implements ViewBinding {
  /**
   * LinearLayout root, kept private and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoScaleTextView balanceTv;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView receiveTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the TabLayout found under R.id.tableLayout; the field name matches that ID.
   */
  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tradeMoreRecordTv;

  @NonNull
  public final ImageView transferTv;

  /**
   * Only bind calls this, after every argument has been checked against null.
   */
  private FragmentTradeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull AutoScaleTextView balanceTv, @NonNull LinearLayout emptyView,
      @NonNull ImageView receiveTv, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TabLayout tableLayout,
      @NonNull BtokWalletToolBar toolBar, @NonNull TextView tradeMoreRecordTv,
      @NonNull ImageView transferTv) {
    this.rootView = rootView;
    this.balanceTv = balanceTv;
    this.emptyView = emptyView;
    this.receiveTv = receiveTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tableLayout = tableLayout;
    this.toolBar = toolBar;
    this.tradeMoreRecordTv = tradeMoreRecordTv;
    this.transferTv = transferTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form with no parent and no attachment; the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view. Attaching happens only through
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Setting id before each lookup means a break leaves id on the missing child. For example, if
    // balanceTv and emptyView are present but receiveTv is not, id is R.id.receiveTv and the
    // remaining six are never searched.
    missingId: {
      id = R.id.balanceTv;
      AutoScaleTextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.receiveTv;
      ImageView receiveTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The lookup is typed by assignment, so a child with this ID that is not a
      // SmartRefreshLayout fails with ClassCastException instead of the missing-view exception.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tradeMoreRecordTv;
      TextView tradeMoreRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (tradeMoreRecordTv == null) {
        break missingId;
      }

      id = R.id.transferTv;
      ImageView transferTv = ViewBindings.findChildViewById(rootView, id);
      if (transferTv == null) {
        break missingId;
      }

      return new FragmentTradeRecordBinding((LinearLayout) rootView, balanceTv, emptyView,
          receiveTv, recyclerView, refreshLayout, tableLayout, toolBar, tradeMoreRecordTv,
          transferTv);
    }
    // Reached only through a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
