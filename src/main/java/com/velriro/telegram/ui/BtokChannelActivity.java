/*
 * Shows a feed of recent posts from the broadcast channels in the user's dialogs, inside a view
 * object supplied by the business UI provider. The fragment creates that view once, passes itself
 * as its listener, and forwards resume and pause as visibility changes. When updateData() is
 * called, it builds entries from dialogs and messages already cached by MessagesController and
 * hands them back to the view. Clicks open a channel's public link or the chat itself.
 * Delete-dialog notifications are handled between onFragmentCreate and onFragmentDestroy.
 */
package com.velriro.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.ChannelEntityVo;
import btok.business.provider.ui.ChannelActivityVo;
import btok.business.provider.ui.listener.ChannelViewListener;

import com.velriro.base.util.StringsUtil;
import com.velriro.telegram.model.ChannelEntity;
import com.velriro.telegram.util.RedPacketUtils;
import com.h.android.HAndroid;
import com.h.android.utils.ScreenUtils;
import com.h.android.utils.TimeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

public class BtokChannelActivity extends BaseFragment implements ChannelViewListener, NotificationCenter.NotificationCenterDelegate {
    private ChannelActivityVo activityVo;
    /**
     * Maximum characters kept per post preview. It is set in createView and read when entries are
     * built, so it stays 0 until a view has been created.
     */
    private int messageLength = 0;
    /**
     * Set only in onFragmentDestroy, so holders of this fragment can tell it has finished.
     */
    private boolean hasKilled = false;

    public boolean isHasKilled() {
        return hasKilled;
    }

