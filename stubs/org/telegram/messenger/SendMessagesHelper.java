// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import java.util.ArrayList;

public class SendMessagesHelper {

    private static final SendMessagesHelper[] Instance = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static synchronized SendMessagesHelper getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new SendMessagesHelper(num);
        }
        return Instance[num];
    }

    private SendMessagesHelper(int account) {
        currentAccount = account;
    }

    /** Adds the text to the dialog as an outgoing message and posts didReceiveNewMessages. */
    public void sendMessage(String message, long peer, boolean notify, int scheduleDate) {
        long me = UserConfig.getInstance(currentAccount).clientUserId;
        MessageObject messageObject = MessagesController.getInstance(currentAccount).addMessage(peer, me, message, (int) (System.currentTimeMillis() / 1000));
        ArrayList<MessageObject> list = new ArrayList<>();
        list.add(messageObject);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didReceiveNewMessages, peer, list, false);
    }
}
