// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Fixed, readable colours by key; a theme file ("key=#AARRGGBB" or "key=<int>" lines) overrides them.
package org.telegram.ui.ActionBar;

import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public class Theme {

    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteGrayText = "windowBackgroundWhiteGrayText";
    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultTitle = "actionBarDefaultTitle";
    public static final String key_actionBarDefaultIcon = "actionBarDefaultIcon";
    public static final String key_actionBarDefaultSelector = "actionBarDefaultSelector";
    public static final String key_actionBarActionModeDefaultSelector = "actionBarActionModeDefaultSelector";
    public static final String key_avatar_text = "avatar_text";

    private static final HashMap<String, Integer> defaultColors = new HashMap<>();
    private static final HashMap<String, Integer> currentColors = new HashMap<>();

    static {
        defaultColors.put(key_windowBackgroundGray, 0xfff0f0f0);
        defaultColors.put(key_windowBackgroundWhite, 0xffffffff);
        defaultColors.put(key_windowBackgroundWhiteBlackText, 0xff222222);
        defaultColors.put(key_windowBackgroundWhiteGrayText, 0xff8a8a8a);
        defaultColors.put(key_actionBarDefault, 0xff3a7bd5);
        defaultColors.put(key_actionBarDefaultTitle, 0xffffffff);
        defaultColors.put(key_actionBarDefaultIcon, 0xffffffff);
        defaultColors.put(key_actionBarDefaultSelector, 0x33ffffff);
        defaultColors.put(key_actionBarActionModeDefaultSelector, 0x22000000);
        defaultColors.put(key_avatar_text, 0xffffffff);
    }

    /** The colour of the key; black for an unknown key. */
    public static int getColor(String key) {
        Integer color = currentColors.get(key);
        if (color == null) {
            color = defaultColors.get(key);
        }
        return color != null ? color : 0xff000000;
    }

    /**
     * Only colours are read here, and themeName, theme and temporary are ignored, while the host's
     * version uses them.
     */
    public static void applyThemeFile(File file, String themeName, TLObject theme, boolean temporary) {
        if (file == null || !file.exists()) {
            return;
        }
        HashMap<String, Integer> colors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int idx = line.indexOf('=');
                if (idx <= 0) {
                    continue;
                }
                String key = line.substring(0, idx).trim();
                String value = line.substring(idx + 1).trim();
                try {
                    colors.put(key, value.startsWith("#") ? (int) Long.parseLong(value.substring(1), 16) : Integer.parseInt(value));
                } catch (NumberFormatException ignore) {
                }
            }
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        currentColors.clear();
        currentColors.putAll(colors);
    }
}
