/*
 * Declares the ARouter contract, registered at "/tMessages/messageProvider", for account, login,
 * proxy, connection and language operations. Its methods either return state synchronously (ids,
 * phone number, counts, login flags) or trigger actions with no result. The one asynchronous call,
 * sendCodeByTelegramBot, reports back through a CallBackSingleListener.
 */
package com.telvetec.provider;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.base.module.ProxyEntity;
import com.velriro.base.module.TLRPC_User;

public interface TMessageProvider extends IProvider {

    /**
     * Each call goes through ARouter's path lookup. If the registered provider is not a
     * TMessageProvider, the cast throws ClassCastException.
     */
    public static TMessageProvider getInstance(){
        return (TMessageProvider) ARouter.getInstance().build("/tMessages/messageProvider").navigation();
    }

    boolean isNotInChat(long id);

    void checkContactInvite();

    boolean isLoginTelegram();

    void setProxySettings(ProxyEntity entity);

    void needLoginOut();

    String token();

    String getPhoneNumber();

    String getNationCode();

    /**
     * Still declared for implementers even though it is deprecated.
     */
    @Deprecated
    String getUserName();

    String getTgId();

    String checkGoogleDnsUrl();


    boolean isNeedChinese();

    int getActivatedAccountsCount();

    void setMaxPinCount(int maxPinCount);

    String getUserUploadTgid();

    TLRPC_User getUserInfo();

    void logout();

    void savePayPassword(boolean isSkip);

    /**
     * Takes the proxy fields one by one, while setProxySettings takes them bundled in a
     * ProxyEntity.
     */
    void native_setProxySettings(String address, int port, String username, String password, String secretKey);

    void checkConnection();

    int getClientUserId();

    void initGoogleService();

    void syncJoinGroupUrl();

    void saveLogin(boolean isLogin);

    void checkLanguage();

    void disableMediaLoad();

    /**
     * The boxed Long and Boolean parameters allow callers to pass null, so implementations must
     * handle that case.
     */
    void sendCodeByTelegramBot(Long ipEntitiId, String mobile, LifecycleOwner lifecycleOwner, Boolean needTryIpEntity, CallBackSingleListener<String> onBack);



}
