/*
 * Binds the fragment_backup_wallet_words layout, whose FrameLayout root contains a button label, a
 * RecyclerView, a title and a BtokWalletToolBar. inflate builds the view tree and passes it to
 * bind, which fetches the four children by ID and throws a NullPointerException naming the first
 * one it cannot find. The private constructor is called only after all four are found, so every
 * public field is non-null.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import t.wallet.twallet.R;
import t.wallet.twallet.widget.BtokWalletToolBar;

public final class FragmentBackupWalletWordsBinding implements ViewBinding {
  /**
   * FrameLayout root, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonTextTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final BtokWalletToolBar toolBar;

  private FragmentBackupWalletWordsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonTextTv, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull BtokWalletToolBar toolBar) {
    this.rootView = rootView;
    this.buttonTextTv = buttonTextTv;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupWalletWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupWalletWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. Attaching happens
    // in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_backup_wallet_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupWalletWordsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    // id is overwritten before each lookup, so after a break it names the missing child. The order
    // here (buttonTextTv, then recyclerView, title and toolBar) decides which ID is reported when
    // several are absent.
    missingId: {
      id = R.id.buttonTextTv;
      TextView buttonTextTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTextTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolBar;
      BtokWalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout's root type; this line is reached only when all
      // four lookups succeed.
      return new FragmentBackupWalletWordsBinding((FrameLayout) rootView, buttonTextTv,
          recyclerView, title, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
