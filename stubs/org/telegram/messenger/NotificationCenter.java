// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Observers are called on the main thread, in the order they were added.
package org.telegram.messenger;

import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    private static int totalEvents = 1;

    public static final int didReceiveNewMessages = totalEvents++;
    public static final int needDeleteDialog = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int didCoinSelected = totalEvents++;
    public static final int didAddressSelected = totalEvents++;
    public static final int didUpdateConnectionState = totalEvents++;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final NotificationCenter[] Instance = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    public static synchronized NotificationCenter getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationCenter(num);
        }
        return Instance[num];
    }

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    public void postNotificationName(int id, Object... args) {
        // A call from a background thread is re-posted to the main thread here and returns before
        // any observer runs. Telegram's own class instead expects callers to post on the main
        // thread and does not switch threads for them.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
            return;
        }
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (NotificationCenterDelegate delegate : copy) {
            delegate.didReceivedNotification(id, currentAccount, args);
        }
    }
}
