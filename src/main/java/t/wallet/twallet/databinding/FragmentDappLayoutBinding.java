/*
 * Binds the dapp layout: a search field with a clear icon, a TabLayout, two RecyclerViews each
 * with its own FrameLayout container, an empty-state block with two text lines, and a keyboard
 * placeholder, all under a LinearLayout root. inflate creates the tree and hands it to bind. bind
 * looks up the twelve ids in field order and throws naming the first absent one, so any binding it
 * returns has every view.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import t.wallet.twallet.R;

/**
 * View binding of fragment_dapp_layout: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentDappLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIm;

  @NonNull
  public final EditText coinSearchEt;

  @NonNull
  public final TextView dappCallBack;

  /**
   * TabLayout comes from the Material Components library, so the layout and this class need that
   * dependency.
   */
  @NonNull
  public final TabLayout dappTableLayout;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyViewContentFirst;

  @NonNull
  public final TextView emptyViewContentSecond;

  @NonNull
  public final FrameLayout keyboardViewPlace;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rvContainer;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final FrameLayout searchRvContainer;

  /**
   * Parameter order follows the field order and the lookup order in bind; adding a view means
   * editing the fields, this constructor and bind together.
   */
  private FragmentDappLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIm, @NonNull EditText coinSearchEt, @NonNull TextView dappCallBack, @NonNull TabLayout dappTableLayout, @NonNull LinearLayout emptyView, @NonNull TextView emptyViewContentFirst, @NonNull TextView emptyViewContentSecond, @NonNull FrameLayout keyboardViewPlace, @NonNull RecyclerView recyclerView, @NonNull FrameLayout rvContainer, @NonNull RecyclerView searchRecyclerView, @NonNull FrameLayout searchRvContainer) {
    this.rootView = rootView;
    this.clearIm = clearIm;
    this.coinSearchEt = coinSearchEt;
    this.dappCallBack = dappCallBack;
    this.dappTableLayout = dappTableLayout;
    this.emptyView = emptyView;
    this.emptyViewContentFirst = emptyViewContentFirst;
    this.emptyViewContentSecond = emptyViewContentSecond;
    this.keyboardViewPlace = keyboardViewPlace;
    this.recyclerView = recyclerView;
    this.rvContainer = rvContainer;
    this.searchRecyclerView = searchRecyclerView;
    this.searchRvContainer = searchRvContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDappLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDappLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; with attachToParent true, a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.fragment_dapp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentDappLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With twelve lookups, id records whichever one was last attempted; e.g. if only
    // search_rv_container is missing, the eleven earlier lookups succeed and the message ends in
    // id/search_rv_container.
    missingId: {
      id = R.id.clearIm;
      ImageView clearIm = ViewBindings.findChildViewById(rootView, id);
      if (clearIm == null) {
        break missingId;
      }

      id = R.id.coinSearchEt;
      EditText coinSearchEt = ViewBindings.findChildViewById(rootView, id);
      if (coinSearchEt == null) {
        break missingId;
      }

      id = R.id.dappCallBack;
      TextView dappCallBack = ViewBindings.findChildViewById(rootView, id);
      if (dappCallBack == null) {
        break missingId;
      }

      // The id dapp_tableLayout maps to the field dappTableLayout; the XML keeps the mixed
      // spelling.
      id = R.id.dapp_tableLayout;
      TabLayout dappTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (dappTableLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // emptyView_content_first and emptyView_content_second are looked up separately from
      // emptyView itself, so each needs its own id in the layout.
      id = R.id.emptyView_content_first;
      TextView emptyViewContentFirst = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentFirst == null) {
        break missingId;
      }

      id = R.id.emptyView_content_second;
      TextView emptyViewContentSecond = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContentSecond == null) {
        break missingId;
      }

      id = R.id.keyboardViewPlace;
      FrameLayout keyboardViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewPlace == null) {
        break missingId;
      }

      // recyclerView and search_recyclerView are distinct ids of the same type; swapping them in
      // the layout would bind each list to the other's field without any error.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_container;
      FrameLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_rv_container;
      FrameLayout searchRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchRvContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching getRoot; another root type
      // throws ClassCastException even with every child present.
      return new FragmentDappLayoutBinding((LinearLayout) rootView, clearIm, coinSearchEt, dappCallBack, dappTableLayout, emptyView, emptyViewContentFirst, emptyViewContentSecond, keyboardViewPlace, recyclerView, rvContainer, searchRecyclerView, searchRvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
