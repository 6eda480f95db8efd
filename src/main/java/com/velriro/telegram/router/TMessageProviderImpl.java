/*
 * Bridges the app's business modules to the bundled Telegram client, mostly by reading or changing
 * the Telegram singletons of the currently selected account: user profile, proxy, locale, download
 * presets, privacy and dialogs. Callers obtain it through getInstance, which resolves the routed
 * service through ARouter rather than constructing it. The most involved path is the bot
 * verification flow. It sends a hashed phone message to a bot, listens on NotificationCenter for a
 * bracketed reply, and reports the key, an empty string or a timeout marker through a callback.
 * The fields countDownDisposable, hasResult and botReplyDelegate carry that flow's state between
 * calls.
 */
package com.velriro.telegram.router;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessConfigProvider;
import btok.business.provider.constant.AppConstant;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.base.module.Proxy;
import com.velriro.base.module.ProxyEntity;
import com.velriro.base.module.TLRPC_User;
import com.velriro.telegram.btcchat.fragment.MineActivity;
import com.velriro.telegram.constant.SP;
import com.velriro.telegram.helper.UserManager;
import com.velriro.telegram.security.EncryptUtils;
import com.velriro.telegram.util.SharedUtil;
import com.h.android.HAndroid;
import com.h.android.utils.HLog;
import com.h.android.utils.NetUtils;
import com.h.android.utils.VerifyCodeTimer;
import com.telvetec.provider.TMessageProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.telegram.PhoneFormat.CallingCodeInfo;
import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Adapters.SearchAdapterHelper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/**
 * This route path must match the string built in getInstance, because ARouter hands out this
 * implementation under it.
 */
@Route(path = "/tMessages/messageProvider")
public class TMessageProviderImpl implements TMessageProvider {

    /**
     * Scratch slot for isNotInChat. It is written either on the calling thread or on the storage
     * queue thread, then read right after.
     */
    private TLRPC.Chat chat;

