/*
 * Reads a chat from local storage for account 0 on the storage queue while the calling thread
 * waits, and derives a numeric role from a chat's creator and admin flags.
 */
package com.velriro.telegram.btcchat.utils;

import java.util.concurrent.Semaphore;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;

public class ChatUtil {

    public static TLRPC.Chat getChatById(final long chatId) {
        // One-slot array lets the anonymous Runnable hand back its result; it stays null for id 0
        // or when storage has no such chat.
        final TLRPC.Chat[] chat = new TLRPC.Chat[1];
        chat[0] = null;
        if (chatId != 0) {
            final Semaphore semaphore = new Semaphore(0);
            MessagesStorage.getInstance(0).getStorageQueue().postRunnable(new Runnable() {
                @Override
                public void run() {
                    chat[0] = MessagesStorage.getInstance(0).getChat((int) chatId);
                    semaphore.release();
                }
            });
            try {
                // Waits until the storage thread releases the permit; if the wait is interrupted,
                // the error is only logged.
                semaphore.acquire();
            } catch (Exception e) {
                FileLog.e(e);
            }
            if (chat[0] != null) {
                MessagesController.getInstance(0).putChat(chat[0], true);
            }
        }
        return chat[0];
    }


    /**
     * Returns 0 for the creator, 1 for an admin allowed to add admins, and 2 for everyone else,
     * including a null chat.
     */
    public static int getRoleByChat(TLRPC.Chat c) {
        int role = 0;

        if (c == null) {
            return 2;
        }
        if (c.creator) {
            role = 0;
        } else if (c.admin_rights == null) {
            role = 2;
        } else if (c.admin_rights != null && c.admin_rights.add_admins) {
            role = 1;
        } else {
            role = 2;
        }

        return role;
    }
}
