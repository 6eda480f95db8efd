/*
 * Routes a top channel request result into the view and a BehaviorSubject. Success sets the
 * standard height, emits a non-null channel and completes the subject. Failure collapses the view
 * to height 0 without emitting or completing.
 */
package com.velriro.business.view

import com.velriro.base.listener.CallBackListener
import com.h.android.utils.HLog
import com.telvetec.provider.module.ChannelInfo
import io.reactivex.subjects.BehaviorSubject

class TopChannelCallback(
    private val view: TopChannelView,
    private val behviorSubject: BehaviorSubject<ChannelInfo>
) : CallBackListener<ChannelInfo> {
    override fun onSuccess(t: ChannelInfo?) {
        view.viewHeight = view.CHANNEL_VIEW_HEIGHT
        HLog.d("getTopChannel->success")
        t?.let {
            behviorSubject.onNext(it)
        }
        behviorSubject.onComplete()
    }

    override fun onFail(t: ChannelInfo?) {
        HLog.d("getTopChannel->fail")
        view.viewHeight = 0f
    }

    override fun onTokenExpireLimitTime(expireTime: Long) {}
}
