/*
 * Binds the create-wallet layout: eight required views, among them the custom BtokWalletToolBar, a
 * container FrameLayout, a keyboard placeholder and a protocol row made of ll_protocol,
 * ch_protocol and tv_protocol, all under a LinearLayout root. inflate produces the tree and
 * delegates to bind. bind resolves the ids in field order and builds the binding only if every one
 * is found, otherwise throwing with the first missing id's name.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

/**
 * View binding of fragment_create_wallet: its LinearLayout root and the views the wallet code reads.
 */
public final class FragmentCreateWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonTextTv;

  @NonNull
  public final ImageView chProtocol;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final FrameLayout keyboardViewPlace;

  @NonNull
  public final LinearLayout llGuideIndicator;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final BtokWalletToolBar toolBar;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Parameter order follows the field order and the lookup order in bind; all three must change
   * together when a view is added.
   */
  private FragmentCreateWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonTextTv, @NonNull ImageView chProtocol, @NonNull FrameLayout frContainer, @NonNull FrameLayout keyboardViewPlace, @NonNull LinearLayout llGuideIndicator, @NonNull LinearLayout llProtocol, @NonNull BtokWalletToolBar toolBar, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.buttonTextTv = buttonTextTv;
    this.chProtocol = chProtocol;
    this.frContainer = frContainer;
    this.keyboardViewPlace = keyboardViewPlace;
    this.llGuideIndicator = llGuideIndicator;
    this.llProtocol = llProtocol;
    this.toolBar = toolBar;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, so the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root joins it solely through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentCreateWalletBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; e.g. if ll_protocol and tv_protocol are both absent, id
    // stops at R.id.ll_protocol and the message ends in id/ll_protocol.
    missingId: {
      id = R.id.buttonTextTv;
      TextView buttonTextTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTv == null) {
        break missingId;
      }

      // Three ids here use underscores (ch_protocol, ll_protocol, tv_protocol) while their fields
      // are camelCase; fr_container likewise maps to frContainer.
      id = R.id.ch_protocol;
      ImageView chProtocol = ViewBindings.findChildViewById(rootView, id);
      if (chProtocol == null) {
        break missingId;
      }

      // fr_container is also bound by FragmentContainerLayoutBinding; lookups are scoped to this
      // rootView, so views from the two layouts do not mix.
      id = R.id.fr_container;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.keyboardViewPlace;
      FrameLayout keyboardViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewPlace == null) {
        break missingId;
      }

      id = R.id.llGuideIndicator;
      LinearLayout llGuideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llGuideIndicator == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // A view of another class under toolBar fails this generic assignment with
      // ClassCastException instead of the missing-view error.
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Reached with all eight views found; the cast still requires the root to be a LinearLayout.
      return new FragmentCreateWalletBinding((LinearLayout) rootView, buttonTextTv, chProtocol, frContainer, keyboardViewPlace, llGuideIndicator, llProtocol, toolBar, tvProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
