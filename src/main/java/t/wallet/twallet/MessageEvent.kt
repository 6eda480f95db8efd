package t.wallet.twallet

import org.greenrobot.eventbus.EventBus

/** A text message for the host, sent on the default EventBus. */
class MessageEvent {
    var message: String = ""

    fun post() {
        EventBus.getDefault().post(this)
    }
}
