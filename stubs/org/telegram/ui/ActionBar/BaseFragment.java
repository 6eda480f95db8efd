// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// A screen shown in LaunchActivity's ActionBarLayout; see ActionBarLayout for its life cycle.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;

import java.util.ArrayList;

public abstract class BaseFragment {

    private static int lastClassGuid = 0;

    protected View fragmentView;
    protected ActionBarLayout parentLayout;
    protected ActionBar actionBar;
    protected Bundle arguments;
    protected int classGuid;
    protected int currentAccount = UserConfig.selectedAccount;
    protected Dialog visibleDialog;
    protected boolean isFinished;
    View page;

    public BaseFragment() {
        classGuid = ++lastClassGuid;
    }

    public BaseFragment(Bundle args) {
        this();
        arguments = args;
    }

    void setParentLayout(ActionBarLayout layout) {
        parentLayout = layout;
        if (layout != null && actionBar == null) {
            actionBar = createActionBar(layout.getContext());
        }
    }

    protected ActionBar createActionBar(Context context) {
        return new ActionBar(context);
    }

    public View createView(Context context) {
        return null;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        isFinished = true;
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
    }

    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return new ArrayList<>();
    }

    /**
     * This stub always returns false, while the host's fragment reports whether it is being shown
     * as a preview.
     */
    public boolean isInPreviewMode() {
        return false;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public Activity getParentActivity() {
        return parentLayout != null ? parentLayout.parentActivity : null;
    }

    /** The main screen's activity that hosts LaunchActivity when there is one, else getParentActivity(). */
    public Activity getParentActivityOrWrapperActivity() {
        Activity activity = getParentActivity();
        if (activity instanceof org.telegram.ui.LaunchActivity && ((org.telegram.ui.LaunchActivity) activity).mWrapperContext instanceof Activity) {
            return (Activity) ((org.telegram.ui.LaunchActivity) activity).mWrapperContext;
        }
        return activity;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        finishFragment(true);
    }

    /**
     * The animated flag is ignored here, and closing goes straight to the layout, while the host's
     * fragment uses the flag to choose an animated close.
     */
    public void finishFragment(boolean animated) {
        if (isFinished || parentLayout == null) {
            return;
        }
        parentLayout.closeFragment(this);
    }

    public boolean isFinishing() {
        return isFinished;
    }

    /**
     * A dialog that is already showing is left open here, and visibleDialog keeps the dialog after
     * the user dismisses it. The host's fragment dismisses the previous dialog first and clears
     * the field when its dialog is dismissed.
     */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || getParentActivity() == null || getParentActivity().isFinishing()) {
            return null;
        }
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (getParentActivity() != null) {
            getParentActivity().startActivityForResult(intent, requestCode);
        }
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }
}
