/*
 * Static checks on incoming messages: the red-packet check is passed on to RedPacketUtils, and the
 * share, swap and vote checks return false for any input.
 */
package com.velriro.telegram.messager;

import com.velriro.telegram.util.RedPacketUtils;

import org.telegram.messenger.MessageObject;

public class BiYongMessageFilter {
    public static boolean isBiYongShareMessage(String message) {
        return false;
    }

    public static boolean isRedPacketEx(MessageObject messageObject, int autoDelay, String chatId) {
        // Passes all three arguments through unchanged and returns the utility's answer as is.
        return RedPacketUtils.isRedPacketEx(messageObject,autoDelay,chatId);
    }

    public static boolean isSwap(int user_id, MessageObject messageObject) {
        return false;
    }

    public static boolean isVoteShareMessage(String message) {
        return false;
    }
}
