/*
 * Declares the ARouter contract at "/tMessages/ResourceProvider" for version strings, localized
 * strings, language settings and the phone number with its nation code.
 */
package com.telvetec.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.enums.ApiLanguage;

public interface TMessageResProvider extends IProvider {

    public static TMessageResProvider getInstance(){
        return (TMessageResProvider) ARouter.getInstance().build("/tMessages/ResourceProvider").navigation();
    }

    /**
     * Deprecated here, although TMessageProvider declares token() without deprecation.
     */
    @Deprecated
    String token();

    String getTelegramVersion();

    String getTelegramVersionCode();

    String getString(String name, int id);

    ApiLanguage getLanguageEntity();

    String getLanguageFlag(String type);

    int getLanguageApiVInt();

    String getLanguageApiValue();

    String[] getPhoneNumAndNationCode();

}
