// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A plain chat screen: the chat's title and its messages ("sender: text"), with a field to send
// a text message. Arguments: "chat_id" (positive chat id) or "user_id".
// Red packets, as the host does them: "Red packet" starts the app's SendRedPacketActivity and sends
// the text RedPacketUtils builds from its answer; a message the app recognises as a red packet is
// shown as the app's ChatRedPacketCell, whose tap opens the app's dialog (question packets: the
// app's AnswerQuestionActivity) and, on open, takes a share and shows the app's detail screen.
// Environment: 1 in a group, 2 in a private chat; the identify id is the chat's (or peer's) id.
// Above the messages: the app's ChatBannerView and plain actions: "Info"/"Profile" (ProfileActivity),
// "Join" for a chat not joined (then the modules' banner red packet, bannerJoinGroupDialog), "Swap" for
// a group with a swap entry (the modules' half-screen swap, toBtokWallet). A tap on a message shows
// the modules' translate item. A group opened asks the modules whether it is a DID group
// (judgSpecialDidGroupApi); the actions row starts with the modules' DID badge (getDidTypeView), set on each
// resume. A link in a message opens with a tap. A chat with one of the modules' login bots (getLoginBotIds)
// has "Log in": the bot is asked through the modules' bridge (sendCodeByTelegramBot) and its login token kept.
// A red packet shown the first time is saved in the app's local records (RedPacketUtils) as not opened.
// A group's chat shown: its member count reported when due (MessagesController.reportPrivateGroupMembers).
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.AskRedpacketResult;
import btok.business.provider.model.RedPacketTextBlock;

