/*
 * Bridges the app's message-provider interface to the Telegram client stack for the selected
 * account. It can list the user's chats, join public groups by username, join or leave via an
 * invite hash, and look up a public channel and summarise its newest message into a ChannelInfo.
 * It also drives QR-code login and the two-step password check. Login state is shared through
 * fields: setLoginInterface must run before getQrCode so currentAccount and iLoginInterface are
 * set. setPassword must run before checkPassLogin, which fetches the account's SRP parameters on
 * demand. The disposable field holds the single QR polling subscription.
 */
package com.velriro.telegram.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;

import btok.business.provider.BusinessApiProvider;
import btok.business.provider.BusinessReportApiProvider;
import btok.business.provider.constant.AppConstant;
import btok.business.provider.enums.GroupEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velriro.base.listener.CallBackListener;
import com.velriro.base.listener.CallBackSingleListener;
import com.velriro.base.util.ToastUtil;
import com.velriro.telegram.helper.UserManager;
import com.velriro.telegram.ui.ILoginInterface;
import com.h.android.utils.HLog;
import com.h.android.utils.ResourceUtil;
import com.h.android.utils.TimeUtil;
import com.telvetec.provider.TMessageApiProvider;
import com.telvetec.provider.TMessageProvider;
import com.telvetec.provider.module.ChannelInfo;
import com.telvetec.provider.module.ChannelMsgType;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.messenger.SRPHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

