// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A plain chat screen: the chat's title and its messages ("sender: text"), with a field to send
// a text message. Arguments: "chat_id" (positive chat id) or "user_id".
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
        root.addView(input);
        fragmentView = root;
        fillMessages();
        return fragmentView;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        fillMessages();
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
            TextView textView = new TextView(messagesView.getContext());
            String sender;
            if (messageObject.isFromUser()) {
                TLRPC.User user = getMessagesController().getUser(messageObject.messageOwner.from_id.user_id);
                sender = user != null ? UserObject.getUserName(user) : "";
            } else {
                sender = DialogsActivity.dialogTitle(this, dialogId);
            }
            textView.setText(sender + ": " + messageObject.messageText);
            textView.setTextSize(15);
            textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
            textView.setPadding(0, AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4));
            messagesView.addView(textView);
        }
    }
}
