/*
 * Gives access to the ACE message box and keeps ACE channel ids with their invite keys in memory
 * only. addAceMessageDataRecord stores only records whose message id is not already present, and
 * getMessageByMessageIdDesc returns the row with the greatest id. queryByArray, updateEntity and
 * deleteEntityById do no work here and just return an empty list or true.
 */
package com.velriro.business.db.ace

import com.velriro.business.db.base.DbBaseManager
import io.objectbox.Box
import io.objectbox.query.Query

class AceMessageDbManager private constructor() : DbBaseManager<AceMessageDbEntity>() {
    companion object {
        private const val LOCK = "lock"
        @Volatile
        private var instance: AceMessageDbManager? = null
            get() {
                if (field == null) {
                    synchronized(LOCK) {
                        if (field == null) {
                            field = AceMessageDbManager()
                        }
                    }
                }
                return field
            }

        fun get(): AceMessageDbManager {
            return instance!!
        }
    }

    override fun get(): Box<AceMessageDbEntity> {
        return getStore(AceMessageDbEntity::class.java)
    }

    override fun queryByArray(vararg keys: String): MutableList<AceMessageDbEntity> {
        return mutableListOf()
    }

    fun getMessageByMessageIdDesc():AceMessageDbEntity?{
        // Sorting by id in descending order and taking the first row gives the greatest id, or
        // null when the box is empty.
        val query: Query<AceMessageDbEntity> = get().query().orderDesc(AceMessageDbEntity_.id).build()
        val findFirst: AceMessageDbEntity? = query.findFirst()
        query.close()
        return findFirst
    }

    override fun updateEntity(vararg keys: AceMessageDbEntity): Boolean {
        return true
    }

    override fun deleteEntityById(vararg keys: String): Boolean {
        return true
    }

    override fun getDbName(): String = "ace_message"

    /** The user's ACE channels (id to invite key) as the last sync gave them; kept in memory. */
    private val aceChannelIds = java.util.concurrent.ConcurrentHashMap<Long, String>()

    fun clearIdDB() {
        // Clears only the in-memory channel map and leaves stored messages untouched.
        aceChannelIds.clear()
    }

    fun addAceMessageId(channelId: Long, inviteKey: String) {
        // An existing channel id has its invite key replaced.
        aceChannelIds[channelId] = inviteKey
    }

    /**
     * Stores the records whose message id is not stored yet (the id is unique); true when any was
     * new.
     */
    fun addAceMessageDataRecord(records: List<AceMessageDbEntity>?): Boolean {
        // Runs one count query per record, and records with a null id are dropped.
        val fresh = records.orEmpty().filter { record ->
            val id = record.id ?: return@filter false
            val query = get().query().equal(AceMessageDbEntity_.id, id.toLong()).build()
            val known = query.count() > 0
            query.close()
            !known
        }.distinctBy { it.id }
        // Example: for ids 5, 5 and 7 where 7 is already stored, one record with id 5 is put and
        // true is returned.
        if (fresh.isEmpty()) return false
        fresh.forEach { it.idSelf = null }
        get().put(fresh)
        return true
    }
}
