package com.velriro.base.util

import com.velriro.base.listener.CallBackSingleListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Second countdown: the listener hears second, second - 1, ..., 0 on the main thread, one a second.
 */
class CountTimeUtil {

    fun start(second: Int, listener: CallBackSingleListener<Long>): Observable<Long> {
        val total = if (second < 0) 0L else second.toLong()
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(total + 1)
            .map { total - it }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { listener.onResult(it) }
    }
}
