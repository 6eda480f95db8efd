package com.velriro.base.db

import io.objectbox.Box

/**
 * Contract of an ObjectBox-backed data manager: one store per account (or a shared one), one box
 * per entity type.
 */
interface DbBaseService<T> {

    /** store owner: the account id, or a shared name */
    fun accountId(): String

    /** true when every account has its own store */
    fun multipleAccounts(): Boolean

    /** name of the store (database) */
    fun getDbName(): String

    /** the entity box */
    fun get(): Box<T>

    fun queryAll(): List<T>

    fun deleteEntityById(vararg keys: String): Boolean

    fun insetEntity(t: T): Boolean

    fun insetList(t: MutableList<T>)

    fun updateEntity(vararg keys: T): Boolean

    fun clearAllData()

    fun queryByKey(key: String): MutableList<T>

    fun queryByArray(vararg keys: String): MutableList<T>
}
