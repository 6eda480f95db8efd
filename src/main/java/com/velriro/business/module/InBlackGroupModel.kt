package com.velriro.business.module

/**
 * Answer of info/sync1: black-group changes since a version, or allCheck for a full recheck.
 */
data class InBlackGroupModel(
    var allCheck: Boolean = false,
    var version: Long = 0,
    var list: List<Item>? = null,
) {
    class Item(private val groupId: Long = 0, private val black: Boolean = false) {
        fun groupId() = groupId
        fun isBlack() = black
    }
}
