/*
 * Exposes the bundled Telegram client's language, version, token and phone lookups to other
 * modules as an ARouter service. The three language methods map the current locale's plural
 * language code onto an ApiLanguage entry. Each compares it case-insensitively with getLang, stops
 * at the first match and otherwise falls back to English.
 */
package com.velriro.telegram.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.telegram.helper.UserManager;
import com.telvetec.provider.TMessageResProvider;

import java.util.Locale;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.LocaleController;

@Route(path = "/tMessages/ResourceProvider")
public class TMessageResProviderImpl implements TMessageResProvider {

    /**
     * Obtained through ARouter navigation on the path declared on this class.
     */
    public static TMessageResProviderImpl getInstance() {
        return (TMessageResProviderImpl) ARouter.getInstance().build("/tMessages/ResourceProvider").navigation();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public String getLanguageApiValue() {
        LocaleController.LocaleInfo localeInfo = LocaleController.getInstance().getCurrentLocaleInfo();
        Locale curLocale = LocaleController.getInstance().getSystemDefaultLocale();
        String language = ApiLanguage.EN.getChannel();
        // Before matching, the default becomes the Chinese channel when the system locale is
        // Chinese.
        if (curLocale.getLanguage().equals("zh")) {
            language = ApiLanguage.ZH.getChannel();
        }
        // A match on the current locale overrides the system-locale default. With a Chinese system
        // locale and no matching entry, the Chinese channel is kept.
        for (ApiLanguage apiLanguage : ApiLanguage.values()) {
            if (apiLanguage.getLang().equalsIgnoreCase(localeInfo.pluralLangCode)) {
                language = apiLanguage.getChannel();
                break;
            }
        }
        return language;
    }

    @Override
    public ApiLanguage getLanguageEntity() {
        LocaleController.LocaleInfo localeInfo = LocaleController.getInstance().getCurrentLocaleInfo();
        // Unlike getLanguageApiValue, this does not consult the system locale; with no match it
        // returns EN.
        ApiLanguage result = ApiLanguage.EN;
        for (ApiLanguage apiLanguage : ApiLanguage.values()) {
            if (apiLanguage.getLang().equalsIgnoreCase(localeInfo.pluralLangCode)) {
                result = apiLanguage;
                break;
            }
        }
        return result;
    }

    @Override
    public int getLanguageApiVInt() {
        LocaleController.LocaleInfo localeInfo = LocaleController.getInstance().getCurrentLocaleInfo();
        int language = ApiLanguage.EN.getLangInt();
        for (ApiLanguage apiLanguage : ApiLanguage.values()) {
            if (apiLanguage.getLang().equalsIgnoreCase(localeInfo.pluralLangCode)) {
                language = apiLanguage.getLangInt();
                break;
            }
        }
        return language;
    }

    @Override
    public String token() {
        return UserManager.getToken();
    }

    @Override
    public String[] getPhoneNumAndNationCode() {
        return new String[]{UserManager.getPhoneNumber(), UserManager.getNationCode()};
    }

    @Override
    public String getString(String key, int res) {
        return LocaleController.getString(key, res);
    }

    @Override
    public String getTelegramVersion() {
        return BuildVars.BUILD_VERSION_STRING;
    }

    @Override
    public String getTelegramVersionCode() {
        // The numeric build version is turned into a string by concatenation.
        return BuildVars.BUILD_VERSION + "";
    }

    @Override
    public String getLanguageFlag(String lang) {
        return LocaleController.getLanguageFlag(lang);
    }
}
