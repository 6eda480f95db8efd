package com.drataro.opensdk;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Codec for the JSON passed in a link's "params" query value: URL-safe Base64 of the UTF-8 text,
 * so it needs no further escaping in the link.
 */
public class SdkUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encodeParams(String json) {
        if (json == null) {
            return "";
        }
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Returns null when the text is not valid Base64.
     */
    public static String decodeParams(String params) {
        try {
            return new String(Base64.decode(params, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The application label, or "" if it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
