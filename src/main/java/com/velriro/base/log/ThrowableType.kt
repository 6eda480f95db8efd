package com.velriro.base.log

/**
 * Category of a reported error.
 */
enum class ThrowableType {
    Http, Business, Crash, Other, RxFunction, Observed, Telegram
}
