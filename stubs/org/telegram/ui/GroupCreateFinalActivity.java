// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The new group screen: a name, the modules' DID condition (BtokBusinessUiProvider.didGroupConditionView)
// and "Create". A condition on one DID or NFT needs its least amount (else the module's error
// background). The group is made here; a DID group is reported to the modules and opens once they
// confirm it (EventB_NewDidGroupSuccess; the host keeps its DID with the chat); a report they give up on (EventB_NewDidGroupFail) shows
// their failed-group prompt, whose OK reports it again.
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.enums.DidGroupType;
import btok.business.provider.ui.DidGroupViewVo;

import com.velriro.base.notification.EventBusBtok;
import com.velriro.business.notification.model.EventB_NewDidGroupFail;
import com.velriro.business.notification.model.EventB_NewDidGroupSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class GroupCreateFinalActivity extends BaseFragment {

    private EditText nameField;
    private DidGroupViewVo condition;
    private TLRPC.Chat chat;
    private Map<String, String> reported;

    @Override
    public boolean onFragmentCreate() {
        EventBusBtok.Companion.get().register(this);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        EventBusBtok.Companion.get().unregister(this);
        BtokBusinessUiProvider.Companion.get().clearDidGroupConditionView();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setTitle("New group");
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
        root.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), 0);
        nameField = new EditText(context);
        nameField.setId(org.telegram.messenger.R.id.group_name);
        nameField.setHint("Group name");
        root.addView(nameField);
        condition = BtokBusinessUiProvider.Companion.get().didGroupConditionView(getParentActivity());
        root.addView(condition.getView());
        TextView create = new TextView(context);
        create.setText("Create");
        create.setTextSize(16);
        create.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        create.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
        create.setOnClickListener(v -> create());
        root.addView(create);
        fragmentView = root;
        return fragmentView;
    }

    private void create() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            nameField.setError("Enter a group name");
            return;
        }
        Map<String, String> param = condition.getInputParam();
        boolean didGroup = "1".equals(param.get("didGroup"));
        if (didGroup && !DidGroupType.ALL_DID.getValue().equals(param.get("limitType")) && TextUtils.isEmpty(param.get("didCoinAmount"))) {
            condition.inputEdittextErrorHintBg();
            return;
        }
        if (chat == null) {
            chat = getMessagesController().createChat(name);
        }
        if (!didGroup) {
            openChat();
            return;
        }
        reported = param;
        report();
    }

    private void report() {
        String didId = reported.get("didId");
        getMessagesController().didGroupDids.put(chat.id, TextUtils.isEmpty(didId) ? 0 : Long.parseLong(didId));
        BusinessApiProvider.Companion.get().reportNewDidGroup(TextUtils.isEmpty(didId) ? 0 : Long.parseLong(didId),
                reported.get("didCoinAmount"), chat.title, reported.get("limitType"), "g" + chat.id, chat.id);
    }

    private void openChat() {
        Bundle args = new Bundle();
        args.putLong("chat_id", chat.id);
        presentFragment(new ChatActivity(args), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidGroupReported(EventB_NewDidGroupSuccess event) {
        if (chat != null && String.valueOf(chat.id).equals(event.getTgGroupId())) {
            openChat();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDidGroupFailed(EventB_NewDidGroupFail event) {
        if (chat != null && String.valueOf(chat.id).equals(event.getTgGroupId())) {
            BtokBusinessUiProvider.Companion.get().failCreateDidGroupDialog(getParentActivity(), result -> report());
        }
    }
}
