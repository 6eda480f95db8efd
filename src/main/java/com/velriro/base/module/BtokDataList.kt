package com.velriro.base.module

import java.io.Serializable

/**
 * A page of items.
 */
class BtokDataList<T> : Serializable {
    var list: List<T>? = null

    /**
     * The items without nulls; an absent list gives an empty one.
     */
    fun toList(): List<T & Any> = list?.filterNotNull() ?: emptyList()
}
