/*
 * Runs a one-second countdown whose callbacks arrive on the main thread. The subscription is tied
 * to owner through HAndroid.autoDisposable.
 */
package com.h.android.utils

import androidx.lifecycle.LifecycleOwner
import com.h.android.HAndroid
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Second countdown bound to a lifecycle: startCountDown(total), timeIng(left) once a second,
 * then finishCountDown().
 */
object VerifyCodeTimer {

    fun createTimer(owner: LifecycleOwner, seconds: Int, listener: TimerListener): Disposable {
        val total = seconds.toLong()
        // Tick n, counting from 0, maps to total - n - 1. For 3 seconds the values are 2, 1 and 0,
        // giving timeIng(2), timeIng(1), then finishCountDown on 0.
        return Observable.interval(1, TimeUnit.SECONDS)
            .take(total)
            .map { total - it - 1 }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { listener.startCountDown(total) }
            .`as`(HAndroid.autoDisposable<Long>(owner))
            .subscribe({ left ->
                if (left > 0) listener.timeIng(left) else listener.finishCountDown()
            }, { HLog.e("VerifyCodeTimer", it.toString()) }, {
                // With zero seconds, take emits nothing and completes at once, so finishCountDown
                // is called here instead.
                if (total <= 0) listener.finishCountDown()
            })
    }

    interface TimerListener {
        fun startCountDown(timestamp: Long) {}

        fun timeIng(timestamp: Long) {}

        fun setCount(second: Long) {}

        fun finishCountDown()
    }
}
