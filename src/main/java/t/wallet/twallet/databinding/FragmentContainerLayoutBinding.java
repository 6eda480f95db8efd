/*
 * Binds a layout with a FrameLayout root and two FrameLayout children, fr_container and
 * frProgress, so callers get both after one inflate or bind. bind checks them in that order and
 * throws naming the first absent one.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of fragment_container_layout: its FrameLayout root and the views the wallet code reads.
 */
public final class FragmentContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frContainer;

  @NonNull
  public final FrameLayout frProgress;

  private FragmentContainerLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frContainer, @NonNull FrameLayout frProgress) {
    this.rootView = rootView;
    this.frContainer = frContainer;
    this.frProgress = frProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added to parent after inflation, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static FragmentContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id spelling fr_container becomes the field frContainer, while frProgress keeps its
      // id's spelling.
      id = R.id.fr_container;
      FrameLayout frContainer = ViewBindings.findChildViewById(rootView, id);
      if (frContainer == null) {
        break missingId;
      }

      id = R.id.frProgress;
      FrameLayout frProgress = ViewBindings.findChildViewById(rootView, id);
      if (frProgress == null) {
        break missingId;
      }

      // The root cast is to FrameLayout, matching getRoot's return type; another root type throws
      // ClassCastException.
      return new FragmentContainerLayoutBinding((FrameLayout) rootView, frContainer, frProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
