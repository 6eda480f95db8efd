package com.velriro.business.module

/**
 * The "did_sitch" config: whether data points are collected.
 */
data class DataPointSwitch(
    var open: Boolean = false,
)
