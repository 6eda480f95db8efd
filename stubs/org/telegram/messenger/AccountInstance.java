// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

public class AccountInstance {

    private static final AccountInstance[] Instance = new AccountInstance[UserConfig.MAX_ACCOUNT_COUNT];
    private final int currentAccount;

    public static synchronized AccountInstance getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new AccountInstance(num);
        }
        return Instance[num];
    }

    private AccountInstance(int account) {
        currentAccount = account;
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }
}
