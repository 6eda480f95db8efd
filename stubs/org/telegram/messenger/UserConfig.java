// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Account 0 is signed in as user 1000001 (the backend stand-in's default user); the other
// account slots are empty.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = 4;
    public static int selectedAccount = 0;

    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public long clientUserId;
    private TLRPC.User currentUser;
    private String byToken = "";

    public static UserConfig getInstance(int num) {
        synchronized (Instance) {
            if (Instance[num] == null) {
                Instance[num] = new UserConfig(num);
            }
            return Instance[num];
        }
    }

    private UserConfig(int account) {
        currentAccount = account;
        if (account == 0) {
            TLRPC.User user = new TLRPC.User();
            user.id = 1000001;
            user.first_name = "Alex";
            user.last_name = "Lin";
            user.username = "alex_lin";
            user.phone = "8613800000001";
            setCurrentUser(user);
        }
    }

    public static int getActivatedAccountsCount() {
        int count = 0;
        for (int a = 0; a < MAX_ACCOUNT_COUNT; a++) {
            if (getInstance(a).isClientActivated()) {
                count++;
            }
        }
        return count;
    }

    public boolean isClientActivated() {
        return currentUser != null;
    }

    public long getClientUserId() {
        return clientUserId;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    /** Signs the account in as user (or out with null). */
    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
        clientUserId = user != null ? user.id : 0;
    }

    /** The session token of the signed-in account ("" when none was given). */
    public String getByToken() {
        return byToken;
    }

    public void setByToken(String token) {
        byToken = token == null ? "" : token;
    }
}
