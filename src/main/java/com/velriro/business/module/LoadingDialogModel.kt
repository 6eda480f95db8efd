package com.velriro.business.module

/**
 * The "loading_dialog_time" config: how long the loading dialog shows.
 */
data class LoadingDialogModel(
    var time: Int = 0,
)
