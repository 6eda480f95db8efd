// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A message to a bot goes to its server (the backend stand-in plays the modules' login bot), whose
// answer comes in as the bot's message.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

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
        TLRPC.User bot = peer > 0 ? MessagesController.getInstance(currentAccount).getUser(peer) : null;
        TLRPC.User self = UserConfig.getInstance(currentAccount).getCurrentUser();
        if (bot != null && bot.bot && self != null) {
            // the message goes to the bot's server (the backend stand-in's); its answer comes in from the bot
            Utilities.globalQueue.postRunnable(() -> {
                String answer = stub.backend.Backend.botMessage(peer, me, self.phone, message);
                if (answer != null) {
                    AndroidUtilities.runOnUIThread(() -> {
                        ArrayList<MessageObject> in = new ArrayList<>();
                        in.add(MessagesController.getInstance(currentAccount).addMessage(peer, peer, answer, (int) (System.currentTimeMillis() / 1000)));
                        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.didReceiveNewMessages, peer, in, false);
                    });
                }
            });
        }
    }
}
