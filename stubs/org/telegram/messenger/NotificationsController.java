// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

public class NotificationsController {

    private static final NotificationsController[] Instance = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static synchronized NotificationsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationsController(num);
        }
        return Instance[num];
    }

    private NotificationsController(int account) {
        currentAccount = account;
    }

    /** Stores the mute state of a dialog in the main settings ("notify2_<did>": 2 muted, 0 not). */
    public void muteDialog(long dialogId, int topicId, boolean mute) {
        MessagesController.getMainSettings(currentAccount).edit().putInt("notify2_" + dialogId, mute ? 2 : 0).apply();
    }
}
