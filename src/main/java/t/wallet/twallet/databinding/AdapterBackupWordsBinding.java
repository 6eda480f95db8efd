/*
 * Binds adapter_backup_words, a LinearLayout with two TextViews, position and words. inflate
 * builds the tree and bind finds both by id. If either is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package t.wallet.twallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import t.wallet.twallet.R;

/**
 * View binding of adapter_backup_words: its LinearLayout root and the views the wallet code reads.
 */
public final class AdapterBackupWordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView words;

  private AdapterBackupWordsBinding(@NonNull LinearLayout rootView, @NonNull TextView position, @NonNull TextView words) {
    this.rootView = rootView;
    this.position = position;
    this.words = words;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBackupWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBackupWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false yields a detached root that already carries
    // layout params from that parent.
    View root = inflater.inflate(R.layout.adapter_backup_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Names the first missing view in the error. */
  @NonNull
  public static AdapterBackupWordsBinding bind(@NonNull View rootView) {
    // position is searched first, so when both TextViews are missing, the message names position.
    int id;
    missingId: {
      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.words;
      TextView words = ViewBindings.findChildViewById(rootView, id);
      if (words == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AdapterBackupWordsBinding((LinearLayout) rootView, position, words);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
