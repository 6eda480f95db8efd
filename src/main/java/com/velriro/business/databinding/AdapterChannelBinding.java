/*
 * Collects the five views of one channel row, an avatar frame and four text views, behind a single
 * object. inflate builds the row and passes it to bind. bind finds each child by id in a fixed
 * order, casts the root to LinearLayout once all are found, and constructs the binding, so a
 * returned binding has every field set.
 */
package com.velriro.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.velriro.business.R;

/**
 * View binding for adapter_channel.
 */
public final class AdapterChannelBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout userAvatar;
    public final TextView channelNameTv;
    public final TextView attentionTv;
    public final TextView timeTv;
    public final TextView messageTv;

    /**
     * Private, so the null checks in bind are the only path to an instance.
     */
    private AdapterChannelBinding(LinearLayout rootView, FrameLayout userAvatar, TextView channelNameTv, TextView attentionTv, TextView timeTv, TextView messageTv) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
        this.channelNameTv = channelNameTv;
        this.attentionTv = attentionTv;
        this.timeTv = timeTv;
        this.messageTv = messageTv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AdapterChannelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent may be null only while attachToParent is false, because parent.addView is called
     * without a check.
     */
    public static AdapterChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.adapter_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds rootView; throws NullPointerException naming the first view of the layout that is missing.
     */
    public static AdapterChannelBinding bind(View rootView) {
        // The labeled block lets any failed lookup skip the return and fall through to the error
        // code, with id left on the lookup that failed.
        int id;
        missingId:
        {
            id = R.id.userAvatar;
            FrameLayout userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.channelNameTv;
            TextView channelNameTv = ViewBindings.findChildViewById(rootView, id);
            if (channelNameTv == null) {
                break missingId;
            }

            id = R.id.attentionTv;
            TextView attentionTv = ViewBindings.findChildViewById(rootView, id);
            if (attentionTv == null) {
                break missingId;
            }

            id = R.id.timeTv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            // messageTv is tried last, so it is reported only when the four views before it were
            // all found.
            id = R.id.messageTv;
            TextView messageTv = ViewBindings.findChildViewById(rootView, id);
            if (messageTv == null) {
                break missingId;
            }

            return new AdapterChannelBinding((LinearLayout) rootView, userAvatar, channelNameTv, attentionTv, timeTv, messageTv);
        }
        // getResourceName gives the full resource name, so a missing timeTv produces a message
        // ending in :id/timeTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
