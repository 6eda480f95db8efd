// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserObject {

    /** "First Last", or the phone when there is no name. */
    public static String getUserName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = ((user.first_name == null ? "" : user.first_name) + " " + (user.last_name == null ? "" : user.last_name)).trim();
        if (name.isEmpty() && user.phone != null && !user.phone.isEmpty()) {
            return "+" + user.phone;
        }
        return name;
    }
}
