/*
 * Gathers the current user's identity, token, login flag and salt from several stores: the
 * selected account's UserConfig, the business DB provider, and two preference utilities. logout
 * resets these in sequence and closes the per-account database.
 */
package com.velriro.telegram.helper;

import btok.business.provider.BtokBusinessDbProvider;
import btok.business.provider.BtokBusinessProvider;

import com.velriro.telegram.constant.SP;
import com.velriro.telegram.db.DBHelper;
import com.velriro.telegram.router.TMessageProviderImpl;
import com.velriro.telegram.util.SharedUtil;
import com.h.android.utils.SharePrefrenceUtil;

import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;

public class UserManager {


    public static String getNationCode() {
        return TMessageProviderImpl.getInstance().getNationCode();
    }
    public static String getPhoneNumber() {
        return TMessageProviderImpl.getInstance().getPhoneNumber();
    }

    public static void saveToken(String token){
        BtokBusinessDbProvider.Companion.get().saveUserTokenDb(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId(),token);
    }
    public static String getToken(){
        // Looks up the token saved for the current client user id and falls back to UserConfig's
        // token when none is stored. An empty saved token is returned as is.
        String dbToken = BtokBusinessDbProvider.Companion.get().getUserTokenFromDb(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
        return dbToken==null? UserConfig.getInstance(UserConfig.selectedAccount).getByToken():dbToken;
    }
    public static void saveTelegramId(String telegramId) {
        SharedUtil.saveString(SP.PK_telegram_id, telegramId);
    }

    public static String getTelegramId() {
        // Read from the selected account's UserConfig, not from the value written by
        // saveTelegramId. DBHelper uses it to name the database file.
        return String.valueOf(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
    }

    public static boolean isLogined() {
        Boolean isLogin = SharePrefrenceUtil.INSTANCE.getTextValueBooble("pk_is_logined");
        return isLogin;
    }

    public static void saveLogined(boolean isLogin){
        // The flag is written to both preference stores, while isLogined reads only from
        // SharePrefrenceUtil.
        SharedUtil.saveBoolean("pk_is_logined",isLogin);
        SharePrefrenceUtil.INSTANCE.setTextValue("pk_is_logined",isLogin);
    }


    public static void clear() {
        SharedUtil.clear();
    }
    public static String getUserName() {
        String userName = UserObject.getUserName(UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser());
        return userName;
    }



    /**
     * 登出,将本地数据进行清除
     */
    public static void logout(){
        UserManager.saveTelegramId("");
        UserManager.saveLogined(false);
        UserManager.saveToken("");
        // Closing here drops the cached helper, so the next account opens its own database file.
        DBHelper.getInstance(null).close();
        SharePrefrenceUtil.INSTANCE.clearSharePreference();
        BtokBusinessProvider.Companion.get().loginOut();

    }
    /**
     * 获取盐值
     */
    public static String getSalt(){
        return SharedUtil.getString(SP.PK_salt);
    }

    public static void setSalt(String salt){
        SharedUtil.saveString(SP.PK_salt,salt);
    }

}
