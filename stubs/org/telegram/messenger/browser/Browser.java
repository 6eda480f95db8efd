// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.LaunchActivity;

/** Opens links with a VIEW intent; links of the messenger's own domain go to LaunchActivity (the one that is up, if any). */
public class Browser {

    public static void openUrl(Context context, String url) {
        if (context == null || url == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            String linkPrefix = MessagesController.getInstance(UserConfig.selectedAccount).linkPrefix;
            if (linkPrefix != null && linkPrefix.equalsIgnoreCase(uri.getHost())) {
                // the messenger's own links open in LaunchActivity; one that is up (single task) takes it as a new intent
                if (context instanceof LaunchActivity) {
                    ((LaunchActivity) context).onNewIntent(intent);
                    return;
                }
                intent.setClass(context, LaunchActivity.class);
            }
            intent.putExtra(android.provider.Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    public static void openExternalUrl(Context context, String url) {
        openUrl(context, url);
    }
}
