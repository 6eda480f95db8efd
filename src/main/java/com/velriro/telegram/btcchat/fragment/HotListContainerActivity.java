/*
 * Fragment that holds a view supplied by the business UI provider and creates it once for reuse.
 * It forwards resume and pause to that view as visibility changes and lets callers request a data
 * update. It records destruction in a flag readable through isHasKilled. During its life it
 * handles needDeleteDialog notifications the same way as the other fragments here.
 */
package com.velriro.telegram.btcchat.fragment;

import android.content.Context;
import android.view.View;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.ui.HotListContainerActivityVo;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public class HotListContainerActivity extends BaseFragment implements NotificationCenter.NotificationCenterDelegate {
    private HotListContainerActivityVo hotListContainerActivityVo;
    /**
     * Set true in onFragmentDestroy and never reset, so callers can tell a destroyed instance from
     * a live one.
     */
    private boolean hasKilled = false;

    public boolean isHasKilled() {
        return hasKilled;
    }

    /**
     * Does nothing when flag is false or before createView has built the view object.
     */
    public void updateData(boolean flag) {
        if (flag && hotListContainerActivityVo!=null) {
            hotListContainerActivityVo.updateViewData();
        }
    }

    @Override
    public View createView(Context context) {
        actionBar.setAddToContainer(false);
        if (hotListContainerActivityVo == null) {
            hotListContainerActivityVo = BtokBusinessUiProvider.Companion.get().hotListContainerActivityView(context);
        }
        return hotListContainerActivityVo.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to the view as visibility true and false; before
        // createView there is no view and nothing is sent.
        if (hotListContainerActivityVo!=null) {
            hotListContainerActivityVo.onVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotListContainerActivityVo!=null) {
            hotListContainerActivityVo.onVisibility(false);
        }
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.needDeleteDialog);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Set before the observer is removed, so a caller polling isHasKilled sees the destroyed
        // state from this call on.
        hasKilled = true;
        getNotificationCenter().removeObserver(this, NotificationCenter.needDeleteDialog);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.needDeleteDialog) {
            long did = (Long)args[0];
            TLRPC.User user = (TLRPC.User)args[1];
            TLRPC.Chat chat = (TLRPC.Chat)args[2];
            boolean revoke = (Boolean)args[3];
            if (chat != null) {
                // Leaves the chat when the user is still a member, otherwise just deletes the
                // dialog; bots in private dialogs are also blocked below.
                if (ChatObject.isNotInChat(chat)) {
                    getMessagesController().deleteDialog(did, 0, revoke);
                } else {
                    getMessagesController().deleteParticipantFromChat(-did, getMessagesController().getUser(getUserConfig().getClientUserId()), null, revoke, revoke);
                }
            } else {
                getMessagesController().deleteDialog(did, 0, revoke);
                if (user != null && user.bot) {
                    getMessagesController().blockPeer(user.id);
                }
            }
            // Runs after every deletion path, passing folder 0.
            getMessagesController().checkIfFolderEmpty(0);
        }
    }

    @Override
    public boolean isInPreviewMode() {
        // Always false, whatever base-class behavior it replaces.
        return false;
    }
}
