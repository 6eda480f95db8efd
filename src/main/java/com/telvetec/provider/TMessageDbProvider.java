package com.telvetec.provider;

import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.telvetec.provider.module.CountryModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * What the business module reads from the messenger's local database.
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
