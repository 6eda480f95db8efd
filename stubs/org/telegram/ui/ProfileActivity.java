// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A plain profile: avatar, name, @username and phone of the user in "user_id".
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        TLRPC.User user = getMessagesController().getUser(arguments != null ? arguments.getLong("user_id", 0) : 0);
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setTitle(user != null ? UserObject.getUserName(user) : "");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        if (user != null) {
            BackupImageView avatar = new BackupImageView(context);
            avatar.setRoundRadius(AndroidUtilities.dp(40));
            avatar.setImageDrawable(new AvatarDrawable(user, true));
            root.addView(avatar, new LinearLayout.LayoutParams(AndroidUtilities.dp(80), AndroidUtilities.dp(80)));
            addLine(root, UserObject.getUserName(user), 20);
            if (!TextUtils.isEmpty(user.username)) {
                addLine(root, "@" + user.username, 15);
            }
            if (!TextUtils.isEmpty(user.phone)) {
                addLine(root, "+" + user.phone, 15);
            }
            if (user.id == getUserConfig().clientUserId) {
                // the own profile is the host's settings: the wallet (the modules' pay password check) and signing out
                addLine(root, "Wallet", 17).setOnClickListener(v -> btok.business.provider.BtokBusinessUiProvider.Companion.get().toVerifyPassword((LaunchActivity) getParentActivity()));
                addLine(root, "Log out", 17).setOnClickListener(v -> LoginActivity.logout((LaunchActivity) getParentActivity()));
            }
        }
        fragmentView = root;
        return fragmentView;
    }

    private static TextView addLine(LinearLayout root, String text, int size) {
        TextView textView = new TextView(root.getContext());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        root.addView(textView);
        return textView;
    }
}
