/*
 * Each instance starts its own HandlerThread at construction, and posted Runnables run one at a
 * time on that thread, in order of post time and delay.
 */
package com.velriro.base.util

import android.os.Handler
import android.os.HandlerThread

/**
 * A named background thread that runs posted Runnables, optionally after a delay.
 */
class DispatchQueue(name: String) {

    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    @JvmOverloads
    fun postRunnable(runnable: Runnable, delay: Long = 0) {
        if (delay <= 0) handler.post(runnable) else handler.postDelayed(runnable, delay)
    }

    fun cancelRunnable(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /**
     * The null token matches every pending callback and message, so all waiting work is dropped; a
     * Runnable already running still finishes.
     */
    fun cleanupQueue() {
        handler.removeCallbacksAndMessages(null)
    }
}
