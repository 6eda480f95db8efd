package com.velriro.telegram.btcchat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import btok.business.provider.BtokBusinessUiProvider;
import btok.business.provider.model.MineMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.browser.Browser;

/**
 * The mine page's menu entries and the opening of banner / discovery links by their link type.
 */
public class CommonUtil {

    /** Link type: a link of the messenger (chat, channel, bot), opened by the host. */
    public static final int LINK_TYPE_MESSENGER = 2;
    /** Link type: a page opened in the system browser. */
    public static final int LINK_TYPE_EXTERNAL = 3;

    /** The menu of the mine page; the ACE entry (getAceItem) is added once its address is known. */
    public static List<MineMenuItem> getMenus() {
        List<MineMenuItem> menus = new ArrayList<>();
        menus.add(item(R.string.mine_menu_wallet, "redBag"));
        menus.add(item(R.string.mine_menu_did, "did"));
        menus.add(item(R.string.mine_menu_business, "business"));
        menus.add(item(R.string.mine_menu_invite, "invite"));
        menus.add(item(R.string.mine_menu_help, "help"));
        menus.add(item(R.string.mine_menu_settings, "settings"));
        menus.add(item(R.string.mine_menu_about, "about"));
        return menus;
    }

    public static MineMenuItem getAceItem() {
        return item(R.string.mine_menu_ace, "strategy");
    }

    private static MineMenuItem item(int title, String tag) {
        return new MineMenuItem(ApplicationLoader.applicationContext.getString(title), R.drawable.mine_menu_icon, tag);
    }

    /**
     * Opens url by its link type: messenger links (of that type, or on the messenger's link host, as
     * a group key is) through the host, external ones in the system browser, every other type in
     * the app's web view. An empty url opens nothing.
     */
    public static void caseUrl(String url, int linkType, Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        if (linkType == LINK_TYPE_MESSENGER || MessagesController.getInstance(UserConfig.selectedAccount).linkPrefix.equalsIgnoreCase(Uri.parse(url).getHost())) {
            Browser.openUrl(context, url);
        } else if (linkType == LINK_TYPE_EXTERNAL) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                FileLog.e(e);
            }
        } else {
            BtokBusinessUiProvider.Companion.get().toWebView(context, url);
        }
    }
}
