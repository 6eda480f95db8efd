package com.telvetec.provider;

import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telvetec.provider.module.CountryModel;
import com.velriro.base.listener.CallBackSingleListener;

import java.util.List;

import io.reactivex.Observable;

/**
 * The messenger's local data the business module reads: chats and users from the host's storage,
 * a group's invite key, the country list.
 */
public interface TMessageDbProvider extends IProvider {

    public static TMessageDbProvider getInstance(){
        return (TMessageDbProvider) ARouter.getInstance().build("/tMessages/DbProvider").navigation();
    }

    void getAdminRightsGroup(CallBackSingleListener<List<Long>> callBack);

    void getAllPubGroupFromDb(CallBackSingleListener<List<Long>> callBack);

    void getAllUserIdFromDb(CallBackSingleListener<List<Long>> callBack);

    void getDidGroupInviteKey(Long chatId, ValueCallback<String> callback);

    Observable<List<CountryModel>> getCountryList();

}
