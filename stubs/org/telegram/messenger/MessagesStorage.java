// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// There is no database: the "storage" reads and writes the in-memory MessagesController state on
// its own queue thread.
package org.telegram.messenger;

import com.velriro.base.listener.CallBackSingleListener;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class MessagesStorage {

    private static final MessagesStorage[] Instance = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;
    private final DispatchQueue storageQueue;

    public static synchronized MessagesStorage getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new MessagesStorage(num);
        }
        return Instance[num];
    }

    private MessagesStorage(int account) {
        currentAccount = account;
        storageQueue = new DispatchQueue("storageQueue_" + account);
    }

    public DispatchQueue getStorageQueue() {
        return storageQueue;
    }

    private MessagesController controller() {
        return MessagesController.getInstance(currentAccount);
    }

    public TLRPC.Chat getChat(long chatId) {
        return controller().getChat(chatId);
    }

    public void putUsersAndChats(ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean withTransaction, boolean useQueue) {
        controller().putUsers(users, true);
        controller().putChats(chats, true);
    }

    /** The chat's info with its invite link (https://t.me/username, a private chat's https://t.me/+HASH); null for an unknown chat. */
    public TLRPC.ChatFull loadChatInfo(long chatId, boolean isChannel, CountDownLatch countDownLatch, boolean force, boolean byChannelUsers) {
        TLRPC.Chat chat = controller().getChat(chatId);
        TLRPC.ChatFull info = null;
        if (chat != null) {
            info = new TLRPC.ChatFull();
            info.id = chatId;
            info.exported_invite = new TLRPC.ExportedChatInvite();
            info.exported_invite.link = "https://" + controller().linkPrefix + "/"
                    + (chat.username != null ? chat.username : "+" + controller().getInviteHash(chatId));
        }
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        return info;
    }

    /** Drops the dialog from the list (its messages stay). */
    public void updateDialogsWithDeletedMessages(long dialogId, long channelId, ArrayList<Integer> messages, ArrayList<Long> additionalDialogsToUpdate, boolean deleteFromDialogs) {
        if (deleteFromDialogs) {
            controller().deleteDialog(dialogId, 0);
        }
    }

    /** The chats of all chat dialogs, answered on the storage queue. */
    public void getAllDialogData(CallBackSingleListener<List<TLRPC.Chat>> callBack) {
        storageQueue.postRunnable(() -> {
            List<TLRPC.Chat> result = new ArrayList<>();
            for (TLRPC.Dialog dialog : controller().getAllDialogs()) {
                TLRPC.Chat chat = dialog.id < 0 ? controller().getChat(-dialog.id) : null;
                if (chat != null) {
                    result.add(chat);
                }
            }
            callBack.onResult(result);
        });
    }

    /** The user ids of all private dialogs, answered on the storage queue. */
    public void getAllUserDialog(CallBackSingleListener<List<Long>> callBack) {
        storageQueue.postRunnable(() -> {
            List<Long> result = new ArrayList<>();
            for (TLRPC.Dialog dialog : controller().getAllDialogs()) {
                if (dialog.id > 0) {
                    result.add(dialog.id);
                }
            }
            callBack.onResult(result);
        });
    }
}
