/*
 * Binds the fragment_transfer layout and gives typed access to its transfer form. The form has
 * receive-address and amount inputs with their error texts, balance and gas texts, transfer-all
 * and copy texts, a submit LinearLayout with its label and progress bar, a back icon, and chain
 * and title texts. inflate produces the view tree, and bind resolves the fourteen children in a
 * fixed order, throwing a NullPointerException that names the first ID it cannot find. The private
 * constructor is reached only when all lookups succeed, so no public field is ever null.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;

public final class FragmentTransferBinding implements ViewBinding {
  /**
   * Root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressErrorTv;

  @NonNull
  public final TextView amountErrorTv;

  @NonNull
  public final TextView buttonTextTv;

  @NonNull
  public final TextView copyBtn;

  @NonNull
  public final TextView curBalanceTv;

  @NonNull
  public final TextView gasTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as EditText, so callers can read its text and attach watchers without a cast.
   */
  @NonNull
  public final EditText receiveEt;

  /**
   * A LinearLayout rather than a button class; it holds the view found under R.id.submitBtn.
   */
  @NonNull
  public final LinearLayout submitBtn;

  @NonNull
  public final TextView transferAllTv;

  @NonNull
  public final EditText transferNumberEt;

  @NonNull
  public final TextView tvChain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes the fourteen views in the same order
   * as the fields.
   */
  private FragmentTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressErrorTv, @NonNull TextView amountErrorTv,
      @NonNull TextView buttonTextTv, @NonNull TextView copyBtn, @NonNull TextView curBalanceTv,
      @NonNull TextView gasTv, @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull EditText receiveEt, @NonNull LinearLayout submitBtn, @NonNull TextView transferAllTv,
      @NonNull EditText transferNumberEt, @NonNull TextView tvChain, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addressErrorTv = addressErrorTv;
    this.amountErrorTv = amountErrorTv;
    this.buttonTextTv = buttonTextTv;
    this.copyBtn = copyBtn;
    this.curBalanceTv = curBalanceTv;
    this.gasTv = gasTv;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.receiveEt = receiveEt;
    this.submitBtn = submitBtn;
    this.transferAllTv = transferAllTv;
    this.transferNumberEt = transferNumberEt;
    this.tvChain = tvChain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and no attachment, leaving layout params to whichever
   * container the caller adds the root to.
   */
  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only shapes the root's layout params. The addView below
    // does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the binding for the same root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // Each id assignment comes before its lookup, so a break leaves id at the first child that was
    // not found. For example, with addressErrorTv, amountErrorTv and buttonTextTv present but
    // copyBtn absent, the error names copyBtn and the ten later IDs are skipped.
    missingId: {
      id = R.id.addressErrorTv;
      TextView addressErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorTv == null) {
        break missingId;
      }

      id = R.id.amountErrorTv;
      TextView amountErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (amountErrorTv == null) {
        break missingId;
      }

      id = R.id.buttonTextTv;
      TextView buttonTextTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTv == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      TextView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.curBalanceTv;
      TextView curBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (curBalanceTv == null) {
        break missingId;
      }

      id = R.id.gasTv;
      TextView gasTv = ViewBindings.findChildViewById(rootView, id);
      if (gasTv == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.receiveEt;
      EditText receiveEt = ViewBindings.findChildViewById(rootView, id);
      if (receiveEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      // Assigned by type, so a view under this ID that is not a LinearLayout throws
      // ClassCastException rather than following the missing-ID path.
      LinearLayout submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.transferAllTv;
      TextView transferAllTv = ViewBindings.findChildViewById(rootView, id);
      if (transferAllTv == null) {
        break missingId;
      }

      id = R.id.transferNumberEt;
      EditText transferNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (transferNumberEt == null) {
        break missingId;
      }

      id = R.id.tvChain;
      TextView tvChain = ViewBindings.findChildViewById(rootView, id);
      if (tvChain == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; this line is reached only once all fourteen
      // lookups have returned a view.
      return new FragmentTransferBinding((LinearLayout) rootView, addressErrorTv, amountErrorTv,
          buttonTextTv, copyBtn, curBalanceTv, gasTv, ivBack, progressBar, receiveEt, submitBtn,
          transferAllTv, transferNumberEt, tvChain, tvTitle);
    }
    // Resolves id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
