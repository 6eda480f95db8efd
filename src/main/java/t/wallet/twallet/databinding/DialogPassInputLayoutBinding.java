/*
 * Binds the dialog_pass_input_layout tree, whose root is a ConstraintLayout, to thirteen public
 * final fields naming its children. Among them are an EditText, a ProgressBar and several image,
 * frame, linear and text views. inflate builds the tree from the layout resource and passes its
 * root to bind. bind looks up each child in a fixed order and calls the private constructor only
 * when all of them are present; a single missing child makes bind throw rather than return.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;

public final class DialogPassInputLayoutBinding implements ViewBinding {
  /**
   * Private root. getRoot exposes it typed as ConstraintLayout, and bind's cast to that type means
   * a layout whose root is some other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed EditText, so whatever widget carries R.id.bindPassEt must be an EditText or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText bindPassEt;

  @NonNull
  public final ImageView clearIm01;

  @NonNull
  public final FrameLayout frBindEmailEt;

  @NonNull
  public final FrameLayout frHint;

  @NonNull
  public final ImageView icEyes01;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout keyboardViewPlace;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup succeeded, so all thirteen fields are set to
   * non-null views.
   */
  private DialogPassInputLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText bindPassEt, @NonNull ImageView clearIm01,
      @NonNull FrameLayout frBindEmailEt, @NonNull FrameLayout frHint, @NonNull ImageView icEyes01,
      @NonNull ImageView ivClose, @NonNull LinearLayout keyboardViewPlace,
      @NonNull LinearLayout llContent, @NonNull ProgressBar progressBar, @NonNull TextView tvButton,
      @NonNull TextView tvContent, @NonNull TextView tvErrorHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bindPassEt = bindPassEt;
    this.clearIm01 = clearIm01;
    this.frBindEmailEt = frBindEmailEt;
    this.frHint = frHint;
    this.icEyes01 = icEyes01;
    this.ivClose = ivClose;
    this.keyboardViewPlace = keyboardViewPlace;
    this.llContent = llContent;
    this.progressBar = progressBar;
    this.tvButton = tvButton;
    this.tvContent = tvContent;
    this.tvErrorHint = tvErrorHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so its layout_
    // attributes take effect only after the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps root as the inflated layout's own
    // root, which bind needs. Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.dialog_pass_input_layout, parent, false);
    // A true flag combined with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassInputLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // On the first null lookup, control jumps out of this block to the throw. When all thirteen
    // views are found, the return inside the block leaves the method.
    missingId: {
      id = R.id.bindPassEt;
      EditText bindPassEt = ViewBindings.findChildViewById(rootView, id);
      if (bindPassEt == null) {
        break missingId;
      }

      id = R.id.clearIm01;
      ImageView clearIm01 = ViewBindings.findChildViewById(rootView, id);
      if (clearIm01 == null) {
        break missingId;
      }

      id = R.id.frBindEmailEt;
      FrameLayout frBindEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (frBindEmailEt == null) {
        break missingId;
      }

      id = R.id.frHint;
      FrameLayout frHint = ViewBindings.findChildViewById(rootView, id);
      if (frHint == null) {
        break missingId;
      }

      id = R.id.icEyes01;
      ImageView icEyes01 = ViewBindings.findChildViewById(rootView, id);
      if (icEyes01 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyboardViewPlace;
      LinearLayout keyboardViewPlace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewPlace == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_button;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPassInputLayoutBinding((ConstraintLayout) rootView, bindPassEt, clearIm01,
          frBindEmailEt, frHint, icEyes01, ivClose, keyboardViewPlace, llContent, progressBar,
          tvButton, tvContent, tvErrorHint, tvTitle);
    }
    // Example: if ll_content is absent, lookups stop there with id equal to R.id.ll_content, and
    // the message ends with "<package>:id/ll_content". progressBar and the later views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
