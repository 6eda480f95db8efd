/*
 * Exposes the selected account's local message storage through an ARouter-registered provider.
 * Callers obtain the instance by route path and ask for chat ids, user ids, an invite key or the
 * country list. Results arrive asynchronously, through listeners or an RxJava Observable. Each
 * database query looks up MessagesStorage for UserConfig.selectedAccount at call time, so
 * switching accounts changes which database is read. Chat filtering runs inside the storage
 * callback before the caller's listener is invoked.
 */
package com.velriro.telegram.router;

import android.content.Context;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.h.android.HAndroid;
import com.telvetec.provider.TMessageDbProvider;
import com.telvetec.provider.module.CountryModel;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

@Route(path = "/tMessages/DbProvider")
public class TMessageDbProviderImpl implements TMessageDbProvider {
    public static TMessageDbProviderImpl getInstance() {
        return (TMessageDbProviderImpl) ARouter.getInstance().build("/tMessages/DbProvider").navigation();
    }

    @Override
    public void getAdminRightsGroup(com.velriro.base.listener.CallBackSingleListener<List<Long>> callBack) {
        MessagesStorage.getInstance(UserConfig.selectedAccount).getAllDialogData(new com.velriro.base.listener.CallBackSingleListener<List<TLRPC.Chat>>() {
            @Override
            public void onResult(List<TLRPC.Chat> chats) {
                List<Long> list = new ArrayList<>();
                for (TLRPC.Chat chat : chats) {
                    // Keeps only chats for which ChatObject.hasAdminRights is true; the ids keep
                    // the order in which storage returned the chats.
                    if (!ChatObject.hasAdminRights(chat)) {
                        continue;
                    }
                    list.add(chat.id);
                }
                callBack.onResult(list);
            }
        });
    }

    @Override
    public void getAllPubGroupFromDb(com.velriro.base.listener.CallBackSingleListener<List<Long>> callBack) {
        MessagesStorage.getInstance(UserConfig.selectedAccount).getAllDialogData(new com.velriro.base.listener.CallBackSingleListener<List<TLRPC.Chat>>() {
            @Override
            public void onResult(List<TLRPC.Chat> chats) {
                List<Long> list = new ArrayList<>();
                for (TLRPC.Chat chat : chats) {
                    // Skips null entries and chats flagged as left, so the list holds only chats
                    // the account still belongs to.
                    if (Objects.isNull(chat) || chat.left) {
                        continue;
                    }
                    list.add(chat.id);
                }
                callBack.onResult(list);
            }
        });
    }

    @Override
    public void getAllUserIdFromDb(com.velriro.base.listener.CallBackSingleListener<List<Long>> callBack) {
        MessagesStorage.getInstance(UserConfig.selectedAccount).getAllUserDialog(new com.velriro.base.listener.CallBackSingleListener<List<Long>>() {
            @Override
            public void onResult(List<Long> list) {
                // Forwards the storage result unchanged.
                callBack.onResult(list);
            }
        });
    }

    @Override
    public void getDidGroupInviteKey(Long chatId, ValueCallback<String> callback) {
        MessagesStorage.getInstance(UserConfig.selectedAccount).loadChatInfo(chatId, false, new CountDownLatch(1), true, false);
        // Read the chat info again after a delay and return the key part of the invite link
        Utilities.globalQueue.postRunnable(() -> {
            TLRPC.ChatFull chatFull = MessagesStorage.getInstance(UserConfig.selectedAccount).loadChatInfo(chatId, false, new CountDownLatch(1), true, false);
            if (Objects.nonNull(chatFull) && Objects.nonNull(chatFull.exported_invite)) {
                String result = chatFull.exported_invite.link;
                // Keeps the text after the last slash, so "a/b/Key" becomes "Key"; a link with no
                // slash comes back whole, because lastIndexOf returns -1 and substring(0) is the
                // full string.
                result = result.substring(result.lastIndexOf("/") + 1);
                callback.onReceiveValue(result);
                return;
            }
            // An empty string means no chat info or no exported invite was found, so callers must
            // treat "" as missing.
            callback.onReceiveValue("");
        }, 1000L);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public Observable<List<CountryModel>> getCountryList() {
        // fromCallable defers reading the asset until subscription, and each new subscription
        // rereads the file.
        return Observable.fromCallable(new Callable<List<CountryModel>>() {
            @Override
            public List<CountryModel> call() throws Exception {
                List<CountryModel> countryList = new ArrayList<>();
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(HAndroid.INSTANCE.getApplication().getResources().getAssets().open("countries.txt")))) {
                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        // Fields are code;shortname;name with an optional fourth phone format, so
                        // "1;US;United States" gives code "1", shortname "US" and name "United
                        // States". A line with fewer than three fields throws, which stops reading
                        // and keeps the entries parsed so far.
                        String[] args = line.split(";");
                        CountryModel model = new CountryModel();
                        model.name = args[2];
                        model.code = args[0];
                        model.shortname = args[1];
                        if (args.length > 3) {
                            model.phoneFormat = args[3];
                        }
                        countryList.add(model);
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                    // Read and parse failures are logged, not rethrown, so the Observable still
                    // emits a possibly partial or empty list.
                    FileLog.e(e);
                }
                // Uses natural String order on name, which is case-sensitive, so names starting in
                // lowercase sort after every name starting in uppercase.
                Collections.sort(countryList, Comparator.comparing(countryModel -> countryModel.name));

                return countryList;
            }

        });
    }
}
