/*
 * Binds the seckey_layout_keyboard_containor layout: a LinearLayout root holding a header
 * RelativeLayout, a done icon, a FrameLayout layer and a SafeKeyboardView. inflate builds the view
 * tree, and bind looks up these four children by ID, throwing a NullPointerException that names
 * the first missing one. Otherwise bind wraps them with the root in a binding whose fields are
 * fixed for its lifetime.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;
import t.wallet.twallet.widget.safekeyboard.SafeKeyboardView;

public final class SeckeyLayoutKeyboardContainorBinding implements ViewBinding {
  /**
   * LinearLayout root, kept private and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView keyboardDone;

  @NonNull
  public final RelativeLayout keyboardHeader;

  @NonNull
  public final FrameLayout keyboardLayer;

  /**
   * Typed as SafeKeyboardView so callers reach its own methods directly. bind's typed assignment
   * throws ClassCastException if the view under this ID is of another class.
   */
  @NonNull
  public final SafeKeyboardView safeKeyboardLetter;

  /**
   * Private, so only bind creates instances, and only after all four children have been found.
   */
  private SeckeyLayoutKeyboardContainorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView keyboardDone, @NonNull RelativeLayout keyboardHeader,
      @NonNull FrameLayout keyboardLayer, @NonNull SafeKeyboardView safeKeyboardLetter) {
    this.rootView = rootView;
    this.keyboardDone = keyboardDone;
    this.keyboardHeader = keyboardHeader;
    this.keyboardLayer = keyboardLayer;
    this.safeKeyboardLetter = safeKeyboardLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment.
   */
  @NonNull
  public static SeckeyLayoutKeyboardContainorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeckeyLayoutKeyboardContainorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves attaching to the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.seckey_layout_keyboard_containor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeckeyLayoutKeyboardContainorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // id is set before each of the four lookups, so on a break it names the missing child. With
    // keyboardDone and keyboardHeader found but keyboardLayer absent, the message names
    // keyboardLayer and safeKeyboardLetter is not searched.
    missingId: {
      id = R.id.keyboardDone;
      ImageView keyboardDone = ViewBindings.findChildViewById(rootView, id);
      if (keyboardDone == null) {
        break missingId;
      }

      id = R.id.keyboardHeader;
      RelativeLayout keyboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (keyboardHeader == null) {
        break missingId;
      }

      id = R.id.keyboardLayer;
      FrameLayout keyboardLayer = ViewBindings.findChildViewById(rootView, id);
      if (keyboardLayer == null) {
        break missingId;
      }

      id = R.id.safeKeyboardLetter;
      SafeKeyboardView safeKeyboardLetter = ViewBindings.findChildViewById(rootView, id);
      if (safeKeyboardLetter == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and runs only after all four lookups succeed.
      return new SeckeyLayoutKeyboardContainorBinding((LinearLayout) rootView, keyboardDone,
          keyboardHeader, keyboardLayer, safeKeyboardLetter);
    }
    // Turns id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