    /**
     * Resolves the provider registered on this path through ARouter navigation and casts it to the
     * concrete class.
     */
    public static TMessageProvider getInstance() {
        return (TMessageProviderImpl) ARouter.getInstance().build("/tMessages/messageProvider").navigation();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public int getActivatedAccountsCount() {
        return UserConfig.getActivatedAccountsCount();
    }

    @Override
    public void checkConnection() {
        // Asks the connection managers of account slots 0 through 3 to recheck their connection,
        // however many accounts are activated.
        for (int a = 0; a < 4; a++) {
            ConnectionsManager.getInstance(a).checkConnection();
        }
    }

    @Override
    public void native_setProxySettings(String address, int port, String username, String password, String secret) {
        // Only the currently selected account's native connection receives these proxy values.
        ConnectionsManager.native_setProxySettings(UserConfig.selectedAccount, address, port, username, password, secret);
    }

    @Override
    public void setProxySettings(ProxyEntity proxyEntity) {
        // Probing starts at local port 1052. The first port not reported as in use becomes the
        // proxy's local listening port.
        int localPort = 1052;
        boolean using = true;
        try {
            // The loop tests ports 1052 through 1551. If 1052 and 1053 are busy, it stops at 1054.
            // If every tested port is busy, the last increment leaves 1552, which is not tested.
            while (using && (localPort - 1052) < 500) {
                using = NetUtils.INSTANCE.isPortUsing(localPort);
                if (using) {
                    localPort += 1;
                } else {
                    break;
                }
            }
        } catch (UnknownHostException e) {
            // If the host lookup fails, the scan stops and the current candidate port is used
            // without a further check.
            e.printStackTrace();
        }
        // Only the first proxy of the list is started. With an empty list the scanned port is
        // discarded and Telegram's proxy settings stay unchanged.
        if (proxyEntity.getFirst().size() > 0) {
            Proxy proxy = proxyEntity.getFirst().get(0);
            HLog.INSTANCE.e("=proxy=已连接至" + proxy.getProxyName() + ":" + localPort);
            BtokBusinessProvider.Companion.get().setV2rayProxy(proxy, localPort);
            // Points Telegram's connections at the local port where the proxy was just started, so
            // client traffic goes through it.
            ConnectionsManager.setProxySettings(true, "127.0.0.1", localPort, "example_android", "PROXY_PASSWORD_PLACEHOLDER", "");
        }
    }

    @Override
    public void initGoogleService() {
        ApplicationLoader.postInitApplication();
    }

    @Override
    public String getUserName() {
        return UserManager.getUserName();
    }

    @Override
    public String getNationCode() {
        // Derives the calling code from the selected account's stored phone through PhoneFormat's
        // lookup. With no user or no phone the result is an empty string.
        TLRPC.User user = UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser();
        String result = "";
        if (user != null && user.phone != null) {
            CallingCodeInfo findCallingCodeInfo = PhoneFormat.getInstance().findCallingCodeInfo(user.phone);
            if (findCallingCodeInfo != null) {
                result = findCallingCodeInfo.callingCode;
            } else {
                // When no calling code matches, a phone beginning with 888 still yields "888". Any
                // other unmatched phone returns the empty string.
                if (user.phone.startsWith("888")) {
                    return "888";
                }
            }
        }
        return result;
    }

    @Override
    public String getPhoneNumber() {
        // Returns the national part of the number as split by getUserInfo, without the calling
        // code.
        return getUserInfo().getPhone();
    }

    @Override
    public TLRPC_User getUserInfo() {
        // Builds a flat copy of the selected account's user. Without a current user, only the
        // language is filled in.
        TLRPC.User user = UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser();
        TLRPC_User tuser = new TLRPC_User();
        if (user != null) {
            tuser.setUsername(Objects.toString(user.username, ""));
            tuser.setFirst_name(Objects.toString(user.first_name, ""));
            tuser.setLast_name(Objects.toString(user.last_name, ""));
            String countryPhoneCode = getNationCode();
            tuser.setPhoneCode(countryPhoneCode);
            String phone = Objects.toString(user.phone, "");
            // Strips the calling code from the phone. For code "44" and phone "447700900123",
            // phoneCode is "44" and phone is "7700900123". An empty code leaves the phone
            // unchanged, since every string starts with "".
            if (phone.startsWith(countryPhoneCode))
                phone = phone.substring(countryPhoneCode.length());
            tuser.setPhone(phone);
            // A remainder that still begins with 888 is split again. If the code is "1" and the
            // phone "1888555", the result is phoneCode "888" and phone "555".
            if (phone.startsWith("888")) {
                tuser.setPhoneCode("888");
                tuser.setPhone(phone.substring(3));
            }
        }
        // The language channel comes from the resource provider's match on the current locale, so
        // it is set even when no user is logged in.
        tuser.setLang(TMessageResProviderImpl.getInstance().getLanguageEntity().getChannel());
        return tuser;
    }

    /**
     * Timeout timer of the latest sendCodeByTelegramBot call. It is cancelled before a new one is
     * created.
     */
    private Disposable countDownDisposable;
    /**
     * Shared by the timer and the reply listener. Once a parsed reply sets it, the timer's finish
     * no longer reports a timeout.
     */
    private boolean hasResult = false;
    /**
     * Reply listener registered by the latest call. It is kept so the next call can unregister it.
     */
    private NotificationCenter.NotificationCenterDelegate botReplyDelegate;

    //给机器人发消息，消息内容带有需要验证的手机号的md5值
    @Override
    public void sendCodeByTelegramBot(Long botid, String searchString, LifecycleOwner lifecycleOwner, Boolean needLoading, CallBackSingleListener<String> callBack) {

        // Reset on every call, so a reply parsed during an earlier call does not suppress this
        // call's timeout.
        hasResult = false;
        //机器人回复超时：按失败处理
        if (Boolean.TRUE.equals(needLoading)) {
            // The timer length comes from the business config and runs only when a loading dialog
            // is requested. The subscription is disposed together with the lifecycle owner.
            BusinessConfigProvider.Companion.get()
                    .getLoadingDialogTime()
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(HAndroid.INSTANCE.autoDisposable(lifecycleOwner))
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // Cancels a timer left from an earlier call, so at most one timeout
                            // from this provider is pending.
                            HAndroid.INSTANCE.cancelDisposable(countDownDisposable);
                            countDownDisposable = VerifyCodeTimer.INSTANCE.createTimer(lifecycleOwner, integer, new VerifyCodeTimer.TimerListener() {
                                        @Override
                                        public void startCountDown(long total) {

                                        }

                                        @Override
                                        public void timeIng(long seconds) {
                                            HLog.INSTANCE.d("loadingDialogShowTimer-->$timestamp");
                                        }

                                        @Override
                                        public void finishCountDown() {
                                            // When the countdown ends with no parsed reply, the
                                            // caller receives "toVerifyPassword" instead of a key.
                                            if (!hasResult)
                                                callBack.onResult("toVerifyPassword");
                                        }
                                    }
                            );
                        }
                    });
        }
        //注册消息回调
        NotificationCenter.NotificationCenterDelegate tempNotificationCenterDelegate = new NotificationCenter.NotificationCenterDelegate() {
            @Override
            public void didReceivedNotification(int id, int account, Object... args) {
                // Only new-message batches of exactly one message in the bot's dialog are
                // examined. A batch of several messages is ignored even if it contains the reply.
                if (id == NotificationCenter.didReceiveNewMessages) {
                    ArrayList<MessageObject> messages = (ArrayList<MessageObject>) args[1];
                    if (messages != null) {
                        if (messages.size() == 1) {
                            MessageObject messageObject = messages.get(0);
                            if (messageObject != null) {
                                if (messageObject.messageOwner.dialog_id == botid) {
                                    try {
                                        // The reply must contain 【, | and 】. For "【200|abc】" the
                                        // status is "200", the text between 【 and |. The key is
                                        // "abc", the text between | and 】.
                                        int leftBracketPos = messageObject.messageText.toString().indexOf("【");
                                        int rightBracketPos = messageObject.messageText.toString().indexOf("】");
                                        int waveLinePos = messageObject.messageText.toString().indexOf("|");
                                        if (leftBracketPos != -1 && rightBracketPos != -1 && waveLinePos != -1) {
                                            // Set before the status is checked, so a non-200 reply
                                            // also stops the timeout from firing.
                                            hasResult = true;
                                            String code = messageObject.messageText.toString().substring(leftBracketPos + 1, waveLinePos);
                                            String id_public_key = messageObject.messageText.toString().substring(waveLinePos + 1, rightBracketPos);
                                            if ("200".equals(code)) {
                                                // On success the bot dialog is deleted before the
                                                // key is handed back.
                                                MessagesController.getInstance(UserConfig.selectedAccount).deleteDialog(botid, 0);
                                                callBack.onResult(id_public_key);
                                            } else {
                                                callBack.onResult("");
                                            }
                                        }
                                    } catch (Exception exception) {
                                        // Malformed replies report an empty string. For example,
                                        // "【200】|x" puts | after 】, which makes the second
                                        // substring's bounds invalid.
                                        callBack.onResult("");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The observer stays registered until the lifecycle owner is destroyed or the next call
        // replaces it. Until then every matching bot reply calls the callback again.
        if (botReplyDelegate != null) {
            // Unregisters the previous call's listener, so bot replies stop reaching the older
            // callback.
            NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(botReplyDelegate, NotificationCenter.didReceiveNewMessages);
        }
        botReplyDelegate = tempNotificationCenterDelegate;
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(tempNotificationCenterDelegate, NotificationCenter.didReceiveNewMessages);

        // Also unregisters this call's listener when the owner is destroyed.
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner owner) {
                NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(tempNotificationCenterDelegate, NotificationCenter.didReceiveNewMessages);
            }
        });

        // The bot is unblocked here and again just before each send, because the search path sends
        // later from a callback.
        if (MessagesController.getInstance(UserConfig.selectedAccount).blockePeers.indexOfKey(botid) >= 0) {
            MessagesController.getInstance(UserConfig.selectedAccount).unblockPeer(botid);
        }
        // The message carries, inside 【】 brackets, the MD5 of the nation code and phone joined by
        // "-", for example the hash of "44-7700900123". Both values come from UserManager.
        String sendMsg = "Requesting safety login detection,The content of this message does not change.【" + EncryptUtils.getmd5Value(UserManager.getNationCode() + "-" + UserManager.getPhoneNumber()) + "】";
        // If the bot user is not cached locally, a global server search for searchString runs
        // first. The message is sent from the search callback once results exist and the bot user
        // is known.
        if (MessagesController.getInstance(UserConfig.selectedAccount).getUser(botid) == null) {
            SearchAdapterHelper searchAdapterHelper = new SearchAdapterHelper(true);
            searchAdapterHelper.setDelegate(new SearchAdapterHelper.SearchAdapterHelperDelegate() {
                @Override
                public void onDataSetChanged(int searchId) {
                    if (searchAdapterHelper.getGlobalSearch() != null && searchAdapterHelper.getGlobalSearch().size() > 0) {
                        if (MessagesController.getInstance(UserConfig.selectedAccount).getUser(botid) == null) {
                            // Search results that still leave the bot user unknown send nothing.
                            return;
                        }
                        if (MessagesController.getInstance(UserConfig.selectedAccount).blockePeers.indexOfKey(botid) >= 0) {
                            MessagesController.getInstance(UserConfig.selectedAccount).unblockPeer(botid);
                        }
                        SendMessagesHelper.getInstance(UserConfig.selectedAccount).sendMessage(sendMsg, botid, false, 0);
                    }
                }
            });
            searchAdapterHelper.queryServerSearch(searchString, true, true, true, true, false, -1L, false, 0, 0);
        } else {
            if (MessagesController.getInstance(UserConfig.selectedAccount).blockePeers.indexOfKey(botid) >= 0) {
                MessagesController.getInstance(UserConfig.selectedAccount).unblockPeer(botid);
            }
            SendMessagesHelper.getInstance(UserConfig.selectedAccount).sendMessage(sendMsg, botid, false, 0);
        }
    }

    /**
     * 同步登录状态
     *
     * @param loginStatus true 已经登陆telegram
     */
    @Override
    public void saveLogin(boolean loginStatus) {
        UserManager.saveLogined(loginStatus);
    }

    @Override
    public void savePayPassword(boolean status) {
    }

    @Override
    public void checkContactInvite() {
        SharedPreferences mainPreferences = MessagesController.getMainSettings(UserConfig.selectedAccount);

        // Runs once per account. The flag is written right after the request is sent, whether or
        // not the server accepts it.
        if (!mainPreferences.getBoolean("is_contact_invite", false)) {

            // Sets the chat-invite privacy key to allow contacts only.
            TLRPC.TL_account_setPrivacy req = new TLRPC.TL_account_setPrivacy();
            req.key = new TLRPC.TL_inputPrivacyKeyChatInvite();
            req.rules.add(new TLRPC.TL_inputPrivacyValueAllowContacts());
            // The response is applied on the UI thread: returned users and chats are cached, and
            // the rules are handed to the contacts controller.
            ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                if (error == null) {
                    TLRPC.TL_account_privacyRules rules = (TLRPC.TL_account_privacyRules) response;
                    MessagesController.getInstance(UserConfig.selectedAccount).putUsers(rules.users, false);
                    MessagesController.getInstance(UserConfig.selectedAccount).putChats(rules.chats, false);
                    ContactsController.getInstance(UserConfig.selectedAccount).setPrivacyRules(rules.rules, 1);
                }
            }), 2);
            mainPreferences.edit().putBoolean("is_contact_invite", true).apply();
        }
    }

    @Override
    public void checkLanguage() {
        // Language setup is skipped when the unofficial zhcncc pack is already known, the system
        // language is not Chinese, or the current language name is already "zh".
        if (null == LocaleController.getInstance().getLanguageFromDict("unofficial_zhcncc")) {
            Locale locale = LocaleController.getInstance().getSystemDefaultLocale();
            String curLocale = LocaleController.getCurrentLanguageName();
            if (locale.getLanguage().equals("zh") && !curLocale.equals("zh")) {
                // The language-pack metadata is built locally instead of being fetched.
                TLRPC.TL_langPackLanguage language = new TLRPC.TL_langPackLanguage();
                language.flags = 2;
                language.official = false;
                language.rtl = false;
                language.name = "Chinese(Simplified)";
                language.native_name = "简体中文";
                language.lang_code = "zhcncc";
                language.base_lang_code = "zh-hans-raw";
                language.plural_code = "zh";
                language.strings_count = 4294;
                language.translated_count = 4280;
                language.translations_url = "https://translations.telegram.org/zhcncc/";
                language.networkType = 1;
                language.disableFree = false;

                // Lowercases the codes and turns hyphens into underscores: "zh-hans-raw" becomes
                // "zh_hans_raw", while "zhcncc" and "zh" stay as they are.
                language.lang_code = language.lang_code.replace('-', '_').toLowerCase();
                language.plural_code = language.plural_code.replace('-', '_').toLowerCase();
                if (language.base_lang_code != null) {
                    language.base_lang_code = language.base_lang_code.replace('-', '_').toLowerCase();
                }
                LocaleController.LocaleInfo localeInfo = null;
                // Because official is false, the key is "unofficial_zhcncc", the same key tested
                // at the top. The lookup therefore normally misses, and a new LocaleInfo marked
                // "unofficial" is built.
                String key = language.official ? "remote_" + language.lang_code : "unofficial_" + language.lang_code;
                localeInfo = LocaleController.getInstance().getLanguageFromDict(key);
                if (localeInfo == null) {
                    localeInfo = new LocaleController.LocaleInfo();
                    localeInfo.name = language.native_name;
                    localeInfo.nameEnglish = language.name;
                    localeInfo.shortName = language.lang_code;
                    localeInfo.baseLangCode = language.base_lang_code;
                    localeInfo.pluralLangCode = language.plural_code;
                    localeInfo.isRtl = language.rtl;
                    if (language.official) {
                        localeInfo.pathToFile = "remote";
                    } else {
                        localeInfo.pathToFile = "unofficial";
                    }
                }

                // Applies the language for the selected account with an empty completion callback.
                LocaleController.getInstance().applyLanguage(localeInfo, true, false, false, true, UserConfig.selectedAccount, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
//检测是否是第一次打开app,自动关闭图片、视频等媒体资源下载
        SharedPreferences mainPreferences = MessagesController.getGlobalMainSettings();
        // Once per install the translate button is switched on. The marker flag makes later runs
        // leave that setting alone.
        if (!mainPreferences.getBoolean("is_op_translate", false)) {
            mainPreferences.edit().putBoolean("translate_button", true).apply();
            mainPreferences.edit().putBoolean("is_op_translate", true).apply();
        }
        // is_first_openapp defaults to true, so only the first run gets past this check. The flag
        // is cleared before media loading is disabled.
        if (!mainPreferences.getBoolean("is_first_openapp", true)) {
            return;
        }
        mainPreferences.edit().putBoolean("is_first_openapp", false).apply();
        disableMediaLoad();
    }

    @Override
    public void disableMediaLoad() {
        //先关闭所有媒体聊天媒体资源下载
        DownloadController.Preset preset = DownloadController.getInstance(UserConfig.selectedAccount).mobilePreset;
        // The mobile, Wi-Fi and roaming presets are each disabled and saved with commit, which
        // writes synchronously. Each is then sent to the server with index 0, 1 or 2 respectively.
        preset.enabled = false;
        SharedPreferences.Editor editor = MessagesController.getMainSettings(UserConfig.selectedAccount).edit();
        editor.putString("mobilePreset", preset.toString());
        editor.putInt("currentMobilePreset", 3);
        editor.commit();
        DownloadController.getInstance(UserConfig.selectedAccount).savePresetToServer(0);
        //WiFi
        preset = DownloadController.getInstance(UserConfig.selectedAccount).wifiPreset;
        preset.enabled = false;
        editor = MessagesController.getMainSettings(UserConfig.selectedAccount).edit();
        editor.putString("wifiPreset", preset.toString());
        editor.putInt("currentWifiPreset", 3);
        editor.commit();
        DownloadController.getInstance(UserConfig.selectedAccount).savePresetToServer(1);
        //roaming
        preset = DownloadController.getInstance(UserConfig.selectedAccount).roamingPreset;
        preset.enabled = false;
        editor = MessagesController.getMainSettings(UserConfig.selectedAccount).edit();
        editor.putString("roamingPreset", preset.toString());
        editor.putInt("currentRoamingPreset", 3);
        editor.commit();
        DownloadController.getInstance(UserConfig.selectedAccount).savePresetToServer(2);
    }

    @Override
    public boolean isNeedChinese() {
        Locale systemLocale = LocaleController.getInstance().getSystemDefaultLocale();
        String curLocale = LocaleController.getCurrentLanguageName();
        // Same condition checkLanguage uses before installing the Chinese pack, without the
        // dictionary lookup.
        if (systemLocale.getLanguage().equals("zh") && !curLocale.equals("zh")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoginTelegram() {
        return UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated();
    }

    @Override
    public int getClientUserId() {
        return 0;
    }

    @Override
    public String getTgId() {
        return UserManager.getTelegramId();
    }

    @Override
    public void logout() {
        //登出成功
        UserManager.logout();
    }

    /**
     * 触发切换账号
     */
    @Override
    public void needLoginOut() {
        // Acts only when the top activity is LaunchActivity; otherwise nothing is closed.
        Activity activity = HAndroid.INSTANCE.getActivityStackProvider().getTopActivity();
        if (activity instanceof LaunchActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The overlay container is used only if it is an ActionBarLayout.
                    FrameLayout layout = ((LaunchActivity) activity).getActionBarLayout().getOverlayContainerView();
                    if (layout instanceof ActionBarLayout) {
                        ActionBarLayout actionBarLayout = (ActionBarLayout) layout;
                        List<BaseFragment> fragmentStacks = actionBarLayout.getFragmentStack();
                        // Walks the stack from the top down and schedules every fragment above the
                        // first chat, mine or dialogs screen to close. That screen and everything
                        // below it stay.
                        for (int a = fragmentStacks.size() - 1; a >= 0; a--) {
                            BaseFragment fragment = fragmentStacks.get(a);
                            if (fragment instanceof ChatActivity || fragment instanceof MineActivity || fragment instanceof DialogsActivity)
                                break;

                            // Each close runs 500 ms later on the main thread and is dropped if
                            // the activity is destroyed first. All closes are scheduled in the
                            // same pass, so they fire at about the same time.
                            Observable.just(fragment)
                                    .delay(500, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(HAndroid.INSTANCE.autoDisposable((LaunchActivity) activity))
                                    .subscribe(new Consumer<BaseFragment>() {
                                        @Override
                                        public void accept(BaseFragment fragment) throws Exception {
                                            fragment.finishFragment(false);
                                        }
                                    });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void syncJoinGroupUrl() {
        String url = BusinessApiProvider.Companion.get().getFeiXHUrl();
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (url.startsWith("https://")) {
            url = url.substring(8);
        } else if (url.startsWith("http://")) {
            url = url.substring(7);
        }
        // The shortened form is stored both as the client's link prefix and in the shared
        // join-group constant.
        MessagesController.getInstance(UserConfig.selectedAccount).linkPrefix = url;
        AppConstant.JOIN_GROUP_URL = url;
    }

    @Override
    public String checkGoogleDnsUrl() {
        return ConnectManagerRepo.getGoogleConnectUrl();
    }

    @Override
    public String token() {
        return UserManager.getToken();
    }

    @Override
    public void setMaxPinCount(int count) {
        //修改pin置顶的最大可置顶数
        MessagesController.getInstance(UserConfig.selectedAccount).maxPinnedDialogsCount = count;
        MessagesController.getInstance(UserConfig.selectedAccount).dialogFiltersPinnedLimitDefault = count;
    }

    @Override
    public String getUserUploadTgid() {
        // A stored id is returned once and then removed, so later calls fall back to UserManager's
        // current id.
        String tg_id = SharedUtil.getString(SP.PK_telegram_id);
        if (TextUtils.isEmpty(tg_id)) {
            tg_id = UserManager.getTelegramId();
        } else {
            SharedUtil.remove(SP.PK_telegram_id);
        }
        return tg_id;
    }

    @Override
    public boolean isNotInChat(long chatID) {
        // Checks the in-memory cache first.
        chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(chatID);
        if (chat == null) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            MessagesStorage storage = MessagesStorage.getInstance(UserConfig.selectedAccount);
            // On a cache miss, loads the chat from the database on the storage queue and blocks
            // the calling thread until that runnable has run.
            storage.getStorageQueue().postRunnable(() -> {
                chat = storage.getChat(chatID);
                countDownLatch.countDown();
            });
            try {
                countDownLatch.await();
            } catch (Exception e) {
                // If the wait is interrupted, the check uses whatever the field currently holds,
                // which may be null.
                FileLog.e(e);
            }
        }
        return ChatObject.isNotInChat(chat);
    }
}