@Route(path = "/tMessages/AiProvider")
public class TMessageApiProviderImpl implements TMessageApiProvider {
    /**
     * The QR-login polling subscription. checkQrLogin replaces it, and a success, a migrate reply
     * or disposableTime disposes it and sets it to null.
     */
    Disposable disposable;
    /**
     * The listener that receives the login result. Each success path nulls it after onLogon, so a
     * login is delivered at most once.
     */
    private ILoginInterface iLoginInterface;
    /**
     * The plain password set by setPassword and read by checkPassLogin. An empty or null value
     * makes checkPassLogin stop with a PASSWORD_INVALID toast.
     */
    private String mPassWord;
    /**
     * The account used for QR and password requests. It stays 0 until setLoginInterface sets it,
     * and getQrCode sends nothing when it is negative.
     */
    private int currentAccount;
    public static TMessageApiProvider getInstance() {
        return (TMessageApiProviderImpl) ARouter.getInstance().build("/tMessages/AiProvider").navigation();
    }
    /**
     * The request id of the last contacts search. Zero means none is pending, and
     * getChannelInfoByKey cancels any non-zero id before it starts a new search.
     */
    private int searchId = 0;
    public void setSearchId(int searchId){
        this.searchId = searchId;
    }
    /**
     * Does no setup; every other method looks up the Telegram singletons it needs at call time.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void getUserAllDialogsAndChatsFromTgNet( CallBackSingleListener<Map<String, List<Long>>> callBackSingleListener) {
        String tgId = TMessageProvider.getInstance().getTgId();
        // If there is no logged-in Telegram id ("0"), the method returns without ever calling the
        // listener.
        if (tgId.equals("0")){
            return;
        }
        ConnectionsManager instance = ConnectionsManager.getInstance(UserConfig.selectedAccount);
        TLRPC.TL_messages_getDialogs tl_messages_getDialogs = new TLRPC.TL_messages_getDialogs();
        // Requests up to 5000 dialogs, pinned ones included, starting from an empty offset peer.
        tl_messages_getDialogs.limit = 5000;
        tl_messages_getDialogs.exclude_pinned = false;
        tl_messages_getDialogs.offset_peer = new TLRPC.TL_inputPeerEmpty();
        // On error the listener is never called. On success it is called from the request callback
        // without being posted to the UI thread.
        instance.sendRequest(tl_messages_getDialogs, (response, error) -> {
            if (error != null) {
                return;
            }
            TLRPC.messages_Dialogs dialogs = (TLRPC.messages_Dialogs) response;
            Map<String, List<Long>> map = new HashMap<>();
            Set<Long> set = new HashSet<>();
            // Collects the id of each returned chat the user has not left. The set removes
            // duplicates when the dialog loop adds the same id again.
            for (TLRPC.Chat chat : dialogs.chats) {
                if (chat.left) {
                    continue;
                }
                set.add(chat.id);
            }
            for (TLRPC.Dialog d : dialogs.dialogs) {
                // Only TL_dialog entries whose own id is 0 take part. Of those, user peers and
                // entries without a peer are skipped, so only group or channel peers add ids.
                if (d != null && d.id == 0 && (d instanceof TLRPC.TL_dialog)) {
                    long dialogId = 0;
                    if (d.peer != null) {
                        dialogId = d.peer.user_id;
                    }
                    if (d.peer == null || dialogId != 0) {
                        continue;
                    }
                    // A peer carries either chat_id or channel_id. chat_id is used when non-zero;
                    // otherwise channel_id is taken. Both are made positive with Math.abs.
                    if (d.peer.chat_id != 0) {
                        set.add(Math.abs(d.peer.chat_id));
                    } else {
                        set.add(Math.abs(d.peer.channel_id));
                    }
                }
            }
            // Builds the result map. For tgId "777", "tgIds" is [777], and "allChatIds" holds the
            // collected ids in HashSet order, which is unspecified.
            List<Long> tgIds = new ArrayList<>();
            tgIds.add(Long.parseLong(tgId));
            map.put("tgIds", tgIds);
            map.put("allChatIds", new ArrayList<>(set));

            callBackSingleListener.onResult(map);
        });
    }

    /**
     * Resolves a public username and adds the current user to the first chat it names. Errors and
     * empty results are ignored silently.
     */
    @Override
    public void joinGroup(String groupKey, Activity activity) {
        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
        req.username = groupKey;
        // The reply is handled on the UI thread. res is read only when error is null, so the cast
        // of a null response is never dereferenced.
        ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
            if (error == null) {
                MessagesController.getInstance(UserConfig.selectedAccount).putUsers(res.users, false);
                MessagesController.getInstance(UserConfig.selectedAccount).putChats(res.chats, false);
                // Users and chats are stored in memory and on disk before addUserToChat, so the
                // controller can find the chat by the id it is given.
                MessagesStorage.getInstance(UserConfig.selectedAccount).putUsersAndChats(res.users, res.chats, false, true);
                if (res.chats != null && res.chats.size() > 0) {
                    MessagesController.getInstance(UserConfig.selectedAccount).addUserToChat(res.chats.get(0).id, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser(), 0, null, null, null);
                    TLRPC.Chat groupChat = res.chats.get(0);
                    if (groupChat != null) {
                        // Reports the join for the first resolved chat to the business backend,
                        // using group info built from its id. The Rx result is not observed.
                        BusinessReportApiProvider.Companion.get().joinGroup(TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(groupChat.id, GroupEvent.Join)).subscribe();
                    }
                }
            }
        }));
    }

    /**
     * Works like the Activity variant, but reports the outcome. TRUE is sent whenever the username
     * resolves, even with no chats, and FALSE on any request error.
     */
    @Override
    public void joinGroup(String groupKey, ValueCallback<Boolean> callback){
        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
        req.username = groupKey;
        ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            TLRPC.TL_contacts_resolvedPeer res = (TLRPC.TL_contacts_resolvedPeer) response;
            if (error == null) {
                MessagesController.getInstance(UserConfig.selectedAccount).putUsers(res.users, false);
                MessagesController.getInstance(UserConfig.selectedAccount).putChats(res.chats, false);
                MessagesStorage.getInstance(UserConfig.selectedAccount).putUsersAndChats(res.users, res.chats, false, true);
                if (res.chats != null && res.chats.size() > 0) {
                    MessagesController.getInstance(UserConfig.selectedAccount).addUserToChat(res.chats.get(0).id, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser(), 0, null, null, null);
                    TLRPC.Chat groupChat = res.chats.get(0);
                    if (groupChat != null) {
                        BusinessReportApiProvider.Companion.get().joinGroup(TMessageUtilProviderImpl.getInstance().getGroupInfoByChatId(groupChat.id, GroupEvent.Join)).subscribe();
                    }
                }
                callback.onReceiveValue(Boolean.TRUE);
            } else {
                callback.onReceiveValue(Boolean.FALSE);
            }
        }));
    }


    /**
     * Searches contacts for the key, then takes the chat whose username equals the key exactly
     * (case-sensitive). It fetches that chat's newest message and maps it into a ChannelInfo.
     * Every miss or error ends in onFail(null), and callbacks are not posted to the UI thread.
     */
    @Override
    public void getChannelInfoByKey(Context context, String key, CallBackListener<ChannelInfo> callBackListener) {
        final TLRPC.TL_contacts_search r = new TLRPC.TL_contacts_search();
        r.q = key;
        r.limit = 5;
        // Cancels an in-flight search from an earlier call, so only the newest key's search can
        // reach the listener.
        if(searchId !=0){
            ConnectionsManager.getInstance(UserConfig.selectedAccount).cancelRequest(searchId,true);
            searchId = 0;
        }
        searchId = ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(r, (response, error) -> {
            if (error == null) {
                TLRPC.Chat tChat = null;
                final TLRPC.TL_contacts_found resc = (TLRPC.TL_contacts_found) response;
                for (TLRPC.Chat chat : resc.chats) {
                    if (key.equals(chat.username)) {
                        tChat = chat;
                        break;
                    }
                }
                if (tChat != null) {
                    MessagesController messagesController = AccountInstance.getInstance(UserConfig.selectedAccount).getMessagesController();
                    // The found chats are put into the controller first; getInputPeer below needs
                    // the chat to be known to build the input peer.
                    messagesController.putChats(resc.chats, false);
                    TLRPC.Chat tChatReference = tChat;
                    // Channel and group dialog ids are the negated chat id; for example, chat id
                    // 12345 gives dialog_id -12345.
                    long dialog_id = -tChatReference.id;
                    TLRPC.TL_messages_getHistory req = new TLRPC.TL_messages_getHistory();
                    req.peer = messagesController.getInputPeer(dialog_id);
                    req.add_offset = -1;
                    req.limit = 5;
                    req.offset_id = 0;
                    req.offset_date = 0;
                    AccountInstance.getInstance(UserConfig.selectedAccount).getConnectionsManager().sendRequest(req, (response1, error1) -> {
                        if (response1 != null) {
                            TLRPC.messages_Messages messages = (TLRPC.messages_Messages) response1;
                            TLRPC.Message messages2 = null;
                            // Only the first returned message is used. An empty history leaves
                            // messages2 null and ends in onFail.
                            if (!messages.messages.isEmpty()) {
                                messages2 = messages.messages.get(0);
                            }
                            if (messages2 != null) {
                                // Makes did negative for a positive id: id 12345 gives did -12345.
                                // That value is passed to deleteDialog and saveTopChannelId, while
                                // Math.abs(did) (12345) is what the verified list is checked
                                // against.
                                long did = tChatReference.id;
                                if (tChatReference.id > 0) {
                                    did = -did;
                                }
                                messagesController.deleteDialog(did, 0);
                                BusinessReportApiProvider.Companion.get().saveTopChannelId(did);
                                ChannelInfo channelInfo = new ChannelInfo();
                                if (AppConstant.vertifyChats.contains(Math.abs(did))){
                                    channelInfo.setVerified(true);
                                    channelInfo.setVerifiedDraw(R.drawable.verified_profile);
                                }else{
                                    channelInfo.setVerified(false);
                                    channelInfo.setVerifiedDraw(0);
                                }
                                channelInfo.setHasAttention(true);
                                channelInfo.setGroupName(tChatReference.title);
                                channelInfo.setGroupKey(tChatReference.username);
                                // Message dates are in seconds and are multiplied by 1000 for the
                                // formatter. For example, date 90 becomes 90000 ms, shown in
                                // 12-hour form with a US locale.
                                channelInfo.setMsgTime(TimeUtil.INSTANCE.getTimeStr((long) messages2.date * 1000, "hh:mm a", Locale.US));
                                channelInfo.setAvatar(file2Image(tChatReference, ImageLocation.getForUserOrChat(tChatReference, ImageLocation.TYPE_SMALL), context));
                                // A pin-message service action short-circuits the type checks and
                                // is reported at once as Other with a fixed string.
                                if ((messages2.action != null) && (messages2.action instanceof TLRPC.TL_messageActionPinMessage)) {
                                    channelInfo.setMsgType(ChannelMsgType.Other);

                                    channelInfo.setLastMessage(ResourceUtil.INSTANCE.getString(R.string.top_channel_msg_top));
                                    callBackListener.onSuccess(channelInfo);
                                    return;
                                }
                                // The checks run in order and the first match wins. isFile comes
                                // last because it matches any document, photo or web page media
                                // that the earlier checks did not claim.
                                if (MessageObject.isGifMessage(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.Gif);
                                    channelInfo.setLastMessage("[" + LocaleController.getString("StickersAndMasks", R.string.StickersAndMasks) + "]");
                                } else if (MessageObject.isPhoto(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.Image);
                                    channelInfo.setLastMessage("[" + LocaleController.getString("LocalPhotoCache", R.string.LocalPhotoCache) + "]");
                                } else if (isMaskDocument(messages2) != null) {
                                    channelInfo.setMsgType(ChannelMsgType.Mask);
                                    // isMaskDocument is called a second time to get the sticker
                                    // attribute. Its alt text, or an empty string, prefixes the
                                    // bracketed label.
                                    TLRPC.TL_documentAttributeSticker ms = (TLRPC.TL_documentAttributeSticker) isMaskDocument(messages2);
                                    channelInfo.setLastMessage(((ms != null) ? ms.alt : "") + "[" + LocaleController.getString("StickersAndMasks", R.string.StickersAndMasks) + "]");
                                } else if (MessageObject.isVideoMessage(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.Video);
                                    channelInfo.setLastMessage("[" + LocaleController.getString("AttachVideo", R.string.AttachVideo) + "]");
                                } else if (isPoll(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.Poll);
                                    TLRPC.TL_messageMediaPoll poll = (TLRPC.TL_messageMediaPoll) messages2.media;
                                    // Poll text is a fixed prefix followed by the poll question.
                                    channelInfo.setLastMessage("\uD83D\uDCCA " + ((poll != null) ? poll.poll.question : ""));
                                } else if (MessageObject.isMusicMessage(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.Music);
                                    channelInfo.setLastMessage("\uD83C\uDFA7 " + getFileTitle(messages2));
                                } else if (isFile(messages2)) {
                                    channelInfo.setMsgType(ChannelMsgType.File);
                                    channelInfo.setLastMessage(getFileTitle(messages2));
                                } else {
                                    // Media that none of the checks match falls through here.
                                    // Non-empty text is shown as is; otherwise a default string is
                                    // used with type Other.
                                    if ((messages2.message != null) && (!messages2.message.isEmpty())) {
                                        channelInfo.setMsgType(ChannelMsgType.Text);
                                        channelInfo.setLastMessage(messages2.message);
                                    } else {
                                        channelInfo.setMsgType(ChannelMsgType.Other);
                                        channelInfo.setLastMessage(ResourceUtil.INSTANCE.getString(R.string.top_channel_default_msg));
                                    }
                                }

                                callBackListener.onSuccess(channelInfo);
                            } else {
                                callBackListener.onFail(null);
                            }
                        } else {
                            callBackListener.onFail(null);
                        }
                    });
                } else {
                    callBackListener.onFail(null);
                }
            } else {
                callBackListener.onFail(null);
            }

        });
    }

    /**
     * With like set, groupKey is used as an invite hash to join. On success it records the first
     * returned chat's id with groupKey as joined and calls muteDialog with false for
     * -groupTelegramId. Without like, it leaves groupTelegramId only if the cached chat is a
     * channel, then records it as not joined. Errors return silently.
     */
    @Override
    public void collectChannel(boolean like, String groupKey, long groupTelegramId) {
        ConnectionsManager instance = ConnectionsManager.getInstance(UserConfig.selectedAccount);
        if (like) {
            TLRPC.TL_messages_importChatInvite tl_messages_importChatInvite = new TLRPC.TL_messages_importChatInvite();
            tl_messages_importChatInvite.hash = groupKey;
            instance.sendRequest(tl_messages_importChatInvite, (response, error) -> {
                if (error != null) {
                    return;
                }
                final TLRPC.Updates updates = (TLRPC.Updates) response;
                MessagesController.getInstance(UserConfig.selectedAccount).processUpdates(updates, false);
                // Updates are applied to the controller before the chat id is read, and an empty
                // chat list skips the database record and the mute call.
                if (!updates.chats.isEmpty()) {
                    TLRPC.Chat tlChat = updates.chats.get(0);
                    BusinessApiProvider.Companion.get().updateOrInsertAceGroupDb(tlChat.id, groupKey, true);
                    NotificationsController.getInstance(UserConfig.selectedAccount).muteDialog(-groupTelegramId, 0, false);
                }
            }, 2);
        } else {
            // The chat must already be in the controller's cache. If getChat finds nothing or the
            // chat is not a channel, no request is sent.
            TLRPC.Chat chat = MessagesController.getInstance(UserConfig.selectedAccount).getChat(groupTelegramId);
            if (ChatObject.isChannel(chat)) {
                TLRPC.TL_channels_leaveChannel req = new TLRPC.TL_channels_leaveChannel();
                req.channel = MessagesController.getInputChannel(chat);
                instance.sendRequest(req, (response, error) -> {
                    if (error != null) {
                        return;
                    }
                    TLRPC.Updates res = (TLRPC.Updates) response;
                    MessagesController.getInstance(UserConfig.selectedAccount).processUpdates(res, false);
                    BusinessApiProvider.Companion.get().updateOrInsertAceGroupDb(groupTelegramId, groupKey, false);
                });
            }
        }
    }

    /**
     * Builds a display title from the message's document attributes, checking them in order. An
     * audio attribute returns at once: a voice note gives its formatted date, and music gives
     * "performer-title" (for example "A-B") or just the title. A round video also returns the
     * date.
     */
    private String getFileTitle(TLRPC.Message currentMessage) {
        if ((currentMessage.media != null) && (currentMessage.media.document != null)) {
            TLRPC.Document document = currentMessage.media.document;
            for (int a = 0; a < document.attributes.size(); a++) {
                TLRPC.DocumentAttribute attribute = document.attributes.get(a);
                if (attribute instanceof TLRPC.TL_documentAttributeAudio) {
                    if (attribute.voice) {
                        return LocaleController.formatDateAudio(currentMessage.date, true);
                    } else {
                        String name = attribute.title;
                        // An empty audio title falls back to the document file name, then to the
                        // localized unknown-title string.
                        if (name == null || name.length() == 0) {
                            name = FileLoader.getDocumentFileName(document);
                            if (TextUtils.isEmpty(name)) {
                                name = LocaleController.getString("AudioUnknownTitle", R.string.AudioUnknownTitle);
                            }
                        }
                        return TextUtils.isEmpty(attribute.performer) ? name : attribute.performer + "-" + name;
                    }
                } else if (attribute instanceof TLRPC.TL_documentAttributeVideo) {
                    if (attribute.round_message) {
                        return LocaleController.formatDateAudio(currentMessage.date, true);
                    }
                }
            }
            // Without a deciding attribute, the file name is used if it is non-empty; otherwise,
            // as with missing media, the unknown-title string is returned.
            String name = FileLoader.getDocumentFileName(document);
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return LocaleController.getString("AudioUnknownTitle", R.string.AudioUnknownTitle);
    }

    /**
     * Returns the first sticker attribute of the message's document, or null when there is no
     * document or no sticker attribute.
     */
    private TLRPC.TL_documentAttributeSticker isMaskDocument(TLRPC.Message currentMessage) {
        if ((currentMessage.media != null) && (currentMessage.media.document != null)) {
            TLRPC.Document document = currentMessage.media.document;
            for (int a = 0; a < document.attributes.size(); a++) {
                TLRPC.DocumentAttribute attribute = document.attributes.get(a);
                if (attribute instanceof TLRPC.TL_documentAttributeSticker) {
                    return (TLRPC.TL_documentAttributeSticker) attribute;
                }
            }
        }
        return null;
    }

    private boolean isPoll(TLRPC.Message currentMessage) {
        return currentMessage.media instanceof TLRPC.TL_messageMediaPoll;
    }

    /**
     * True for document, photo or web-page media. In the type chain above, it is reached only
     * after the more specific checks fail.
     */
    private boolean isFile(TLRPC.Message currentMessage) {
        return (currentMessage.media instanceof TLRPC.TL_messageMediaDocument) || (currentMessage.media instanceof TLRPC.TL_messageMediaPhoto) || (currentMessage.media instanceof TLRPC.TL_messageMediaWebPage);
    }

    /**
     * Builds a round avatar view for the chat. The placeholder drawable is a letter avatar from
     * the chat, or a blank one when tlChat is null, and is shown while the image at location
     * loads.
     */
    private View file2Image(TLRPC.Chat tlChat, ImageLocation location, Context context) {
        AvatarDrawable avatarDrawable;
        if (tlChat == null) {
            avatarDrawable = new AvatarDrawable();
        } else {
            avatarDrawable = new AvatarDrawable(tlChat, true);
        }
        BackupImageView avatarImage = new BackupImageView(context);
        avatarImage.setRoundRadius(AndroidUtilities.dp(28));
        avatarImage.setImage(location, "50_50", avatarDrawable, tlChat);
        return avatarImage;
    }

    /**
     * Exports a login token for the QR code, excluding the currently stored Telegram id. The reply
     * is handled on the UI thread. Nothing is sent, and the listener is never called, when
     * currentAccount is negative.
     */
    @Override
    public void getQrCode(Context context, boolean min, CallBackListener<Pair<String, Long>> callBackListener) {
        final TLRPC.TL_auth_exportLoginToken tl_auth_exportLoginToken =
                new TLRPC.TL_auth_exportLoginToken();
        tl_auth_exportLoginToken.api_id = BuildVars.APP_ID;
        tl_auth_exportLoginToken.api_hash = BuildVars.APP_HASH;
        tl_auth_exportLoginToken.except_ids.add(Long.valueOf(UserManager.getTelegramId()));
        if (currentAccount >= 0) {
            ConnectionsManager.getInstance(currentAccount).sendRequest(tl_auth_exportLoginToken, (response, error) -> {
                AndroidUtilities.runOnUIThread(() -> {
                    if (response instanceof TLRPC.TL_auth_loginToken) {
                        final TLRPC.TL_auth_loginToken authLoginToken = (TLRPC.TL_auth_loginToken) response;
                        // NO_WRAP keeps the Base64 token on one line, so it can be embedded
                        // directly in the login URL.
                        String base64code = Base64.encodeToString(authLoginToken.token, Base64.NO_WRAP);
                        Log.e("TLRPC.TL_auth_loginToken", System.currentTimeMillis() + "");
                        Log.e("TLRPC.TL_auth_loginToken", "expires=" + authLoginToken.expires + "expireTime is :" + (authLoginToken.expires - (System.currentTimeMillis() / 1000)));
                        // Seconds left on the token. For example, expires 1030 with the clock at
                        // 1025 s gives 5.
                        long expireTime = authLoginToken.expires - (System.currentTimeMillis() / 1000);

                        // In min mode, a token with 1 to 10 seconds left is not shown. The
                        // listener is told the remaining time instead, and polling is not started.
                        // With expireTime 5 and min true, it gets onTokenExpireLimitTime(5).
                        if (expireTime <= 10 && min && expireTime > 0) {
                            Log.e("TLRPC.TL_auth_loginToken", "delay " + expireTime +"to fetch token again");
                            callBackListener.onTokenExpireLimitTime(expireTime);
                        } else {
                            // A negative remaining time means the device clock is ahead of the
                            // token's expiry. A toast is shown, but the token is still delivered.
                            if(expireTime<0){
                                ToastUtil.showShortMsg("Please correct your phone time");
                            }
                            String urlLastStr = !min ? base64code : "tg://login?token=" + base64code;

                            callBackListener.onSuccess(new Pair<>(urlLastStr, expireTime));
                            // Polling starts only after the code has been handed to the listener,
                            // and it reuses the same export request.
                            checkQrLogin(tl_auth_exportLoginToken, currentAccount, min);
                        }

                    } else {
                        // Any other response, including an error, is a failure for the listener.
                        callBackListener.onFail(new Pair<>("", 0L));
                    }
                });
            }, 27);
        }
    }

    /**
     * Must be called before getQrCode or the password flow. It sets both the listener that gets
     * the login result and the account those requests use.
     */
    public void setLoginInterface(ILoginInterface loginInterface, int account) {
        this.iLoginInterface = loginInterface;
        currentAccount = account;
    }

    /**
     * 检查是否扫码成功
     */
    public void checkQrLogin(final TLRPC.TL_auth_exportLoginToken token, int account, boolean min) {
        // Any earlier poll is disposed first, so at most one polling subscription runs at a time.
        if (disposable != null) {
            disposable.dispose();
        }
        // Re-sends the export-token request first after 5 s and then every 2 s (at 5, 7, 9 s ...).
        // Each reply decides between success, a data-centre migration, or continuing to wait.
        disposable = Flowable.interval(5, 2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> ConnectionsManager.getInstance(account).sendRequest(token, (response, error) -> {
            Log.d("SpecialLogin-", "扫描是否登陆");
            // The server accepted the scan: the authorization goes to the listener once on the UI
            // thread, and polling stops.
            if (response instanceof TLRPC.TL_auth_loginTokenSuccess) {
                if (iLoginInterface != null) {
                    TLRPC.TL_auth_loginTokenSuccess authLoginTokenSuccess = (TLRPC.TL_auth_loginTokenSuccess) response;
                    AndroidUtilities.runOnUIThread(() -> {
                        if (iLoginInterface != null) {
                            Log.d("SpecialLogin-", "扫描登陆成功");
                            iLoginInterface.onLogon(authLoginTokenSuccess.authorization);
                            iLoginInterface = null;
                        }
                    });
                }
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }

            } else if (response instanceof TLRPC.TL_auth_loginTokenMigrateTo) {
                // The login must finish on another data centre. The migrate token is imported
                // there using the dc_id from the reply.
                TLRPC.TL_auth_loginTokenMigrateTo tl_auth_loginTokenMigrateTo = (TLRPC.TL_auth_loginTokenMigrateTo) response;
                TLRPC.TL_auth_importLoginToken req = new TLRPC.TL_auth_importLoginToken();
                req.token = tl_auth_loginTokenMigrateTo.token;
                ConnectionsManager.getInstance(account).sendRequest(req, (response1, error1) -> {
                    if (iLoginInterface != null) {
                        if (response1 instanceof TLRPC.TL_auth_loginTokenSuccess) {
                            TLRPC.TL_auth_loginTokenSuccess authLoginTokenSuccess = (TLRPC.TL_auth_loginTokenSuccess) response1;
                            AndroidUtilities.runOnUIThread(() -> {
                                if (iLoginInterface != null) {
                                    iLoginInterface.onLogon(authLoginTokenSuccess.authorization);
                                    iLoginInterface = null;
                                }
                            });
                        }
                        // A two-step password error hands over to passwordNeeded. In non-min mode,
                        // the listener is dropped afterwards.
                        if (error1 != null && error1.text.contains("SESSION_PASSWORD_NEEDED")) {
                            if (iLoginInterface != null) {
                                iLoginInterface.passwordNeeded(min);
                                if (!min) {
                                    iLoginInterface = null;
                                }
                            }
                        }
                    }

                    // Polling stops after any reply to the import request, whether it succeeded,
                    // needs a password or failed.
                    if (disposable != null) {
                        disposable.dispose();
                        disposable = null;
                    }
                }, null, null, null, 27, tl_auth_loginTokenMigrateTo.dc_id, ConnectionsManager.ConnectionTypeGeneric, true);
            } else {
                // Any other reply leaves polling running. With min set, the listener is kept, so a
                // later tick can still deliver a login.
                if (iLoginInterface != null) {
                    if (error != null && error.text.contains("SESSION_PASSWORD_NEEDED")) {
                        iLoginInterface.passwordNeeded(min);
                        if (!min) {
                            iLoginInterface = null;
                        }
                    }
                }
            }
        }, 27));
    }

    /**
     * Stops QR polling from outside. It is safe to call repeatedly, because the field is nulled
     * after disposal.
     */
    @Override
    public void disposableTime() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
    @Override
    public void setPassword(String password) {
        this.mPassWord = password;
    }

    @Override
    public void openExternalBrowser(Context context, String authUrl) {
        Browser.openExternalUrl(context, authUrl);
    }

    /**
     * SRP parameters of the account's cloud password. They are fetched lazily by getCheckPassHint
     * and refreshed when the server reports SRP_ID_INVALID.
     */
    private TLRPC.account_Password mCurrentPassword;
    /**
     * Fetches the password parameters, stores them, then calls checkPassLogin again. On error it
     * only logs, which ends the cycle.
     */
    @Override
    public void getCheckPassHint() {
        TLRPC.TL_account_getPassword req = new TLRPC.TL_account_getPassword();
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error == null) {
                mCurrentPassword = (TLRPC.account_Password) response;
                checkPassLogin();
            } else {
                HLog.INSTANCE.e(error.text);
            }
        }), 10);
    }
    /**
     * Checks the stored password against the account's two-step password and delivers the
     * authorization to the listener on success. A missing password aborts with a toast, and
     * missing parameters trigger a fetch that calls back here.
     */
    @Override
    public void checkPassLogin() {
        if (TextUtils.isEmpty(mPassWord)) {
            ToastUtil.showCenterMsg("PASSWORD_INVALID");
            return;
        }
        if (mCurrentPassword == null) {
            getCheckPassHint();
            return;
        }
        // The SRP math and building the request run on the global queue. Only the reply handling
        // is posted back to the UI thread.
        Utilities.globalQueue.postRunnable(() -> {
            byte[] x_bytes = null;
            // Only the SHA256/PBKDF2/ModPow algorithm is supported. For any other algorithm,
            // x_bytes stays null and the method later returns without sending anything.
            if (mCurrentPassword.current_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) {

                    x_bytes = SRPHelper.getX(AndroidUtilities.getStringBytes(mPassWord), (TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) mCurrentPassword.current_algo);

            }
            TLRPC.TL_auth_checkPassword req = new TLRPC.TL_auth_checkPassword();
            byte[] finalX_bytes = x_bytes;
            RequestDelegate requestDelegate = (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                // A stale SRP id makes it refetch the parameters without login, then retry the
                // whole check once they arrive.
                if (error != null && "SRP_ID_INVALID".equals(error.text)) {
                    TLRPC.TL_account_getPassword getPasswordReq = new TLRPC.TL_account_getPassword();
                    ConnectionsManager.getInstance(currentAccount).sendRequest(getPasswordReq, (response2, error2) -> AndroidUtilities.runOnUIThread(() -> {
                        if (error2 == null) {
                            mCurrentPassword = (TLRPC.account_Password) response2;
                            checkPassLogin();
                        }
                    }), ConnectionsManager.RequestFlagWithoutLogin);
                    return;
                }
                if (response instanceof TLRPC.TL_auth_authorization) {
                    AndroidUtilities.runOnUIThread(() ->{
                        if (iLoginInterface != null) {
                            iLoginInterface.onLogon((TLRPC.TL_auth_authorization) response);
                            iLoginInterface = null;
                        }
                    });
                    return;
                } else if (error != null) {
                    if (error.text.equals("PASSWORD_HASH_INVALID")) {
                        ToastUtil.showCenterMsg("PASSWORD_HASH_INVALID");
                    } else if (error.text.startsWith("FLOOD_WAIT")) {
                        int time = Utilities.parseInt(error.text);
                        String timeString;
                        if (time < 60) {
                            timeString = LocaleController.formatPluralString("Seconds", time);
                        } else {
                            timeString = LocaleController.formatPluralString("Minutes", time / 60);
                        }
                        ToastUtil.showCenterMsg(LocaleController.getString(R.string.RestorePasswordNoEmailTitle), LocaleController.formatString("FloodWaitTime", R.string.FloodWaitTime, timeString));
                    } else {
                        ToastUtil.showCenterMsg(LocaleController.getString(R.string.RestorePasswordNoEmailTitle), error.text);
                    }
                }
            });
            // startCheck combines x with the server's srp_id and srp_B. A null result is reported
            // through the same delegate as PASSWORD_HASH_INVALID, without any network call.
            if (mCurrentPassword.current_algo instanceof TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) {
                req.password = SRPHelper.startCheck(finalX_bytes, mCurrentPassword.srp_id, mCurrentPassword.srp_B, (TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow) mCurrentPassword.current_algo);
                if (req.password == null) {
                    TLRPC.TL_error error = new TLRPC.TL_error();
                    error.text = "PASSWORD_HASH_INVALID";
                    requestDelegate.run(null, error);
                    return;
                }
            } else {
                return;
            }
            // The request is sent only after req.password has been set for the supported
            // algorithm, and the reply goes to the shared delegate above.
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, requestDelegate, 10);
        });
    }
}
