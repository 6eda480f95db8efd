/*
 * Syncs OwnNtf records in an ObjectBox box. Records are matched by a composite string of didId and
 * tokenId joined by a comma. updateEntity treats its arguments as the full set: it finds the
 * stored records whose composite keys match, deletes every other record, then updates the matches
 * and inserts the rest. queryByArray reads records by didId.
 */
package com.velriro.business.db.did

import com.velriro.business.db.base.DbBaseManager
import com.velriro.business.module.db.OwnNtf
import com.velriro.business.module.db.OwnNtf_
import io.objectbox.Box
import io.objectbox.query.QueryBuilder

class OwnNtfManager : DbBaseManager<OwnNtf>() {

    override fun get(): Box<OwnNtf> {
        return getStore(OwnNtf::class.java)
    }

    override fun updateEntity(vararg keys: OwnNtf): Boolean {


        // Composite keys are compared case-insensitively against didIdAndTokenid, which must hold
        // the same comma format that is built here.
        val query = get().query().`in`(OwnNtf_.didIdAndTokenid,
            keys.map { "${it.didId},${it.tokenId}" }.toTypedArray(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build()
        val list = query.find()
        query.close()

        // Entries other than the ones matching the given keys are removed
        val query1 = get().query().notIn(OwnNtf_.id, list.map { it.id ?: 0L }.toLongArray()).build()
        val list2 = query1.find()
        query1.close()
        if (list2.isNotEmpty()) {
            get().remove(*list2.map { it.id ?: 0L }.toMutableList().toLongArray())
        }

        val map = list.associateBy { "${it.didId},${it.tokenId}" }

        // A matched record keeps its own object and takes enableWear, imageId and tokenId from the
        // argument.
        val cur = keys.mapNotNull {
            if (map.containsKey("${it.didId},${it.tokenId}")) {
                map["${it.didId},${it.tokenId}"]?.apply {
                    enableWear = it.enableWear
                    imageId = it.imageId
                    tokenId = it.tokenId
                    didIdAndTokenid = "${it.didId},${it.tokenId}"
                }
            } else {
                // A new record gets its composite key filled in here so that later calls can match
                // it. For didId 7 and tokenId 3 the key becomes 7,3.
                it.didIdAndTokenid = "${it.didId},${it.tokenId}"
                it
            }
        }

        get().put(cur)

        return true
    }

    override fun getDbName(): String {
        return "ntf_own"
    }

    override fun queryByArray(vararg keys: String): MutableList<OwnNtf> {
        val query = get().query().`in`(OwnNtf_.didId, keys.map { it.toLongValue() }.toLongArray()).build()
        val persons = query.find()
        query.close()
        return persons
    }


    companion object {
        val INSTANCE: OwnNtfManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OwnNtfManager() }
        /**
         * Its JVM name is instanceOf because the getter of the INSTANCE property already compiles
         * to getINSTANCE.
         */
        @JvmName("instanceOf") fun getINSTANCE(): OwnNtfManager = INSTANCE
    }
}
