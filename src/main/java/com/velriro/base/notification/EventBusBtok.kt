/*
 * Single wrapper around EventBus's default instance. register and unregister first check
 * isRegistered, so repeated or unmatched calls do nothing.
 */
package com.velriro.base.notification

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus (greenrobot EventBus, @Subscribe methods). Registering twice is ignored.
 */
class EventBusBtok private constructor() {

    private val bus: EventBus = EventBus.getDefault()

    fun post(event: Any) {
        bus.post(event)
    }

    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber)
        }
    }

    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber)
        }
    }

    companion object {
        /**
         * Created on the first call to get(); lazy is synchronized by default, so all threads
         * share one instance.
         */
        private val instance by lazy { EventBusBtok() }

        fun get(): EventBusBtok = instance
    }
}
