// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The chat list: one row per dialog held in MessagesController, newest first; a tap opens it.
// Above it, the app's red-packet ad banner (BtokBusinessUiProvider), asked to show on each resume and
// when the modules' ad timer (EventB_RedPacketBanner) opens or closes a banner's window; the modules'
// pinned channel and ACE price bar (its channels' updates asked for on each resume); "New group".
// Its dialogs loaded, the groups among them go to the modules (MessagesController.loadDialogs); a tap on the
// pinned channel opens it, by the id the modules keep for it (getTopChannelIdAbs).
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

import java.util.ArrayList;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.ui.AceViewVo;
import btok.business.provider.ui.RedPacketBannerViewVo;

import com.velriro.base.notification.EventBusBtok;
import com.velriro.business.api.ace.AceMessageUpdateEvent;
import com.velriro.business.notification.model.EventB_RedPacketBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DialogsActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private LinearLayout listView;
    private RedPacketBannerViewVo redPacketBanner;
    private AceViewVo aceView;
    private boolean aceClosed;

    public DialogsActivity() {
        super();
    }

    public DialogsActivity(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.dialogsNeedReload);
        getNotificationCenter().addObserver(this, NotificationCenter.didReceiveNewMessages);
        EventBusBtok.Companion.get().register(this);
        getMessagesController().loadDialogs();
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.dialogsNeedReload);
        getNotificationCenter().removeObserver(this, NotificationCenter.didReceiveNewMessages);
        EventBusBtok.Companion.get().unregister(this);
        if (redPacketBanner != null) {
            redPacketBanner.viewDestory();
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Chats");
        ScrollView scrollView = new ScrollView(context);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listView);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        redPacketBanner = BtokBusinessUiProvider.Companion.get().getRedPacketBannerView(context);
        View banner = redPacketBanner.getView();
        redPacketBanner.setVisibilityCallBack(banner::setVisibility);
        banner.setVisibility(View.GONE);
        root.addView(banner);
        addModuleBars(root);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        fragmentView = root;
        fillList();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        fillList();
        if (redPacketBanner != null) {
            redPacketBanner.showBannerRedPacket();
        }
        // the channels' updates: an ACE channel's new price messages are fetched (AceMessageUpdateEvent follows)
        for (TLRPC.Dialog dialog : getMessagesController().getAllDialogs()) {
            if (dialog.id < 0) {
                BusinessApiProvider.Companion.get().isAceChannelMessageUpdate(-dialog.id);
            }
        }
        showAceMessage();
    }

    /** The modules' bars above the chat list: the pinned channel, the ACE price bar; and the host's "New group". */
    private void addModuleBars(LinearLayout root) {
        Context context = root.getContext();
        View topChannel = BtokBusinessUiProvider.Companion.get().topChannelView(context).getView();
        topChannel.setOnClickListener(v -> {
            long channelId = BusinessReportApiProvider.Companion.get().getTopChannelIdAbs();
            if (channelId > 0) {
                Bundle args = new Bundle();
                args.putLong("chat_id", channelId);
                presentFragment(new ChatActivity(args));
            }
        });
        root.addView(topChannel);
        aceView = BtokBusinessUiProvider.Companion.get().getAceView(context);
        aceView.setViewVisibility(View.GONE);
        aceView.setCanelOnClickListener(v -> {
            aceClosed = true;
            aceView.setViewVisibility(View.GONE);
        });
        root.addView(aceView.getView());
        TextView newGroup = new TextView(context);
        newGroup.setText("New group");
        newGroup.setTextSize(16);
        newGroup.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        newGroup.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        newGroup.setOnClickListener(v -> presentFragment(new GroupCreateFinalActivity()));
        root.addView(newGroup);
    }

    /** The newest ACE price message, unless the bar was closed. */
    private void showAceMessage() {
        if (aceView == null || aceClosed) {
            return;
        }
        BusinessApiProvider.Companion.get().getAceLastMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    aceView.updateView(model);
                    aceView.setViewVisibility(View.VISIBLE);
                }, FileLog::e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAceMessageUpdate(AceMessageUpdateEvent event) {
        showAceMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketBanner(EventB_RedPacketBanner event) {
        if (redPacketBanner == null) {
            return;
        }
        if ("show_banner".equals(event.getAction())) {
            redPacketBanner.showBannerRedPacket();
        } else if ("close_banner".equals(event.getAction())) {
            redPacketBanner.dismissBannerRedPacket();
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Every notification rebuilds the whole list, whatever its id or arguments; the real
        // fragment checks the id and updates only what changed.
        fillList();
    }

    static String dialogTitle(BaseFragment fragment, long did) {
        if (did < 0) {
            TLRPC.Chat chat = fragment.getMessagesController().getChat(-did);
            return chat != null ? chat.title : "";
        }
        TLRPC.User user = fragment.getMessagesController().getUser(did);
        return user != null ? org.telegram.messenger.UserObject.getUserName(user) : "";
    }

    /**
     * Rows are plain views made anew for all dialogs on each call, not recycled cells in a
     * RecyclerView-based list as in the real chat list. So every resume and every notification
     * costs work in proportion to the number of dialogs.
     */
    private void fillList() {
        if (listView == null) {
            return;
        }
        listView.removeAllViews();
        Context context = listView.getContext();
        for (TLRPC.Dialog dialog : getMessagesController().getAllDialogs()) {
            long did = dialog.id;
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));

            BackupImageView avatar = new BackupImageView(context);
            avatar.setRoundRadius(AndroidUtilities.dp(24));
            AvatarDrawable avatarDrawable = new AvatarDrawable();
            if (did < 0) {
                avatarDrawable.setInfo(getMessagesController().getChat(-did));
            } else {
                avatarDrawable.setInfo(getMessagesController().getUser(did));
            }
            // Only the initials drawable is set, so a row never shows a profile photo; the real
            // chat list loads the user's or chat's photo into the avatar.
            avatar.setImageDrawable(avatarDrawable);
            row.addView(avatar, new LinearLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(AndroidUtilities.dp(12), 0, 0, 0);
            TextView title = new TextView(context);
            title.setText(dialogTitle(this, did));
            title.setTextSize(16);
            title.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            title.setSingleLine(true);
            texts.addView(title);
            TextView last = new TextView(context);
            ArrayList<MessageObject> messages = getMessagesController().dialogMessage.get(did);
            // The second line holds only the text of the last message in the dialog's list; the
            // real dialog cell also shows the message time and an unread counter.
            last.setText(messages == null || messages.isEmpty() ? "" : messages.get(messages.size() - 1).messageText);
            last.setTextSize(14);
            last.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
            last.setSingleLine(true);
            last.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(last);
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

            row.setOnClickListener(v -> {
                Bundle args = new Bundle();
                if (did < 0) {
                    args.putLong("chat_id", -did);
                } else {
                    args.putLong("user_id", did);
                }
                presentFragment(new ChatActivity(args));
            });
            listView.addView(row);
        }
    }
}
