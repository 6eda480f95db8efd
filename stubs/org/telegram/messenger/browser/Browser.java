// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import btok.business.provider.BtokBusinessUiProvider;

import com.telvetec.provider.TMessageUiProvider;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

/**
 * Opens links with a VIEW intent; links of the messenger's own domain go to LaunchActivity: the one that is up, if any;
 * from another screen, to the modules' main screen when it is up (it hands them to its LaunchActivity), else to a
 * LaunchActivity started for them.
 */
public class Browser {

    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            boolean toLaunchActivity = false;
            String linkPrefix = MessagesController.getInstance(UserConfig.selectedAccount).linkPrefix;
            if (linkPrefix != null && linkPrefix.equalsIgnoreCase(uri.getHost())) {
                // the messenger's own links open in LaunchActivity; one that is up (single task) takes it as a new intent
                if (context instanceof LaunchActivity) {
                    ((LaunchActivity) context).onNewIntent(intent);
                    return;
                }
                if (LaunchActivity.inMainScreen()) {
                    // handed to the main screen that is up, which passes it on to its LaunchActivity
                    BtokBusinessUiProvider.Companion.get().updateWalletAndBtokActivity(context, intent);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    toLaunchActivity = true;
                }
            }
            intent.putExtra(android.provider.Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (toLaunchActivity) {
                TMessageUiProvider.getInstance().toLaunchActivity(context, intent);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    public static void openExternalUrl(Context context, String url) {
        openUrl(context, url);
    }
}
