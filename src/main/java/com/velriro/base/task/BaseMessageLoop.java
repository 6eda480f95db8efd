/*
 * Runs one background thread with its own Looper and routes every message posted through this
 * object to the subclass's recvHandleMessage on that thread. Run creates or recreates the
 * HandlerThread and its Handler, Quit stops and clears them, and the send and remove methods
 * forward to the current Handler under a per-instance lock on the TAG string. The thread and
 * handler are shared state, so callers must call Run before sending: sends made before Run or
 * after Quit are dropped and only logged.
 */
package com.velriro.base.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.h.android.utils.HLog;

public abstract class BaseMessageLoop {

    /**
     * Becomes BaseMessageLoop_<name> in the constructor; besides labelling log lines it is the
     * monitor the lifecycle and send methods synchronize on, and because the runtime concatenation
     * builds a new String for each instance, separate loops do not block one another.
     */
    private String TAG = "BaseMessageLoop";

    /**
     * Only records the name; no thread exists until Run is called.
     */
    public BaseMessageLoop(String name) {
        super();
        this.TAG = this.TAG + "_" + name;

        this.mName = name;
    }

    /**
     * Returns null before Run or after Quit; the volatile field lets this read skip the lock.
     */
    public MsgHandlerThread getHandlerThread() {
        return this.mHandlerThread;
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    /**
     * Calling Quit first stops any thread left by an earlier Run, so a second Run restarts the
     * loop instead of leaving two looper threads. getLooper blocks until the started thread has
     * prepared its Looper, which is why start must come before the Handler is built; passing the
     * thread as the Handler's callback sends every message to recvHandleMessage.
     */
    public void Run() {
        Quit();

        synchronized (this.TAG) {
            this.mHandlerThread = new MsgHandlerThread(this.mName);
            this.mHandlerThread.start();
            this.mHandler = new Handler(this.mHandlerThread.getLooper(), this.mHandlerThread);
        }
    }

    /**
     * Works when nothing is running, since both fields are null-checked. quit lets the looper stop
     * and drops messages still queued, so pending or delayed work is lost; clearing both fields
     * makes later sends log an error instead of posting to a stopped looper.
     */
    public void Quit() {
        synchronized (TAG) {
            if (this.mHandlerThread != null) {
                this.mHandlerThread.quit();
            }
            if (this.mHandler != null) {
                this.mHandler.removeCallbacks(this.mHandlerThread);
            }
            this.mHandlerThread = null;
            this.mHandler = null;
        }
    }

    /**
     * Called on the loop's thread for each message; returning false lets Handler fall through to
     * its own handleMessage, which a plain Handler leaves empty.
     */
    protected abstract boolean recvHandleMessage(Message what);

    /**
     * Posting while holding the lock keeps Quit from clearing the handler between the null check
     * and the send; obtainMessage takes the Message from the shared pool.
     */
    public void sendMessage(int what, int arg1, int arg2) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(what, arg1, arg2));
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.sendMessage(this.mHandler.obtainMessage(what, arg1, arg2, obj));
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    /**
     * The delay counts from this call; a Quit before it elapses discards the message.
     */
    public void sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delayMillis) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.sendMessageDelayed(this.mHandler.obtainMessage(what, arg1, arg2, obj), delayMillis);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    public void sendEmptyMessage(int what) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessage(what);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.sendEmptyMessageDelayed(what, delayMillis);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    /**
     * uptimeMillis is on the SystemClock.uptimeMillis clock, so uptimeMillis() + 500 fires about
     * half a second later. This is the one send whose failure the caller sees: it returns the
     * Handler's result, or false when no loop is running.
     */
    public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                return this.mHandler.sendEmptyMessageAtTime(what, uptimeMillis);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }

        return false;
    }

    public void removeMessages(int what) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.removeMessages(what);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    /**
     * Removes only messages with this what whose obj is the same object; a null object removes
     * every message with that what.
     */
    public void removeMessages(int what, Object object) {
        synchronized (TAG) {
            if (this.mHandler != null) {
                this.mHandler.removeMessages(what, object);
            } else {
                HLog.INSTANCE.e(TAG, "mHandler == null");
            }
        }
    }

    private static final class BlockingRunnable implements Runnable {
        private final Runnable mTask;
        private boolean mDone;

        public BlockingRunnable(Runnable task) {
            this.mTask = task;
        }

        @Override
        public void run() {
            try {
                this.mTask.run();
            } catch (Throwable t) {
                synchronized (this) {
                    this.mDone = true;
                    this.notifyAll();
                }
                throw t;
            }
            synchronized (this) {
                this.mDone = true;
                this.notifyAll();
            }
        }

        public boolean postAndWait(Handler handler, long timeout) {
            if (!handler.post(this)) {
                return false;
            }

            synchronized (this) {
                if (timeout > 0) {
                    final long expirationTime = SystemClock.uptimeMillis() + timeout;
                    while (!this.mDone) {
                        long delay = expirationTime - SystemClock.uptimeMillis();
                        if (delay <= 0) {
                            return false;
                        }
                        try {
                            this.wait(delay);
                        } catch (InterruptedException ex) {
                        }
                    }
                } else {
                    while (!this.mDone) {
                        try {
                            this.wait();
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * The HandlerThread also serves as the Handler.Callback, so the looper thread and the dispatch
     * to recvHandleMessage live in one object.
     */
    private class MsgHandlerThread extends HandlerThread implements Handler.Callback {

        public MsgHandlerThread(String name) {
            super(name);
        }

        public MsgHandlerThread(String name, int priority) {
            super(name, priority);
        }

        @Override
        public boolean handleMessage(Message message) {
            return recvHandleMessage(message);
        }
    }

    /**
     * Reused by each Run, so every restarted thread carries the same name.
     */
    private String mName;
    /**
     * Both fields are volatile so the unlocked getters see the values last written under the lock.
     */
    private volatile MsgHandlerThread mHandlerThread;
    private volatile Handler mHandler;
}
