/*
 * Immutable holder of two per-language flags plus an integer and a string list.
 */
package com.velriro.base.module

data class BtokWalletInletParam(
    val enEnable: Boolean,
    val cnEnable: Boolean,
    val randomValue: Int,
    val randomList: List<String>
)
