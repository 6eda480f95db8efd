package com.velriro.base.db

import io.objectbox.Box

/**
 * The contract of the ObjectBox table managers: one Box per entity, kept per account
 * (accountId) in a store named by getDbName().
 */
interface DbBaseService<T> {
    fun accountId(): String
    fun multipleAccounts(): Boolean
    fun getDbName(): String
    fun get(): Box<T>
    fun queryAll(): List<T>
    fun deleteEntityById(vararg keys: String): Boolean
    fun insetEntity(t: T): Boolean
    fun insetList(t: MutableList<T>)
    fun clearAllData()
    fun queryByKey(key: String): List<T>
    fun queryByArray(vararg keys: String): List<T>
    fun updateEntity(vararg keys: T): Boolean
}
