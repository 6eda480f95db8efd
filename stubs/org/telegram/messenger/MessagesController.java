// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Holds users, chats, dialogs and their messages in memory. Account 0 starts with the signed-in
// user (UserConfig), a contact, a group, a channel, the modules' login bot and a few messages in each
// dialog, and knows two public channels it has not joined (those the backend stand-in recommends). DID
// groups: the contact's, whose invite link she sent, and the user's own, with her request to join.
package org.telegram.messenger;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.enums.GroupEvent;
import btok.business.provider.model.GroupRelationInfo;
import btok.business.provider.model.PrivateGroupReportEntity;

import com.velriro.base.api.ParamCover;
import com.velriro.telegram.router.TMessageUtilProviderImpl;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MessagesController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    /** Messages of each dialog, oldest first. */
    public final HashMap<Long, ArrayList<MessageObject>> dialogMessage = new HashMap<>();
    public final LongSparseArray<Integer> blockePeers = new LongSparseArray<>();
    /** The DID of the condition of each DID group the user made (as the host keeps it with the chat). */
    public final HashMap<Long, Long> didGroupDids = new HashMap<>();
    /** The users asking to join each chat, for its admins. */
    public final HashMap<Long, ArrayList<Long>> joinRequests = new HashMap<>();
    /** The invite link's hash of each private chat (https://t.me/+HASH); exportChatInvite makes a new one. */
    private final HashMap<Long, String> inviteHashes = new HashMap<>();

    public String dcDomainName = "apv3.stel.com";
    /** The messenger's config: its HTTPDNS switch (1 = on) and account, which the host hands to the modules' DNS SDK at start. */
    public int dohStatus = 1;
    public String dohAccountId = "standin-account";
    public String dohAccessKeyId = "standin-key";
    public String dohAccessKeySecret = "standin-secret";
    public String linkPrefix = "t.me";
    public int maxPinnedDialogsCount = 5;
    public int dialogFiltersPinnedLimitDefault = 5;
    private int lastMessageId = 100;
    private boolean dialogsLoaded;

    public static MessagesController getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new MessagesController(num);
            }
            return Instance[num];
        }
    }

    private MessagesController(int account) {
        currentAccount = account;
        TLRPC.User me = UserConfig.getInstance(account).getCurrentUser();
        if (me != null) {
            putUser(me, false);
            seed(me);
        }
    }

    private void seed(TLRPC.User me) {
        int now = (int) (System.currentTimeMillis() / 1000);
        TLRPC.User mia = new TLRPC.User();
        mia.id = 1000002;
        mia.first_name = "Mia";
        mia.last_name = "Chen";
        mia.username = "mia_chen";
        mia.phone = "8613800000002";
        putUser(mia, false);

        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 1400000001L;
        group.title = "Velriro Community";
        group.username = "velriro_community";
        group.megagroup = true;
        group.creator = true;
        group.participants_count = 3;
        putChat(group, false);

        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 1292932350L;
        channel.title = "Velriro News";
        channel.username = "velriro_news";
        channel.broadcast = true;
        channel.participants_count = 1200;
        putChat(channel, false);

        addMessage(-group.id, mia.id, "Welcome to the community!", now - 7200);
        addMessage(-group.id, me.id, "Hi all, glad to be here.", now - 3600);
        addMessage(-channel.id, 0, "Wallet update is out: swap and DApp browser.", now - 5400);
        addMessage(mia.id, mia.id, "Join my DID group: https://t.me/+sys-1400000100", now - 900);
        addMessage(mia.id, mia.id, "Did you get the red packet?", now - 600);

        // Mia's DID group (its invite link in her message above; the user is not in it) and the user's own DID
        // group, on the DID "Btok OG" (102, as the backend stand-in has them), where Mia asks to join
        TLRPC.Chat lounge = new TLRPC.Chat();
        lounge.id = 1400000100L;
        lounge.title = "OG Lounge";
        lounge.megagroup = true;
        lounge.left = true;
        lounge.participants_count = 1;
        putChat(lounge, false);
        TLRPC.Chat club = new TLRPC.Chat();
        club.id = 1400000200L;
        club.title = "OG Club";
        club.megagroup = true;
        club.creator = true;
        club.participants_count = 1;
        putChat(club, false);
        addMessage(-club.id, me.id, "Welcome, OG holders!", now - 4000);
        didGroupDids.put(club.id, 102L);
        ArrayList<Long> asking = new ArrayList<>();
        asking.add(mia.id);
        joinRequests.put(club.id, asking);
        // the modules' login bot (their server's, user/getLoginRobot), with its greeting
        TLRPC.User loginBot = new TLRPC.User();
        loginBot.id = 1000100;
        loginBot.first_name = "Velriro Login";
        loginBot.username = "velriro_login_bot";
        loginBot.bot = true;
        putUser(loginBot, false);
        addMessage(loginBot.id, loginBot.id, "Log in to your Velriro wallet here.", now - 86400);

        // public channels the user has not joined (the backend's recommended channels): known, with their post, no dialog
        knownChannel(2001L, "News", "news_channel", 11, "Today's market", now - 9000);
        knownChannel(2002L, "Developers", "dev_channel", 7, "Release notes", now - 8000);
    }

    private void knownChannel(long id, String title, String username, int postId, String post, int date) {
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = id;
        channel.title = title;
        channel.username = username;
        channel.broadcast = true;
        channel.left = true;
        putChat(channel, false);
        TLRPC.Message message = new TLRPC.Message();
        message.id = postId;
        message.date = date;
        message.message = post;
        message.dialog_id = -id;
        message.from_id = new TLRPC.Peer();
        message.from_id.channel_id = id;
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = id;
        ArrayList<MessageObject> list = new ArrayList<>();
        list.add(new MessageObject(currentAccount, message, false));
        dialogMessage.put(-id, list);
    }

    /** A new group the user creates (and owns), with its dialog. */
    public TLRPC.Chat createChat(String title) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 1400000000L + chats.size() + 1;
        chat.title = title;
        chat.megagroup = true;
        chat.creator = true;
        chat.participants_count = 1;
        putChat(chat, false);
        addMessage(-chat.id, 0, "", (int) (System.currentTimeMillis() / 1000));
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
        BusinessReportApiProvider.Companion.get().cacheUserGroup(chat.id);
        BusinessReportApiProvider.Companion.get().createGroup(TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(chat.id, GroupEvent.Create))
                .subscribe(r -> { }, FileLog::e);
        return chat;
    }

    /** The dialogs are in memory here; loaded the first time, the groups and channels among them go to the modules. */
    public void loadDialogs() {
        if (dialogsLoaded) {
            return;
        }
        dialogsLoaded = true;
        ArrayList<Long> ids = new ArrayList<>();
        ArrayList<GroupRelationInfo.DataItem> items = new ArrayList<>();
        for (TLRPC.Dialog dialog : getAllDialogs()) {
            GroupRelationInfo info = dialog.id < 0 ? TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(-dialog.id, GroupEvent.Join) : null;
            if (info != null) {
                ids.add(-dialog.id);
                items.addAll(info.reportData);
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        BusinessReportApiProvider.Companion.get().cacheUserGroups(ids);
        BusinessReportApiProvider.Companion.get().reportGroupHandle(ParamCover.INSTANCE.objectToRequestBody(
                TMessageUtilProviderImpl.getInstance().getAllGroupFromChat(items, GroupEvent.Join))).subscribe(r -> { }, FileLog::e);
    }

    /** A new title for a chat the user may change, reported to the modules. */
    public void changeChatTitle(long chatId, String title) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat == null) {
            return;
        }
        chat.title = title;
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
        BusinessReportApiProvider.Companion.get().groupInfoUpdate(TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(chatId, GroupEvent.Update))
                .subscribe(r -> { }, FileLog::e);
    }

    /** The full chat is the chat held here; a private group's member count (fresh, not from a cache) goes to the modules. */
    public void loadFullChat(long chatId, int classGuid, boolean force) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat == null || chat.broadcast || !TextUtils.isEmpty(chat.username)) {
            return;
        }
        BusinessReportApiProvider.Companion.get().updatePrivateGroupMembers(true, chatId, chat.participants_count);
    }

    /** A private group's member count, reported when the modules say it is due; then they note it reported. */
    public void reportPrivateGroupMembers(long chatId) {
        PrivateGroupReportEntity info = BusinessReportApiProvider.Companion.get().getCurrentPrivateGroupInfo(chatId);
        if (info == null) {
            return;
        }
        BusinessReportApiProvider.Companion.get().reportGroupData(ParamCover.INSTANCE.objectToRequestBody(info)).subscribe(r -> {
            HashMap<Long, Long> reported = new HashMap<>();
            reported.put(info.getGroupId(), info.getGroupMember());
            BusinessReportApiProvider.Companion.get().updateGroupMemberData(reported);
        }, FileLog::e);
    }

    public String getInviteHash(long chatId) {
        synchronized (inviteHashes) {
            return inviteHashes.containsKey(chatId) ? inviteHashes.get(chatId) : exportChatInvite(chatId);
        }
    }

    /** A new invite link for the chat (the old one stops working). */
    public String exportChatInvite(long chatId) {
        synchronized (inviteHashes) {
            String hash = Long.toString(chatId, 36) + Long.toString(System.nanoTime() % 1_000_000L, 36);
            inviteHashes.put(chatId, hash);
            return hash;
        }
    }

    /** Adds a message to a dialog (creating the dialog) and returns it. fromId 0 means the chat itself. */
    public MessageObject addMessage(long dialogId, long fromId, String text, int date) {
        TLRPC.Message message = new TLRPC.Message();
        message.id = ++lastMessageId;
        message.date = date;
        message.message = text;
        message.dialog_id = dialogId;
        message.from_id = new TLRPC.Peer();
        message.peer_id = new TLRPC.Peer();
        TLRPC.Chat chat = dialogId < 0 ? getChat(-dialogId) : null;
        if (dialogId > 0) {
            message.peer_id.user_id = dialogId;
        } else if (chat != null && chat.broadcast) {
            message.peer_id.channel_id = -dialogId;
        } else {
            message.peer_id.chat_id = -dialogId;
        }
        if (fromId != 0) {
            message.from_id.user_id = fromId;
        } else if (chat != null && chat.broadcast) {
            message.from_id.channel_id = -dialogId;
        } else {
            message.from_id.chat_id = -dialogId;
        }
        message.out = fromId != 0 && fromId == UserConfig.getInstance(currentAccount).clientUserId;
        MessageObject messageObject = new MessageObject(currentAccount, message, false);
        synchronized (allDialogs) {
            ArrayList<MessageObject> list = dialogMessage.get(dialogId);
            if (list == null) {
                list = new ArrayList<>();
                dialogMessage.put(dialogId, list);
            }
            list.add(messageObject);
            TLRPC.Dialog dialog = findDialog(dialogId);
            if (dialog == null) {
                dialog = new TLRPC.TL_dialog();
                dialog.id = dialogId;
                dialog.peer = message.peer_id;
                allDialogs.add(dialog);
            }
            dialog.top_message = message.id;
            dialog.last_message_date = date;
            allDialogs.sort((a, b) -> Integer.compare(b.last_message_date, a.last_message_date));
        }
        return messageObject;
    }

    private TLRPC.Dialog findDialog(long did) {
        for (TLRPC.Dialog dialog : allDialogs) {
            if (dialog.id == did) {
                return dialog;
            }
        }
        return null;
    }

    public static SharedPreferences getMainSettings(int account) {
        return ApplicationLoader.applicationContext.getSharedPreferences(account == 0 ? "mainconfig" : "mainconfig" + account, Activity.MODE_PRIVATE);
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Activity.MODE_PRIVATE);
    }

    public static TLRPC.InputChannel getInputChannel(TLRPC.Chat chat) {
        TLRPC.InputChannel inputChannel = new TLRPC.InputChannel();
        if (chat != null) {
            inputChannel.channel_id = chat.id;
        }
        return inputChannel;
    }

    public TLRPC.InputPeer getInputPeer(long id) {
        TLRPC.InputPeer peer = new TLRPC.InputPeer();
        if (id > 0) {
            peer.user_id = id;
        } else {
            TLRPC.Chat chat = getChat(-id);
            if (chat != null && chat.broadcast) {
                peer.channel_id = -id;
            } else {
                peer.chat_id = -id;
            }
        }
        return peer;
    }

    public TLRPC.User getUser(long id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(long id) {
        return chats.get(id);
    }

    public ArrayList<TLRPC.User> getAllUsers() {
        return new ArrayList<>(users.values());
    }

    public ArrayList<TLRPC.Chat> getAllChats() {
        return new ArrayList<>(chats.values());
    }

    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        users.put(user.id, user);
        return true;
    }

    public void putUsers(ArrayList<TLRPC.User> users, boolean fromCache) {
        if (users != null) {
            for (TLRPC.User user : users) {
                putUser(user, fromCache);
            }
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> chats, boolean fromCache) {
        if (chats != null) {
            for (TLRPC.Chat chat : chats) {
                putChat(chat, fromCache);
            }
        }
    }

    /** Dialogs, newest first. */
    public ArrayList<TLRPC.Dialog> getAllDialogs() {
        synchronized (allDialogs) {
            return new ArrayList<>(allDialogs);
        }
    }

    public void deleteDialog(long did, int onlyHistory) {
        deleteDialog(did, onlyHistory, false);
    }

    /** onlyHistory 0 removes the dialog, otherwise only its messages; a chat with no dialog (a channel not joined) has none here. */
    public void deleteDialog(long did, int onlyHistory, boolean revoke) {
        synchronized (allDialogs) {
            if (findDialog(did) == null) {
                return;
            }
            dialogMessage.remove(did);
            if (onlyHistory == 0) {
                TLRPC.Dialog dialog = findDialog(did);
                if (dialog != null) {
                    allDialogs.remove(dialog);
                }
            }
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    public void deleteParticipantFromChat(long chatId, TLRPC.User user, TLRPC.ChatFull info, boolean forceDelete, boolean revoke) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat != null && user != null && user.id == UserConfig.getInstance(currentAccount).clientUserId) {
            BusinessReportApiProvider.Companion.get().exitGroup(TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(chatId, GroupEvent.Exit))
                    .subscribe(r -> { }, FileLog::e);
            chat.left = true;
            deleteDialog(-chatId, 0, revoke);
        }
    }

    public void addUserToChat(long chatId, TLRPC.User user, int forwardCount, String botHash, BaseFragment fragment, Runnable onFinishRunnable) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat != null && user != null && user.id == UserConfig.getInstance(currentAccount).clientUserId) {
            chat.left = false;
            synchronized (allDialogs) {
                if (findDialog(-chatId) == null) {
                    addMessage(-chatId, 0, "", (int) (System.currentTimeMillis() / 1000));
                }
            }
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
        }
        if (onFinishRunnable != null) {
            AndroidUtilities.runOnUIThread(onFinishRunnable);
        }
    }

    /** Stores the users and chats of an answer; a chat the user is in gets a dialog, a left one loses it. */
    public void processUpdates(TLRPC.Updates updates, boolean fromQueue) {
        if (updates == null) {
            return;
        }
        putUsers(updates.users, false);
        putChats(updates.chats, false);
        for (TLRPC.Chat chat : updates.chats) {
            synchronized (allDialogs) {
                TLRPC.Dialog dialog = findDialog(-chat.id);
                if (chat.left && dialog != null) {
                    allDialogs.remove(dialog);
                } else if (!chat.left && dialog == null) {
                    addMessage(-chat.id, 0, "", (int) (System.currentTimeMillis() / 1000));
                }
            }
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    public void blockPeer(long id) {
        blockePeers.put(id, 1);
    }

    public void unblockPeer(long id) {
        blockePeers.remove(id);
    }

    public void checkIfFolderEmpty(int folderId) {
    }

    /** The full user is the user held here; nothing more to load. */
    public void loadFullUser(TLRPC.User user, int classGuid, boolean force) {
        if (user != null) {
            putUser(user, false);
        }
    }
}
