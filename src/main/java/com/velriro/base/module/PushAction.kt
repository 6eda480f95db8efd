package com.velriro.base.module

import java.io.Serializable

/**
 * Action carried by a push notification's intent.
 */
class PushAction : Serializable {
    var action: String? = null
}
