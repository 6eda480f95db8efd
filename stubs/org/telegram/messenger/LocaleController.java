// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Strings come from the app's resources; the language is the system one unless applyLanguage
// picks another.
package org.telegram.messenger;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves the app's resource strings in the system language, or in the one applyLanguage last set,
 * plus simple formatters; one shared instance holds the known languages and the current one.
 */
public class LocaleController {

    public static class LocaleInfo {
        public String name;
        public String nameEnglish;
        public String shortName;
        public String pathToFile;
        public String baseLangCode;
        public String pluralLangCode;
        public boolean isRtl;

        public String getKey() {
            if (pathToFile != null && !"remote".equals(pathToFile)) {
                return "unofficial_" + shortName;
            }
            return shortName;
        }
    }

    private static volatile LocaleController Instance;

    private final HashMap<String, LocaleInfo> languagesDict = new HashMap<>();
    private final Locale systemDefaultLocale;
    private LocaleInfo currentLocaleInfo;
    private Locale currentLocale;

    public static LocaleController getInstance() {
        if (Instance == null) {
            synchronized (LocaleController.class) {
                if (Instance == null) {
                    Instance = new LocaleController();
                }
            }
        }
        return Instance;
    }

    private LocaleController() {
        systemDefaultLocale = Locale.getDefault();
        currentLocale = systemDefaultLocale;
        LocaleInfo info = new LocaleInfo();
        info.shortName = systemDefaultLocale.getLanguage();
        info.pluralLangCode = info.shortName;
        info.baseLangCode = null;
        info.name = systemDefaultLocale.getDisplayLanguage(systemDefaultLocale);
        info.nameEnglish = systemDefaultLocale.getDisplayLanguage(Locale.ENGLISH);
        info.pathToFile = null;
        languagesDict.put(info.getKey(), info);
        currentLocaleInfo = info;
    }

    public LocaleInfo getCurrentLocaleInfo() {
        return currentLocaleInfo;
    }

    public Locale getSystemDefaultLocale() {
        return systemDefaultLocale;
    }

    public LocaleInfo getLanguageFromDict(String key) {
        return key == null ? null : languagesDict.get(key);
    }

    /**
     * This stub only records the language and runs onDone on the UI thread, ignoring the other
     * flags; the messenger's version also loads that language's strings.
     */
    public void applyLanguage(LocaleInfo localeInfo, boolean override, boolean init, boolean fromFile, boolean force, int currentAccount, Runnable onDone) {
        if (localeInfo != null) {
            languagesDict.put(localeInfo.getKey(), localeInfo);
            currentLocaleInfo = localeInfo;
            String code = localeInfo.pluralLangCode != null ? localeInfo.pluralLangCode : localeInfo.shortName;
            currentLocale = new Locale(code.split("_")[0]);
        }
        if (onDone != null) {
            AndroidUtilities.runOnUIThread(onDone);
        }
    }

    /** Language code of the current language, e.g. "en" or "zh". */
    public static String getCurrentLanguageName() {
        LocaleInfo info = getInstance().currentLocaleInfo;
        return info == null || info.shortName == null ? "en" : info.shortName;
    }

    private static Resources resources() {
        Context context = ApplicationLoader.applicationContext;
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        Locale locale = getInstance().currentLocale;
        if (locale.equals(res.getConfiguration().getLocales().get(0)) || context == null) {
            return res;
        }
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources();
    }

    public static String getString(int res) {
        return getString(null, res);
    }

    /** The resource text; the key when the resource is missing. */
    public static String getString(String key, int res) {
        try {
            return resources().getString(res);
        } catch (Exception e) {
            return key != null ? key : "";
        }
    }

    public static String formatString(String key, int res, Object... args) {
        String format = getString(key, res);
        try {
            return String.format(getInstance().currentLocale, format, args);
        } catch (Exception e) {
            return format;
        }
    }

    /** e.g. ("Seconds", 5) gives "5 Seconds". */
    public static String formatPluralString(String key, int plural) {
        // This stub has no plural rules and no lookup, so the key is printed as given; the
        // messenger picks a localized plural form by the count.
        return plural + " " + key;
    }

    /** date is in seconds since 1970. */
    public static String formatDateAudio(long date, boolean shortFormat) {
        Date value = new Date(date * 1000);
        return new SimpleDateFormat(shortFormat ? "MMM d, HH:mm" : "MMM d yyyy, HH:mm", getInstance().currentLocale).format(value);
    }

    /** The flag emoji of a two-letter country or language code ("us" gives the US flag); "" otherwise. */
    public static String getLanguageFlag(String lang) {
        if (lang == null || lang.length() != 2 || !Character.isLetter(lang.charAt(0)) || !Character.isLetter(lang.charAt(1))) {
            return "";
        }
        String code = lang.toUpperCase(Locale.US);
        return new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A')) + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
    }
}
