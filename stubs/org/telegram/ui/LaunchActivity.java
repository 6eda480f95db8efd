// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// The host's main activity (page 0 of the app's main screen): a fragment stack (ActionBarLayout)
// that starts with the chat list, and the modules' bottom tab bar. The tab pages other than the chat
// list are the app's own fragments, found by class name so the stand-in builds without them.
// Intents: extra "fragment" (a BaseFragment class name, arguments in extra "fragment_args")
// presents that fragment; a VIEW link https://t.me/<username> opens that chat, a DID group's invite link
// https://t.me/+KEY joins it when the modules' check allows it (checkDidGroupUserJoin); a merchant's link to
// the authorization page (BusinessApiProvider.getAuthorizationHost, "?merchant_Id=&callback_url=")
// opens the modules' AuthorizationActivity, and its answer link (the callback URL with the token).
// Signed out, its login screen (LoginActivity) is the only page. The modules' report that the wallet
// is opened (EventB_wallet_Login) shows the wallet's balances (BWalletActivity). When the messenger's
// connection changes (didUpdateConnectionState) it reports the new state and has the modules re-test
// their current host.
package org.telegram.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.ui.HomeTabViewVo;
import btok.business.provider.ui.listener.TabViewOnclick;

import com.velriro.base.notification.EventBusBtok;
import com.velriro.business.notification.model.EventBackPress;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends FragmentActivity {

    private static final String[][] tabs = {
            {"Chats", DialogsActivity.class.getName()},
            {"Channels", "com.velriro.telegram.ui.BtokChannelActivity"},
            {"Hot list", "com.velriro.telegram.btcchat.fragment.HotListContainerActivity"},
            {"Me", "com.velriro.telegram.btcchat.fragment.MineActivity"},
    };

    /** The activity that hosts this one (the app's main screen), set by the app. */
    public Context mWrapperContext;
    private ActionBarLayout actionBarLayout;
    private int selectedTab = -1;
    private HomeTabViewVo homeTabs;
    private static final int REQUEST_AUTHORIZATION = 0x7e02;

    private static final java.util.List<LaunchActivity> alive = new java.util.ArrayList<>();

    /** Whether a LaunchActivity is up as page 0 of the modules' main screen (the main screen set itself as its wrapper). */
    public static boolean inMainScreen() {
        for (LaunchActivity activity : alive) {
            if (activity.mWrapperContext != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alive.add(this);
        if (ApplicationLoader.applicationContext == null) {
            ApplicationLoader.applicationContext = getApplicationContext();
        }
        AndroidUtilities.checkDisplaySize(this);
        // the host tells the modules its account's login state (TMessageProvider.saveLogin: true, signed in)
        com.telvetec.provider.TMessageProvider.getInstance().saveLogin(UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBarLayout = new ActionBarLayout(this);
        root.addView(actionBarLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // the bottom tab bar is the modules' (BtokBusinessUiProvider.homeTabView); a tap shows that tab's page
        homeTabs = BtokBusinessUiProvider.Companion.get().homeTabView(this, 0);
        homeTabs.setDefaultIndex(); // the host starts on the chat list
        homeTabs.setViewOnclick(new TabViewOnclick() {
            public boolean chatOnClick(boolean repeatClick) { return selectTab(0); }
            public boolean contractOnclick(boolean repeatClick) { return selectTab(1); }
            public boolean hotListContainerOnclick(boolean repeatClick) { return selectTab(2); }
            public boolean mineOnclick(boolean repeatClick) { return selectTab(3); }
        });
        View bar = homeTabs.getView();
        if (bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        showLogin(!UserConfig.getInstance(UserConfig.selectedAccount).isClientActivated());
        handleIntent(getIntent());
        // the host tells the modules its main activity is created: they fetch the red-packet ads and the public configs
        BtokBusinessUiProvider.Companion.get().telegramActivityCreated(this);
        // and that its launch activity is created: the wallet check, the user report, the black groups
        BtokBusinessUiProvider.Companion.get().launchActivityCreated(this);
        UserConfig user = UserConfig.getInstance(UserConfig.selectedAccount);
        if (user.isClientActivated()) {
            // the signed-in user on the modules' long connection; its chats loaded, the modules sync their data
            btok.business.provider.BtokBusinessProvider.Companion.get().initWebSocket(user.getClientUserId());
            BtokBusinessUiProvider.Companion.get().onTelegramDataLoaded();
        }
        // the host has the modules fetch the start ads now, for the start page of the next start
        BusinessApiProvider.Companion.get().downLoadAdImage(this);
        EventBusBtok.Companion.get().register(this);
        org.telegram.messenger.NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(connectionObserver, org.telegram.messenger.NotificationCenter.didUpdateConnectionState);
    }

    /** The messenger's connection changed: the new state reported, the modules' current host re-tested. */
    private final org.telegram.messenger.NotificationCenter.NotificationCenterDelegate connectionObserver = (id, account, args) -> {
        boolean connected = org.telegram.tgnet.ConnectionsManager.getInstance(account).getConnectionState() == org.telegram.tgnet.ConnectionsManager.ConnectionStateConnected;
        btok.business.provider.BusinessReportApiProvider.Companion.get().addConnectStatusBuried(
                String.valueOf(UserConfig.getInstance(account).getClientUserId()), connected ? "connected" : "connecting");
        BtokBusinessUiProvider.Companion.get().reTestCurrentHost();
    };

    /** Back on the main screen's chat page, which the app passes on to this page (EventBackPress): the top fragment goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackPress(EventBackPress event) {
        actionBarLayout.onBackPressed();
    }

    /** The wallet is opened (set up with its pay password): its balances. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletLogin(com.velriro.business.notification.model.EventB_wallet_Login event) {
        startActivity(new Intent(this, com.velriro.business.activity.BWalletActivity.class));
    }

    /** Signed out, the login screen is the only page, without the tab bar; signed in again, the chat list. */
    public void showLogin(boolean show) {
        homeTabs.getView().setVisibility(show ? View.GONE : View.VISIBLE);
        homeTabs.setDefaultIndex();
        actionBarLayout.removeAllFragments();
        selectedTab = -1;
        if (show) {
            presentFragment(new LoginActivity());
        } else {
            selectTab(0);
        }
    }

    /** Shows the tab's page as the only fragment of the stack; false when that page isn't in the program. */
    public boolean selectTab(int index) {
        if (index == selectedTab && actionBarLayout.getFragmentStack().size() == 1) {
            return true;
        }
        BaseFragment fragment = newFragment(tabs[index][1], null);
        if (fragment == null) {
            return false;
        }
        actionBarLayout.removeAllFragments();
        if (selectedTab == 1) {
            // the channels page is gone: the modules build its view anew for the next one
            BtokBusinessUiProvider.Companion.get().resetChannelActivity();
        }
        selectedTab = index;
        actionBarLayout.presentFragment(fragment);
        return true;
    }

    private static BaseFragment newFragment(String className, Bundle args) {
        try {
            Class<?> clazz = Class.forName(className);
            if (args != null) {
                return (BaseFragment) clazz.getConstructor(Bundle.class).newInstance(args);
            }
            return (BaseFragment) clazz.getConstructor().newInstance();
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String fragmentClass = intent.getStringExtra("fragment");
        if (fragmentClass != null) {
            BaseFragment fragment = newFragment(fragmentClass, intent.getBundleExtra("fragment_args"));
            if (fragment != null) {
                presentFragment(fragment);
            }
            return;
        }
        Uri data = intent.getData();
        if (data != null && data.toString().startsWith(BusinessApiProvider.Companion.get().getAuthorizationHost())) {
            Uri link = Uri.parse(data.toString().replace("#/", ""));
            startActivityForResult(new Intent(this, com.velriro.business.activity.AuthorizationActivity.class)
                    .putExtra("merchant_Id", link.getQueryParameter("merchant_Id"))
                    .putExtra("callback_url", link.getQueryParameter("callback_url")), REQUEST_AUTHORIZATION);
            return;
        }
        if (data != null && data.getPathSegments().size() > 0 && data.getPathSegments().get(0).startsWith("+")) {
            joinDidGroup(data.getPathSegments().get(0).substring(1));
            return;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null && data.getPathSegments().size() > 0) {
            MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
            String username = data.getPathSegments().get(0);
            for (TLRPC.Chat chat : controller.getAllChats()) {
                if (username.equalsIgnoreCase(chat.username)) {
                    Bundle args = new Bundle();
                    args.putLong("chat_id", chat.id);
                    presentFragment(new ChatActivity(args));
                    return;
                }
            }
        }
    }

    /** A DID group's invite link (https://t.me/+KEY): the modules check the user (checkDidGroupUserJoin); joined when the answer allows it, refused otherwise. */
    private void joinDidGroup(String key) {
        BusinessApiProvider.Companion.get().checkDidGroupUserJoin(key)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(check -> {
                    MessagesController controller = MessagesController.getInstance(UserConfig.selectedAccount);
                    TLRPC.Chat chat = controller.getChat(check.getTgGroupId());
                    if (!check.getCanJoin() || chat == null) {
                        android.widget.Toast.makeText(this, "Only holders of this group's DID can join it", android.widget.Toast.LENGTH_SHORT).show();
                        return;
                    }
                    controller.addUserToChat(chat.id, UserConfig.getInstance(UserConfig.selectedAccount).getCurrentUser(), 0, null, null, () -> {
                        Bundle args = new Bundle();
                        args.putLong("chat_id", chat.id);
                        presentFragment(new ChatActivity(args));
                    });
                }, FileLog::e);
    }

    public ActionBarLayout getActionBarLayout() {
        return actionBarLayout;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Results the hosting activity passes on to the fragment on top. */
    public void onActivityResultByTg(int requestCode, int resultCode, Intent data) {
        actionBarLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTHORIZATION && resultCode == RESULT_OK) {
            org.telegram.messenger.browser.Browser.openUrl(this, data.getStringExtra("newHttpUrl"));
        }
        onActivityResultByTg(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        actionBarLayout.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBarLayout.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        actionBarLayout.onPause();
    }

    @Override
    public void onBackPressed() {
        if (!actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusBtok.Companion.get().unregister(this);
        org.telegram.messenger.NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(connectionObserver, org.telegram.messenger.NotificationCenter.didUpdateConnectionState);
        actionBarLayout.removeAllFragments();
        BtokBusinessUiProvider.Companion.get().launchActivityDestroy();
        alive.remove(this);
        super.onDestroy();
    }
}
