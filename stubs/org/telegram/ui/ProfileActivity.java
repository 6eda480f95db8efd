// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A plain profile: avatar, name, @username and phone of the user in "user_id", with the modules' rows
// (addUserRows; on the own profile also the host's settings, addSettingsRows); or the info of the group or
// channel in "chat_id" (addChatRows): its full info loaded (a private group's member count to the modules),
// rename and leave (reported by MessagesController), a channel's pages on the modules' CMS hosts; a joined
// channel can be hidden from the chat list. The own profile (the settings) opens the modules' help pages.
// Their pages open in the modules' in-app browser (toWebView). For a DID group's admins its condition, invite
// links and join requests (addDidGroupRows).
package org.telegram.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import btok.business.provider.BtokBusinessDbProvider;
import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.enums.DidGroupType;
import btok.business.provider.model.GroupBaseInfo;
import btok.business.provider.ui.LikeViewVo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telvetec.provider.TMessageProvider;
import com.telvetec.provider.TMessageResProvider;
import com.telvetec.provider.TMessageThemeProvider;
import com.telvetec.provider.TMessageUiProvider;
import com.velriro.base.enums.ApiLanguage;
import com.velriro.business.activity.ShareDidActivity;
import com.velriro.business.activity.VerifyDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import t.wallet.twallet.UiTarget;
import t.wallet.twallet.chain.ChainManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.DownloadController;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;

