// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import android.os.Handler;
import android.os.HandlerThread;

/** A named background thread that runs posted tasks in order. */
public class DispatchQueue {

    private final HandlerThread thread;
    private final Handler handler;

    public DispatchQueue(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public boolean postRunnable(Runnable runnable) {
        return postRunnable(runnable, 0);
    }

    public boolean postRunnable(Runnable runnable, long delay) {
        return delay <= 0 ? handler.post(runnable) : handler.postDelayed(runnable, delay);
    }

    public void cleanupQueue() {
        handler.removeCallbacksAndMessages(null);
    }

    public void recycle() {
        thread.quitSafely();
    }
}
