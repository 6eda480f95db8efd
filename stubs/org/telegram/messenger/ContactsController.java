// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Keeps each account's privacy rule lists in four in-memory slots and returns a fixed invite text
 * whatever the count.
 */
public class ContactsController {

    private static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];
    private final ArrayList<ArrayList<TLRPC.PrivacyRule>> privacyRules = new ArrayList<>();

    public static synchronized ContactsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new ContactsController();
        }
        return Instance[num];
    }

    private ContactsController() {
        for (int a = 0; a < 4; a++) {
            privacyRules.add(null);
        }
    }

    public String getInviteText(int contacts) {
        return "Join me on Velriro: https://velriro.example/download";
    }

    public void setPrivacyRules(ArrayList<TLRPC.PrivacyRule> rules, int type) {
        privacyRules.set(type, rules);
    }

    public ArrayList<TLRPC.PrivacyRule> getPrivacyRules(int type) {
        return privacyRules.get(type);
    }
}