import java.util.ArrayList;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    /**
     * In this stub the screen is one plain vertical LinearLayout of TextViews. Telegram's
     * ProfileActivity instead lays its profile out in a RecyclerListView under an avatar header.
     */
    @Override
    public View createView(Context context) {
        TLRPC.User user = getMessagesController().getUser(arguments != null ? arguments.getLong("user_id", 0) : 0);
        TLRPC.Chat chat = getMessagesController().getChat(arguments != null ? arguments.getLong("chat_id", 0) : 0);
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setTitle(user != null ? UserObject.getUserName(user) : chat != null ? chat.title : "");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        if (user != null) {
            BackupImageView avatar = new BackupImageView(context);
            avatar.setRoundRadius(AndroidUtilities.dp(40));
            // Only the AvatarDrawable placeholder is shown in this stub. Telegram's
            // ProfileActivity also loads the user's profile photo into the avatar view.
            avatar.setImageDrawable(new AvatarDrawable(user, true));
            root.addView(avatar, new LinearLayout.LayoutParams(AndroidUtilities.dp(80), AndroidUtilities.dp(80)));
            addLine(root, UserObject.getUserName(user), 20);
            if (!TextUtils.isEmpty(user.username)) {
                addLine(root, "@" + user.username, 15);
            }
            if (!TextUtils.isEmpty(user.phone)) {
                // The phone is shown raw after a plus sign here, whereas Telegram's
                // ProfileActivity formats it through PhoneFormat.
                addLine(root, "+" + user.phone, 15);
            }
            addUserRows(root, user);
        }
        if (chat != null) {
            addChatRows(root, chat);
        }
        fragmentView = root;
        return fragmentView;
    }

    /**
     * The modules' rows of a user: the DID worn (its badge opens the DID info popup, its likes); on the user's
     * own profile (the host's settings) the NFT avatar's cancel, the pay password, the DID card's share and signing out; on another's, send coins (the wallet's transfer).
     */
    private void addUserRows(LinearLayout root, TLRPC.User user) {
        Context context = root.getContext();
        boolean self = user.id == getUserConfig().getClientUserId();
        LinearLayout did = new LinearLayout(context);
        did.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(did);
        BusinessApiProvider.Companion.get().getDidBytgid(user.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (info.getDidId() == 0 || TextUtils.isEmpty(info.getDidName())) {
                        return;
                    }
                    TextView badge = addLine(did, info.getDidName(), 15);
                    badge.setCompoundDrawablesWithIntrinsicBounds(BtokBusinessUiProvider.Companion.get().getDidDrawable(context, info.getDidName(), 15f), null, null, null);
                    badge.setOnClickListener(v -> BtokBusinessUiProvider.Companion.get().showDidDialog(getParentActivity()));
                    LikeViewVo like = BtokBusinessUiProvider.Companion.get().getLikeView(getParentActivity());
                    like.setIllustrateText("Likes");
                    did.addView(like.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    BusinessApiProvider.Companion.get().getDidLikeCount(String.valueOf(info.getDidId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(count -> like.setContentText(String.valueOf(count.getCount())), FileLog::e);
                    like.getView().setOnClickListener(v -> {
                        like.setLikeLoadVisibility(View.VISIBLE);
                        like.startLikeLoadAnimation();
                        BusinessApiProvider.Companion.get().likeAction((int) info.getDidId(), 1, user.id, 0)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(count -> {
                                    like.stopLikeLoadAnimation();
                                    like.setLikeLoadVisibility(View.GONE);
                                    like.setContentText(String.valueOf(count.getCount()));
                                }, FileLog::e);
                    });
                    if (self) {
                        addRow(root, "Share DID card", v -> getParentActivity().startActivity(new Intent(getParentActivity(), ShareDidActivity.class)));
                    }
                }, FileLog::e);
        if (!self) {
            addRow(root, "Send coins", v -> UiTarget.INSTANCE.toTransfer(getParentActivity(), ChainManager.MAIN_COIN_ADDRESS));
            return;
        }
        addRow(root, "Cancel NFT avatar", v -> BusinessApiProvider.Companion.get().ifHasNftAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(has -> {
                    if (!has) {
                        Toast.makeText(context, "No NFT avatar to cancel", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BtokBusinessUiProvider.Companion.get().cancelNftDialogView(getParentActivity(), user.id, confirmed ->
                            BusinessApiProvider.Companion.get().cancelNftOperate()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(nfts -> Toast.makeText(context, "NFT avatar cancelled", Toast.LENGTH_SHORT).show(), FileLog::e));
                }, FileLog::e));
        addRow(root, "Pay password", v -> BtokBusinessUiProvider.Companion.get().toVerifyPassword((LifecycleOwner) getParentActivity()));
        addRow(root, "Help document", v -> openPage(BusinessApiProvider.Companion.get().getFansHelpDocument()));
        addRow(root, "FAQ", v -> openPage(BusinessApiProvider.Companion.get().getMainHostWithPath() + "faq"));
        addSettingsRows(root);
        addRow(root, "Log out", v -> LoginActivity.logout((LaunchActivity) getParentActivity()));
    }

    /**
     * The modules' rows of a group or channel: its V verification (the verification's details), a group's swap entry
     * (the wallet's swap with its tokens), a channel's QR code with the modules' follow line.
     */
    private void addChatRows(LinearLayout root, TLRPC.Chat chat) {
        Context context = root.getContext();
        addLine(root, chat.broadcast ? "channel" : chat.participants_count + " members", 15);
        // In this stub nothing observes the loaded full info, so the screen is never rebuilt from
        // it. Telegram's ProfileActivity listens for chatInfoDidLoad and refreshes its rows.
        getMessagesController().loadFullChat(chat.id, classGuid, true);
        if (!chat.left && ChatObject.hasAdminRights(chat)) {
            EditText name = new EditText(context);
            name.setHint(chat.broadcast ? "Channel name" : "Group name");
            name.setText(chat.title);
            root.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            addRow(root, "Rename", v -> {
                String title = name.getText().toString().trim();
                if (!title.isEmpty() && !title.equals(chat.title)) {
                    // The title is changed straight from the profile in this stub. In Telegram,
                    // renaming a chat is done in ChatEditActivity, which the profile opens.
                    getMessagesController().changeChatTitle(chat.id, title);
                    actionBar.setTitle(title);
                }
            });
        }
        if (!chat.left) {
            addRow(root, chat.broadcast ? "Leave channel" : "Leave group", v -> leave(chat));
        }
        io.reactivex.Observable<GroupBaseInfo> baseInfo = BusinessApiProvider.Companion.get().getGroupBaseInfo(chat.id);
        if (baseInfo != null) {
            baseInfo.observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
                if (!TextUtils.isEmpty(info.getVSubject())) {
                    addRow(root, "V " + info.getVSubject(), v -> getParentActivity().startActivity(
                            new Intent(getParentActivity(), VerifyDetailActivity.class).putExtra("data", info)));
                }
            }, FileLog::e);
        }
        if (chat.broadcast && getMessagesController().getAllDialogs().stream().anyMatch(d -> d.id == -chat.id)) {
            // the channel's dialog hidden from the chat list (the ACE channel's posts show in the bar above it)
            addRow(root, "Hide from chats", v -> {
                TMessageUiProvider.getInstance().hideAceChannelDialog(chat.id);
                finishFragment();
            });
        }
        if (chat.broadcast && !TextUtils.isEmpty(chat.username)) {
            ImageView qr = new ImageView(context);
            qr.setImageBitmap(TMessageUiProvider.getInstance().getQrCode("https://t.me/" + chat.username, context));
            root.addView(qr, new LinearLayout.LayoutParams(AndroidUtilities.dp(160), AndroidUtilities.dp(160)));
            root.addView(BtokBusinessUiProvider.Companion.get().addChanelQrcodeView(context));
            addRow(root, "Channel page", v -> openPage(BusinessApiProvider.Companion.get().getCmsDetailHost() + "channel/" + chat.username));
            addRow(root, "Topics", v -> openPage(BusinessApiProvider.Companion.get().getCmsMainHost() + "topics/" + chat.username));
            addRow(root, "Articles", v -> openPage(BusinessApiProvider.Companion.get().getICmsMainHost() + "articles/" + chat.username));
            return;
        }
        BusinessApiProvider.Companion.get().getSwapConfig(String.valueOf(chat.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(swap -> {
                    if (!TextUtils.isEmpty(swap.getUrl())) {
                        addRow(root, "Swap", v -> UiTarget.INSTANCE.toSwapCoin(getParentActivity(), swap.getUrl(), chat.id));
                    }
                }, FileLog::e);
        addDidGroupRows(root, chat);
    }

    /**
     * For the admins of a DID group, the modules' rows: its condition (getDidGroupType; its DID's name,
     * getDidDetailNameById, and least amount, getDidGroupLimit) and DID invite link (getDidGroupMapKey); a new least
     * amount (updateDidGroup); the invite link reset (updateDidGroupInviteKey); the join requests, each with the
     * asking user's DID (getUserDidInfoforApplyOnly, getDidFromConditionOrUser).
     */
    private void addDidGroupRows(LinearLayout root, TLRPC.Chat chat) {
        BtokBusinessDbProvider db = BtokBusinessDbProvider.Companion.get();
        String type = db.getDidGroupType(chat.id);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Context context = root.getContext();
        Long did = getMessagesController().didGroupDids.get(chat.id);
        long didId = did != null ? did : 0;
        String condition = context.getString(DidGroupType.ALL_DID.getValue().equals(type) ? com.velriro.business.R.string.did_group_all : com.velriro.business.R.string.did_group_specific);
        TextView conditionLine = addLine(root, condition, 15);
        addLine(root, "DID invite link: https://" + getMessagesController().linkPrefix + "/+" + db.getDidGroupMapKey(chat.id), 15);
        EditText least = new EditText(context);
        least.setHint("Least amount");
        root.addView(least);
        addRow(root, "Save least amount", v -> BusinessApiProvider.Companion.get().updateDidGroup(chat.id, least.getText().toString().trim()));
        TextView link = addLine(root, "Invite link: https://" + getMessagesController().linkPrefix + "/+" + getMessagesController().getInviteHash(chat.id), 15);
        addRow(root, "Reset invite link", v -> {
            link.setText("Invite link: https://" + getMessagesController().linkPrefix + "/+" + getMessagesController().exportChatInvite(chat.id));
            BusinessApiProvider.Companion.get().updateDidGroupInviteKey(chat.id);
        });
        ArrayList<Long> asking = getMessagesController().joinRequests.containsKey(chat.id) ? getMessagesController().joinRequests.get(chat.id) : new ArrayList<>();
        if (!asking.isEmpty()) {
            addLine(root, "Join requests", 16);
        }
        // the asking users' DIDs first (and their details), then the condition's DID name and each request's DID
        io.reactivex.Observable<java.util.List<?>> applied = asking.isEmpty() ? io.reactivex.Observable.just(new ArrayList<>()) : db.getUserDidInfoforApplyOnly(asking);
        applied.flatMap(stored -> db.getDidDetailNameById(didId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    if (!DidGroupType.ALL_DID.getValue().equals(type)) {
                        conditionLine.setText(condition + ": " + name + ", least amount " + db.getDidGroupLimit(chat.id));
                    }
                    for (long userId : asking) {
                        addLine(root, UserObject.getUserName(getMessagesController().getUser(userId)) + "  " + db.getDidFromConditionOrUser(didId, userId), 15);
                    }
                }, FileLog::e);
    }

    /** Left, the chat's screen goes too: back to the chat list. */
    private void leave(TLRPC.Chat chat) {
        // Leaving happens at once in this stub, with no confirmation. Telegram's ProfileActivity
        // first asks in an alert dialog before the user leaves the chat.
        getMessagesController().deleteParticipantFromChat(chat.id, getUserConfig().getCurrentUser(), null, false, false);
        for (BaseFragment fragment : new java.util.ArrayList<>(getParentLayout().getFragmentStack())) {
            if (fragment instanceof ChatActivity && ((ChatActivity) fragment).getDialogId() == -chat.id) {
                getParentLayout().removeFragmentFromStack(fragment);
            }
        }
        finishFragment();
    }

    private void openPage(String url) {
        BtokBusinessUiProvider.Companion.get().toWebView(getParentActivity(), url);
    }

    /**
     * The host's own settings: the pay password's reset (by SMS), a DID for one on the white list, whether the wallet
     * addresses are verified, the language (the modules' API language; the system's Chinese offered when the app isn't in
     * it; a language picked starts the app again), auto-download of media, the theme colour, the ID the user's
     * uploads go under, the messenger's version.
     */
    private void addSettingsRows(LinearLayout root) {
        Context context = root.getContext();
        addRow(root, "Reset pay password", v -> BtokBusinessProvider.Companion.get().startSetPwsActivity(getParentActivity()));
        LinearLayout checks = new LinearLayout(context);
        checks.setOrientation(LinearLayout.VERTICAL);
        checks.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(checks);
        BusinessApiProvider.Companion.get().getWhiteStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(white -> {
                    if (white.getWhiteStatus()) {
                        addRow(checks, "Get a DID", v -> ARouter.getInstance().build("/btokBusiness/didCreate").navigation(getParentActivity()));
                    }
                }, FileLog::e);
        BusinessApiProvider.Companion.get().checkThirdAddressStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(third -> addLine(checks, third.getStatus() ? "Wallet addresses verified" : "Wallet addresses not verified", 15), FileLog::e);
        String api = "";
        for (ApiLanguage language : ApiLanguage.values()) {
            if (language.getLangInt() == TMessageResProvider.getInstance().getLanguageApiVInt()) {
                api = language.name();
            }
        }
        addRow(root, "Language: " + LocaleController.getInstance().getCurrentLocaleInfo().name + " (" + api + ")", v -> pickLanguage());
        DownloadController download = DownloadController.getInstance(currentAccount);
        TextView media = addLine(root, "", 16);
        Runnable showMedia = () -> media.setText("Auto-download media: " + (autoDownload(download) ? "on" : "off"));
        showMedia.run();
        media.setOnClickListener(v -> {
            if (autoDownload(download)) {
                TMessageProvider.getInstance().disableMediaLoad();
            } else {
                download.mobilePreset.enabled = download.wifiPreset.enabled = download.roamingPreset.enabled = true;
            }
            showMedia.run();
        });
        int themeColor = TMessageThemeProvider.getInstance().getThemeColor();
        TextView theme = addLine(root, String.format("Theme colour #%08X", themeColor), 16);
        ColorDrawable swatch = new ColorDrawable(themeColor);
        swatch.setBounds(0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        theme.setCompoundDrawables(swatch, null, null, null);
        addLine(root, "ID " + TMessageProvider.getInstance().getUserUploadTgid(), 15);
        addLine(root, "Messenger " + TMessageResProvider.getInstance().getTelegramVersion() + " (" + TMessageResProvider.getInstance().getTelegramVersionCode() + ")", 13);
    }

    private static boolean autoDownload(DownloadController download) {
        return download.mobilePreset.enabled || download.wifiPreset.enabled || download.roamingPreset.enabled;
    }

    /**
     * The system's language or the unofficial Chinese one (suggested when the system is Chinese and the app isn't); the one
     * picked is applied and the app starts again: in the main screen from its start page, else in a new LaunchActivity.
     */
    private void pickLanguage() {
        LocaleController locales = LocaleController.getInstance();
        LocaleController.LocaleInfo system = locales.getLanguageFromDict(locales.getSystemDefaultLocale().getLanguage());
        LocaleController.LocaleInfo chinese = locales.getLanguageFromDict("unofficial_zhcncc");
        if (chinese == null) {
            chinese = new LocaleController.LocaleInfo();
            chinese.name = "简体中文";
            chinese.nameEnglish = "Chinese(Simplified)";
            chinese.shortName = "zhcncc";
            chinese.baseLangCode = "zh_hans_raw";
            chinese.pluralLangCode = "zh";
            chinese.pathToFile = "unofficial";
        }
        LocaleController.LocaleInfo[] infos = {system, chinese};
        String[] names = {system.name, chinese.name + (TMessageProvider.getInstance().isNeedChinese() ? " (your system's language)" : "")};
        new android.app.AlertDialog.Builder(getParentActivity()).setItems(names, (dialog, which) -> {
            locales.applyLanguage(infos[which], true, false, false, true, currentAccount, null);
            LaunchActivity launch = (LaunchActivity) getParentActivity();
            if (launch.mWrapperContext instanceof Activity) {
                BtokBusinessUiProvider.Companion.get().toStartPageActivity(launch, new Bundle());
                ((Activity) launch.mWrapperContext).finish();
            } else {
                TMessageUiProvider.getInstance().toLaunchActivity(launch, new Intent());
                launch.finish();
            }
        }).show();
    }

    private static void addRow(LinearLayout root, String text, View.OnClickListener listener) {
        addLine(root, text, 16).setOnClickListener(listener);
    }

    private static TextView addLine(LinearLayout root, String text, int size) {
        TextView textView = new TextView(root.getContext());
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        root.addView(textView);
        return textView;
    }
}
