/*
 * Binds the swap dialog layout: inflate builds the view tree, and bind pulls out the close icon
 * and the swap container, failing at once if either is absent. Both views and the root sit in
 * final fields, so a binding either has all of them or is never created.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of dialog_swap_fragment: its LinearLayout root and the views the wallet code reads.
 */
public final class DialogSwapFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout swapContainer;

  private DialogSwapFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull FrameLayout swapContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.swapContainer = swapContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always receives the new root, not the
    // parent; a true flag with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_swap_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static DialogSwapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, so when both views are missing only iv_close is named in the
    // message.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.swap_container;
      FrameLayout swapContainer = ViewBindings.findChildViewById(rootView, id);
      if (swapContainer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here; any other root type fails this cast with
      // ClassCastException.
      return new DialogSwapFragmentBinding((LinearLayout) rootView, ivClose, swapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
