// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/**
 * Wraps a raw message for the UI, with its text, type, sender and media kind all read from that
 * message.
 */
public class MessageObject {

    public static final int TYPE_TEXT = 0;

    public TLRPC.Message messageOwner;
    public CharSequence messageText;
    public int type;
    public int currentAccount;

    public MessageObject(int accountNum, TLRPC.Message message, boolean generateLayout) {
        currentAccount = accountNum;
        messageOwner = message;
        messageText = message.message == null ? "" : message.message;
        // Any media gives type 1 in this stub, and generateLayout is ignored; the messenger gives
        // each media kind its own type.
        type = message.media == null ? TYPE_TEXT : 1;
    }

    public int getId() {
        return messageOwner.id;
    }

    public long getDialogId() {
        return messageOwner.dialog_id;
    }

    /** The sender: a user id, or a negative chat/channel id. */
    public long getFromChatId() {
        TLRPC.Peer from = messageOwner.from_id;
        if (from == null) {
            return 0;
        }
        if (from.user_id != 0) {
            return from.user_id;
        }
        return -(from.chat_id != 0 ? from.chat_id : from.channel_id);
    }

    public long getSenderId() {
        return getFromChatId();
    }

    public boolean isFromUser() {
        return messageOwner.from_id != null && messageOwner.from_id.user_id != 0;
    }

    public boolean isOutOwner() {
        return messageOwner.out || (isFromUser() && messageOwner.from_id.user_id == UserConfig.getInstance(currentAccount).clientUserId);
    }

    /** Avatars are drawn in groups, for messages of other users. */
    public boolean needDrawAvatar() {
        return isFromUser() && messageOwner.dialog_id < 0 && !isOutOwner();
    }

    private static TLRPC.Document document(TLRPC.Message message) {
        return message != null && message.media instanceof TLRPC.TL_messageMediaDocument ? message.media.document : null;
    }

    public static boolean isGifMessage(TLRPC.Message message) {
        TLRPC.Document document = document(message);
        if (document == null) {
            return false;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeAnimated) {
                return true;
            }
        }
        return "image/gif".equals(document.mime_type);
    }

    public static boolean isPhoto(TLRPC.Message message) {
        return message != null && message.media instanceof TLRPC.TL_messageMediaPhoto;
    }

    public static boolean isVideoMessage(TLRPC.Message message) {
        TLRPC.Document document = document(message);
        if (document == null) {
            return false;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeVideo) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMusicMessage(TLRPC.Message message) {
        TLRPC.Document document = document(message);
        if (document == null) {
            return false;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeAudio) {
                return !attribute.voice;
            }
        }
        return false;
    }
}
