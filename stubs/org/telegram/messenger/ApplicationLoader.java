// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Its late start work (postInitApplication, which the app's start page asks for at each start):
// the modules' DNS SDK set up with the messenger config's DNS settings and the modules' hosts
// (BtokBusinessProvider.initDotSdk); the app's foreground watched (the last shown activity stopped:
// in the background; one shown again: back), told to the modules
// (BusinessApiProvider.onApplicationForegroundStatusChanged); the device's network changes
// handed to the messenger's connection (ConnectionsManager.onNetworkChanged).
package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import btok.business.provider.BtokBusinessProvider;
import btok.business.provider.BusinessApiProvider;
import btok.business.provider.model.Doh;

import org.telegram.tgnet.ConnectionsManager;

public class ApplicationLoader {

    /** Set by the app's Application at start (LaunchActivity sets it too if still empty). */
    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler = new Handler(Looper.getMainLooper());

    /** The application whose life cycle is watched (once per application). */
    private static Application watched;
    private static final Set<Activity> shown = new HashSet<>();
    private static boolean inBackground;

    /** The host's late start work: the modules' DNS SDK, the app's foreground and the device's network watched. */
    public static void postInitApplication() {
        MessagesController config = MessagesController.getInstance(UserConfig.selectedAccount);
        Doh doh = new Doh(config.dohStatus, config.dohAccountId, config.dohAccessKeyId, config.dohAccessKeySecret);
        List<String> hosts = new ArrayList<>();
        for (String url : new String[]{BusinessApiProvider.Companion.get().getMainHost(), BusinessApiProvider.Companion.get().getCmsMainHost()}) {
            String host = Uri.parse(url).getHost();
            if (host != null && !hosts.contains(host)) {
                hosts.add(host);
            }
        }
        BtokBusinessProvider.Companion.get().initDotSdk(applicationContext, hosts, doh);
        Application application = (Application) applicationContext.getApplicationContext();
        if (watched == application) {
            return;
        }
        watched = application;
        shown.clear();
        inBackground = false;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) {
                shown.add(activity);
                if (inBackground) {
                    inBackground = false;
                    BusinessApiProvider.Companion.get().onApplicationForegroundStatusChanged(true);
                }
            }

            public void onActivityStopped(Activity activity) {
                gone(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                gone(activity);
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectionsManager.getInstance(UserConfig.selectedAccount).onNetworkChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * An activity no longer shown; with none left shown, the app is in the background (a finishing one doesn't count, nor
     * a page of another activity, whose window is inside that one's: it is shown with it).
     */
    private static void gone(Activity activity) {
        if (!shown.remove(activity) || inBackground) {
            return;
        }
        for (Activity other : shown) {
            if (!other.isFinishing() && !(other.getWindow().getDecorView().getParent() instanceof View)) {
                return;
            }
        }
        inBackground = true;
        BusinessApiProvider.Companion.get().onApplicationForegroundStatusChanged(false);
    }
}