import com.velriro.base.api.ParamPack;
import com.velriro.base.module.BtokWalletInletParam;
import com.velriro.telegram.db.AskRedPacketInfoDao;
import com.velriro.telegram.messager.BiYongMessageFilter;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.ui.AnswerQuestionActivity;
import com.velriro.telegram.ui.ChatRedPacketCell;
import com.velriro.telegram.ui.ReceiveRedPacketActivity;
import com.velriro.telegram.ui.RedPacketDialog;
import com.velriro.telegram.ui.SendRedPacketActivity;
import com.velriro.telegram.util.RedPacketUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChatActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private long dialogId;
    private LinearLayout messagesView;

    public ChatActivity(Bundle args) {
        super(args);
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    public boolean onFragmentCreate() {
        long chatId = arguments != null ? arguments.getLong("chat_id", 0) : 0;
        long userId = arguments != null ? arguments.getLong("user_id", 0) : 0;
        dialogId = chatId != 0 ? -Math.abs(chatId) : userId;
        if (dialogId == 0) {
            return false;
        }
        getNotificationCenter().addObserver(this, NotificationCenter.didReceiveNewMessages);
        TLRPC.Chat chat = chatId != 0 ? getMessagesController().getChat(chatId) : null;
        if (chat != null && !chat.broadcast) {
            // a group opened: the modules find out whether it is a DID group (a private one's condition kept for its badge)
            BusinessApiProvider.Companion.get().judgSpecialDidGroupApi(chat.id, android.text.TextUtils.isEmpty(chat.username),
                    org.telegram.messenger.ChatObject.hasAdminRights(chat));
        }
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.didReceiveNewMessages);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setTitle(DialogsActivity.dialogTitle(this, dialogId));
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
        root.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        addChatBars(root);
        ScrollView scrollView = new ScrollView(context);
        messagesView = new LinearLayout(context);
        messagesView.setOrientation(LinearLayout.VERTICAL);
        messagesView.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        scrollView.addView(messagesView);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout input = new LinearLayout(context);
        input.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        EditText field = new EditText(context);
        field.setHint("Message");
        input.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = field.getText().toString().trim();
            if (!text.isEmpty()) {
                field.setText("");
                SendMessagesHelper.getInstance(currentAccount).sendMessage(text, dialogId, true, 0);
            }
        });
        input.addView(send);
        Button redPacket = new Button(context);
        redPacket.setText("Red packet");
        redPacket.setOnClickListener(v -> SendRedPacketActivity.sendRedPacket(getParentActivity(),
                dialogId < 0 ? 3 : 1, identifyId(), environment(), REQUEST_RED_PACKET));
        input.addView(redPacket);
        root.addView(input);
        fragmentView = root;
        fillMessages();
        return fragmentView;
    }

    private static final int REQUEST_RED_PACKET = 0x7e01;

    private String identifyId() {
        return String.valueOf(Math.abs(dialogId));
    }

    private int environment() {
        return dialogId < 0 ? 1 : 2;
    }

    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_RED_PACKET || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        AskRedpacketResult result = (AskRedpacketResult) data.getSerializableExtra(SendRedPacketActivity.KEY_SEND_RED_PACKET_RESPONSE);
        String text = RedPacketUtils.generateRedpacketMessageText(result, identifyId());
        if (text != null) {
            SendMessagesHelper.getInstance(currentAccount).sendMessage(text, dialogId, true, 0);
        }
    }

    private final ChatRedPacketCell.ChatRedPacketDelegate redPacketDelegate = new ChatRedPacketCell.ChatRedPacketDelegate() {
        @Override
        public void clickRedPacket(ChatRedPacketCell cell) {
            RedPacketTextBlock block = cell.getRedpacketTextBlock();
            if (block == null) {
                return;
            }
            Bundle args = new Bundle();
            if (block.redType == 3) {
                args.putSerializable(AnswerQuestionActivity.KEY_RED_PACKET, block);
                presentFragment(new AnswerQuestionActivity(args));
                return;
            }
            args.putSerializable("red_packet_block", block);
            RedPacketDialog dialog = new RedPacketDialog(getParentActivity(), cell.getMessage(), block, -1);
            dialog.setOnRedPacketOpenListener(new RedPacketDialog.OnRedPacketOpenListener() {
                @Override
                public void onDetailButtonClicked() {
                    dialog.dismiss();
                    presentFragment(new ReceiveRedPacketActivity(args));
                }

                @Override
                public void onOpenButtonClicked(MessageObject messageObject) {
                    BusinessApiProvider.Companion.get().getRedEnvelope(new ParamPack.Builder()
                            .add("redCode", block.redCode)
                            .add("source", "android")
                            .add("environment", "" + block.environment)
                            .add("identifyId", block.identifyId)
                            .build())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> {
                                AskRedPacketInfoDao.updateRedpacketStatus(block.redCode, data.status);
                                dialog.dismiss();
                                presentFragment(new ReceiveRedPacketActivity(args));
                            }, e -> dialog.dismiss());
                }
            });
            showDialog(dialog);
        }

        @Override
        public void clickAvatar(long userId) {
        }

        @Override
        public void clickBadge(String code) {
        }

        @Override
        public boolean isGroup() {
            return dialogId < 0;
        }

        @Override
        public boolean isChatAdminCell(long userId) {
            return false;
        }
    };

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        fillMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a red packet's screens: the cells show the statuses kept meanwhile
        fillMessages();
        if (dialogId < 0) {
            getMessagesController().reportPrivateGroupMembers(-dialogId);
        }
        if (chatBanner != null) {
            chatBanner.onResume();
        }
        if (didBadge != null) {
            // the modules' DID badge of the chat, with its condition as they hold it now
            didBadge.removeAllViews();
            didBadge.addView((View) BtokBusinessUiProvider.Companion.get().getDidTypeView(getParentActivity(), -dialogId));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatBanner != null) {
            chatBanner.onPause();
        }
    }

    /** A red packet seen the first time is kept in the app's local records as not yet opened. */
    private void keepRedPacket(MessageObject messageObject) {
        RedPacketTextBlock block = RedPacketUtils.extractRedPacketTextBlock(messageObject, environment(), identifyId());
        if (block == null || AskRedPacketInfoDao.isExistByRedCode(block.redCode)) {
            return;
        }
        AskRedPacketRecord record = new AskRedPacketRecord();
        record.setRedCode(block.redCode);
        record.setSenderId(String.valueOf(block.telegramId));
        record.setIdentifyId(block.identifyId);
        record.setRedType(block.redType);
        record.setCoinName(block.coinDisplayName);
        record.setDescribe(block.redDescribe);
        record.setMessageId(String.valueOf(messageObject.getId()));
        record.setStatus("un_geted_default");
        record.setEnvironment(block.environment);
        RedPacketUtils.saveAskRedpacketBasicInfo(record);
    }

    private void fillMessages() {
        if (messagesView == null) {
            return;
        }
        messagesView.removeAllViews();
        ArrayList<MessageObject> messages = getMessagesController().dialogMessage.get(dialogId);
        if (messages == null) {
            return;
        }
        for (MessageObject messageObject : messages) {
            if (messageObject.messageText == null || messageObject.messageText.length() == 0) {
                continue;
            }
            if (BiYongMessageFilter.isRedPacketEx(messageObject, environment(), identifyId())) {
                keepRedPacket(messageObject);
                ChatRedPacketCell cell = new ChatRedPacketCell(messagesView.getContext(), environment(), identifyId());
                cell.setDelegate(redPacketDelegate);
                cell.updateRedPacketTextData(messageObject, environment(), identifyId());
                messagesView.addView(cell);
                continue;
            }
            TextView textView = new TextView(messagesView.getContext());
            String sender;
            if (messageObject.isFromUser()) {
                TLRPC.User user = getMessagesController().getUser(messageObject.messageOwner.from_id.user_id);
                sender = user != null ? UserObject.getUserName(user) : "";
            } else {
                sender = DialogsActivity.dialogTitle(this, dialogId);
            }
            textView.setText(withLinks(sender + ": " + messageObject.messageText));
            textView.setTextSize(15);
            textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            textView.setPadding(0, AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4));
            textView.setOnClickListener(v -> showMessageOptions(messageObject));
            messagesView.addView(textView);
            if (translations.get(messageObject.getId()) != null) {
                TextView translation = new TextView(messagesView.getContext());
                translation.setText(translations.get(messageObject.getId()));
                translation.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
                messagesView.addView(translation);
            }
        }
    }

    /** A message's links, which open with a tap (Browser). */
    private CharSequence withLinks(String text) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        java.util.regex.Matcher link = android.util.Patterns.WEB_URL.matcher(text);
        while (link.find()) {
            String url = link.group();
            spannable.setSpan(new android.text.style.ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    org.telegram.messenger.browser.Browser.openUrl(getParentActivity(), url);
                }
            }, link.start(), link.end(), 0);
        }
        return spannable;
    }

    private final android.util.SparseArray<String> translations = new android.util.SparseArray<>();
    private ChatBannerView chatBanner;
    private android.widget.FrameLayout didBadge;

    /** A tap on a message: its options, here the modules' translate item; the translation shows under it. */
    private void showMessageOptions(MessageObject messageObject) {
        android.app.Dialog options = new android.app.Dialog(getParentActivity());
        options.setContentView(BtokBusinessUiProvider.Companion.get().translateView(getParentActivity(), messageObject.messageText, translated -> {
            options.dismiss();
            translations.put(messageObject.getId(), translated);
            fillMessages();
        }));
        showDialog(options);
    }

    /** Above the messages: the modules' chat banner, then the host's actions (info, join, the group's swap). */
    private void addChatBars(LinearLayout root) {
        Context context = root.getContext();
        chatBanner = new ChatBannerView(context);
        chatBanner.setVisibility(View.GONE);
        chatBanner.getChatBanner(empty -> chatBanner.setVisibility(empty ? View.GONE : View.VISIBLE));
        root.addView(chatBanner);
        LinearLayout actions = new LinearLayout(context);
        root.addView(actions);
        TLRPC.Chat chat = dialogId < 0 ? getMessagesController().getChat(-dialogId) : null;
        if (chat != null && !chat.broadcast) {
            didBadge = new android.widget.FrameLayout(context);
            actions.addView(didBadge);
        }
        addAction(actions, chat != null ? "Info" : "Profile", v -> {
            Bundle args = new Bundle();
            args.putLong(chat != null ? "chat_id" : "user_id", Math.abs(dialogId));
            presentFragment(new ProfileActivity(args));
        });
        if (chat != null && chat.left) {
            addAction(actions, "Join", v -> getMessagesController().addUserToChat(chat.id, getUserConfig().getCurrentUser(), 0, null, this, () -> {
                actions.removeView(v);
                // joined from a red-packet banner: the modules show that banner's red packet
                BtokBusinessUiProvider.Companion.get().bannerJoinGroupDialog(getParentActivity());
            }));
        }
        TLRPC.User user = dialogId > 0 ? getMessagesController().getUser(dialogId) : null;
        java.util.Set<Long> loginBots = btok.business.provider.BtokBusinessDbProvider.Companion.get().getLoginBotIds();
        if (user != null && loginBots != null && loginBots.contains(user.id)) {
            // a chat with one of the modules' login bots: "Log in" asks it through the modules' bridge
            addAction(actions, "Log in", v -> loginByBot(user));
        }
        BtokWalletInletParam inlet = BusinessApiProvider.Companion.get().getBtokWalletInletParam();
        boolean zh = "zh".equals(com.telvetec.provider.TMessageResProvider.getInstance().getLanguageEntity().getChannel());
        if (chat != null && !chat.broadcast && inlet != null && (zh ? inlet.getCnEnable() : inlet.getEnEnable())) {
            // the group's swap entry (its tokens), where the wallet inlet is on: the modules' half-screen swap
            BusinessApiProvider.Companion.get().getSwapConfig(String.valueOf(chat.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(swap -> {
                        if (swap.getUrl() != null && !swap.getUrl().isEmpty()) {
                            addAction(actions, "Swap", v -> BtokBusinessUiProvider.Companion.get().toBtokWallet(getParentActivity(), swap.getGroupId(), swap.getUrl()));
                        }
                    }, e -> { });
        }
    }

    /**
     * The login bot checks the account's number (sendCodeByTelegramBot): its answer is a login token, kept as the
     * user's (its chat is then gone); no answer in time, the pay password instead (toVerifyPassword); else refused.
     */
    private void loginByBot(TLRPC.User bot) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) getParentActivity();
        com.telvetec.provider.TMessageProvider.getInstance().sendCodeByTelegramBot(bot.id, bot.username, activity, true, result -> {
            if ("toVerifyPassword".equals(result)) {
                BtokBusinessUiProvider.Companion.get().toVerifyPassword(activity);
            } else if (!result.isEmpty()) {
                btok.business.provider.BtokBusinessDbProvider.Companion.get().saveUserTokenDb(getUserConfig().getClientUserId(), result);
                finishFragment();
            } else {
                android.widget.Toast.makeText(activity, "Login refused", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void addAction(LinearLayout actions, String text, View.OnClickListener listener) {
        TextView action = new TextView(actions.getContext());
        action.setText(text);
        action.setTextSize(15);
        action.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        action.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        action.setOnClickListener(listener);
        actions.addView(action);
    }
}
