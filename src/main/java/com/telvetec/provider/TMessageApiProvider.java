/*
 * Defines an ARouter service contract, looked up under the "/tMessages/AiProvider" path, for
 * group, channel, QR-code, password and browser actions. Every abstract method returns void, so
 * any result reaches callers only through the listener or ValueCallback parameter that four of the
 * methods take.
 */
package com.telvetec.provider;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackListener;
import com.velriro.base.listener.CallBackSingleListener;
import com.telvetec.provider.module.ChannelInfo;

import java.util.List;
import java.util.Map;

public interface TMessageApiProvider extends IProvider {

    /**
     * Asks ARouter for the provider registered at this path and casts it. ARouter caches IProvider
     * implementations, so repeated calls share one instance.
     */
    public static TMessageApiProvider getInstance(){
        return (TMessageApiProvider) ARouter.getInstance().build("/tMessages/AiProvider").navigation();
    }

    void joinGroup(String groupName, Activity activity);

    /**
     * Uses android.util.Pair, not the kotlin.Pair used by TMessageUiProvider.
     */
    void getQrCode(Context context, boolean isLogin, CallBackListener<Pair<String,Long>> call);

    void getCheckPassHint();

    void checkPassLogin();

    void setPassword(String pressCount);

    void disposableTime();

    void getChannelInfoByKey(Context context, String groupKey, CallBackListener<ChannelInfo> call);

    void collectChannel(boolean hasAttentionGroup, String groupName, long groupId);

    void getUserAllDialogsAndChatsFromTgNet(CallBackSingleListener<Map<String, List<Long>>> call);

    /**
     * Overload of joinGroup that reports a Boolean through a ValueCallback instead of taking an
     * Activity.
     */
    void joinGroup(String url, ValueCallback<Boolean> callback);

    void openExternalBrowser(Context context, String url);

}