    public void updateData(boolean isRefresh) {
        // A refresh only scrolls the existing list to the top; it does not reload anything, which
        // happens through updateData().
        if (isRefresh) {
            if (activityVo != null) {
                activityVo.scrollToTop();
            }
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setAddToContainer(false);
        // The view object survives view recreation and is built once per fragment life;
        // onFragmentDestroy clears it.
        if (activityVo == null) {
            activityVo = BtokBusinessUiProvider.Companion.get().channelActivityView(context);
            activityVo.reloadData(this);
        }

        // Counts how many 15dp cells fit beside a 90dp margin, floored, then multiplied by 6. For
        // example, at width 1080px and density 3: (1080 - 270) / 45 = 18, and 18 * 2 * 3 = 108
        // characters.
        messageLength = (int) ((float) (ScreenUtils.Companion.getWidth() - ScreenUtils.Companion.dp(90)) / ScreenUtils.Companion.dp(15)) * 2 * 3;

        return activityVo.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activityVo != null) {
            activityVo.onVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activityVo != null) {
            activityVo.onVisibility(false);
        }
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.needDeleteDialog);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.needDeleteDialog);
        // With the view object cleared, a pending result in getChannelData and later visibility
        // calls do nothing.
        activityVo = null;
        hasKilled = true;
    }

    private void getChannelData() {
        FragmentActivity activity2;
        if (getParentActivity() instanceof FragmentActivity) {
            activity2 = ((FragmentActivity) getParentActivity());
        } else {
            activity2 = null;
        }

        // Without a FragmentActivity there is no lifecycle to bind the subscription to, so nothing
        // is loaded.
        if (activity2 == null) return;

        // Entities are built and delivered on the main thread, which owns the dialog data and the
        // views. The subscription is disposed with the host activity.
        Observable.fromCallable(() -> {
            List<ChannelEntityVo> channelEntityList = new ArrayList<>();
            List<Long> channelIdsList = new ArrayList<>();
            MessagesController messagesController = getMessagesController();
            // Iterates over a copy, not over the controller's own list.
            ArrayList<TLRPC.Dialog> dialogList = new ArrayList<>(messagesController.getAllDialogs());
            List<Long> aceIds = BusinessApiProvider.Companion.get().getAllAceChannelId();
            for (TLRPC.Dialog dialog : dialogList) {
                // Channel dialog ids are negative, so absolute values are compared with the
                // excluded ids and stored, while getChat takes the negated id.
                if (aceIds.contains(Math.abs(dialog.id))) continue;
                TLRPC.Chat chat = messagesController.getChat(-dialog.id);
                // Groups and private chats are left out; only broadcast channels pass.
                if (chat == null || !chat.broadcast) continue;
                ArrayList<MessageObject> messagesList = getMessagesController().dialogMessage.get(dialog.id);
                if (messagesList == null) continue;
                // The id is recorded even if none of the dialog's messages becomes an entry.
                channelIdsList.add(Math.abs(dialog.id));
                for (MessageObject objectItem : messagesList) {
                    // Only message types 0 and 1 become entries; messages with empty text are
                    // dropped just below.
                    if (objectItem.type != 0 && objectItem.type != 1) {
                        continue;
                    }
                    ChannelEntity channelEntity = new ChannelEntity();
                    String message = objectItem.messageOwner.message;
                    if (message.isEmpty()) continue;
                    if (RedPacketUtils.isAirDropInChannel(message)) continue;
                    channelEntity.setMessageText(StringsUtil.INSTANCE.maxTextShow(message,messageLength));
                    // A new avatar view is built for every message, so a channel with several
                    // cached posts gets one image view per entry.
                    AvatarDrawable drawable = new AvatarDrawable(chat, true);
                    BackupImageView avatarView = new BackupImageView(getParentActivity());
                    avatarView.setRoundRadius(AndroidUtilities.dp(28));
                    avatarView.setImage(ImageLocation.getForUserOrChat(chat, 1), "50_50", drawable, chat);
                    channelEntity.setAvatarView(avatarView);
                    channelEntity.setTgId(dialog.id);
                    channelEntity.setGroupKey(chat.username);
                    channelEntity.setChannelName(chat.title);
                    // last_message_date is in seconds, so it is multiplied by 1000. Every entry of
                    // a dialog shows that dialog's latest message time, in 12-hour form with
                    // AM/PM, rather than the time of its own post.
                    channelEntity.setChannelTime(TimeUtil.INSTANCE.getTimeStr(1000L * dialog.last_message_date, "yyyy-MM-dd hh:mm a", Locale.ENGLISH));
                    channelEntity.setViewAmount(String.valueOf(objectItem.messageOwner.views));
                    channelEntity.setMessageId(objectItem.getId());
                    channelEntityList.add(channelEntity);
                }
            }
            // The first list holds the post entries. The second holds each channel that had cached
            // messages, in dialog order.
            return new Pair<>(channelEntityList, channelIdsList);
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).as(HAndroid.INSTANCE.autoDisposable(activity2))
                .subscribe(pair -> {
                    if (activityVo != null) {
                        activityVo.updateChannelData(pair.getFirst(), pair.getSecond());
                    }
                });
    }


    /**
     * 获取频道列表
     */
    private void getChannelList() {
        TLRPC.TL_messages_getHistory req = new TLRPC.TL_messages_getHistory();
        req.peer = getMessagesController().getInputPeer(-1292932350L);
        req.add_offset = -14;
        req.limit = 20;
        req.offset_id = 2861;
        req.offset_date = 0;

        int reqId = getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response != null) {
                TLRPC.messages_Messages resp = (TLRPC.messages_Messages) response;
            }
        });
        getConnectionsManager().bindRequestToGuid(reqId, classGuid);
    }

    /**
     * 更新频道数据
     */
    @Override
    public void updateData() {
        getChannelData();
    }

    @Override
    public void onclick(long tgId, String groupKey, long messageId, boolean isDetail) {
        // A public username gives a link: the channel page when isDetail is set, otherwise the
        // single post by messageId.
        if (groupKey != null) {
            if (isDetail) {
                Browser.openUrl(getParentActivity(), "https://t.me/" + groupKey);
            } else {
                Browser.openUrl(getParentActivity(), "https://t.me/" + groupKey + "/" + messageId);
            }
        } else {
            if (tgId != 0L) {
                Bundle bundle = new Bundle();
                // tgId is the negative dialog id, so its negation is the positive chat id. A tgId
                // of 0 without a username does nothing.
                bundle.putLong("chat_id", -tgId);
                presentFragment(new ChatActivity(bundle));
            }
        }
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.needDeleteDialog) {
            // Arguments arrive in a fixed order: dialog id, user, chat and revoke flag; the casts
            // fail if that order changes.
            long did = (Long) args[0];
            TLRPC.User user = (TLRPC.User) args[1];
            TLRPC.Chat chat = (TLRPC.Chat) args[2];
            boolean revoke = (Boolean) args[3];
            Runnable deleteRunnable = () -> {
                if (chat != null) {
                    // If the user is not in the chat, the dialog is simply deleted. Otherwise the
                    // user removes their own account from the participants.
                    if (ChatObject.isNotInChat(chat)) {
                        getMessagesController().deleteDialog(did, 0, revoke);
                    } else {
                        getMessagesController().deleteParticipantFromChat(-did, getMessagesController().getUser(getUserConfig().getClientUserId()), null, revoke, revoke);
                    }
                } else {
                    getMessagesController().deleteDialog(did, 0, revoke);
                    // For a private dialog with a bot, the bot is also blocked after the dialog is
                    // deleted.
                    if (user != null && user.bot) {
                        getMessagesController().blockPeer(user.id);
                    }
                }
                // Folder 0 is checked afterwards, whichever branch ran.
                getMessagesController().checkIfFolderEmpty(0);
            };
            // The deletion runs at once on the notifying thread, with no confirmation step.
            deleteRunnable.run();
        }
    }
}
