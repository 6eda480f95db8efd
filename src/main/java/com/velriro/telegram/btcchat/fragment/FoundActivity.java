/*
 * Wraps a view built by the business UI provider in a fragment, keeping the first view object for
 * later createView calls. While the fragment exists it also handles needDeleteDialog notifications
 * by deleting the dialog, leaving the chat, or blocking a bot.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.view.View;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.ui.FoundActivityVo;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class FoundActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {

    private FoundActivityVo foundActivityVo;

    @Override
    public View createView(Context context) {
        // The provided view stands on its own, so the shared action bar is not added to the
        // container.
        actionBar.setAddToContainer(false);
        if (foundActivityVo == null) {
            foundActivityVo = BtokBusinessUiProvider.Companion.get().foundActivityView(context);
        }
        return foundActivityVo.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onFragmentCreate() {
        // Registered here and removed in onFragmentDestroy, so deletions are handled only during
        // the fragment's life.
        getNotificationCenter().addObserver(this, NotificationCenter.needDeleteDialog);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        getNotificationCenter().removeObserver(this, NotificationCenter.needDeleteDialog);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.needDeleteDialog) {
            // Arguments arrive as dialog id, user, chat and revoke flag, in that order.
            long did = (Long)args[0];
            TLRPC.User user = (TLRPC.User)args[1];
            TLRPC.Chat chat = (TLRPC.Chat)args[2];
            boolean revoke = (Boolean)args[3];
            if (chat != null) {
                // If the user is no longer in the chat, only the dialog is deleted. Otherwise the
                // current user is removed from the chat, using the negated dialog id as the chat
                // id.
                if (ChatObject.isNotInChat(chat)) {
                    getMessagesController().deleteDialog(did, 0, revoke);
                } else {
                    getMessagesController().deleteParticipantFromChat(-did, getMessagesController().getUser(getUserConfig().getClientUserId()), null, revoke, revoke);
                }
            } else {
                getMessagesController().deleteDialog(did, 0, revoke);
                // A private dialog with a bot is deleted and then the bot is blocked.
                if (user != null && user.bot) {
                    getMessagesController().blockPeer(user.id);
                }
            }
            getMessagesController().checkIfFolderEmpty(0);
        }
    }
}
