/*
 * Maps the status codes of red packet answers to localized texts read through ResourceUtil.
 * getRedpacketShortDescByStatus answers three statuses with its own chat-cell text and hands every
 * other code to getDescByStatus. getDescByStatus returns an empty string for null or for any code
 * it does not list.
 */
package com.velriro.telegram.model;

import com.h.android.utils.ResourceUtil;

import org.telegram.messenger.R;

/**
 * Texts for the red packet statuses the server answers with.
 */
public class RedConstant {

    /** The long text shown in the red packet dialog and detail page. */
    public static String getDescByStatus(String status) {
        // A switch on a null String throws, so null is answered with an empty string before the
        // switch.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "INVALID":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_invalid);
            case "EXPIRED":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_expired);
            case "GETEND":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_getend);
            case "INVOLVED":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_involved);
            case "WRONG":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_wrong);
            case "REPETITION":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_repetition);
            case "ENVIRONMENT":
                return ResourceUtil.INSTANCE.getString(R.string.red_status_environment);
            // Unknown codes give an empty text, and so does SUCCESS, which only the short variant
            // handles.
            default:
                return "";
        }
    }

    /** The short text of the chat cell. */
    public static String getRedpacketShortDescByStatus(String status) {
        // equals is called on the literal, so a null status falls through to getDescByStatus,
        // which returns "".
        if ("INVOLVED".equals(status)) {
            return ResourceUtil.INSTANCE.getString(R.string.red_status_short_involved);
        } else if ("WRONG".equals(status)) {
            return ResourceUtil.INSTANCE.getString(R.string.red_status_short_wrong);
        } else if ("SUCCESS".equals(status)) {
            return ResourceUtil.INSTANCE.getString(R.string.chat_cell_received);
        }
        // For example, EXPIRED gets the same long text here as in the dialog.
        return getDescByStatus(status);
    }
}
