// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class ChatObject {

    public static boolean isNotInChat(TLRPC.Chat chat) {
        return chat == null || chat.left;
    }

    public static boolean isChannel(TLRPC.Chat chat) {
        return chat != null && (chat.broadcast || chat.megagroup);
    }

    public static boolean hasAdminRights(TLRPC.Chat chat) {
        return chat != null && (chat.creator || chat.admin_rights != null);
    }

    /** The chat of a dialog id (negative for chats); null for user dialogs or unknown chats. */
    public static TLRPC.Chat getChatByDialog(long did, int currentAccount) {
        if (did >= 0) {
            return null;
        }
        return MessagesController.getInstance(currentAccount).getChat(-did);
    }
}
