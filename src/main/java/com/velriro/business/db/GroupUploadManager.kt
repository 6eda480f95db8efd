/*
 * Keeps a local ObjectBox store with one record per group id and uses it to decide when a group's
 * member count is due to be reported. Callers register ids with cacheUserGroup or cacheUserGroups
 * and pass fresh counts to updateGroupMemberInfo, which flags a record for upload when its count
 * changes. getAllPrivateGroupWhichShouldUpload hands back a flagged record only once its last
 * report is at least internalTime old, and updateUploadStatus then stamps the report time and
 * clears the flag. Every public method is synchronized on the instance, and the store is opened
 * lazily on first use.
 */
package com.velriro.business.db

import android.util.Log
import com.velriro.business.MyObjectBox
import com.velriro.business.module.UploadDialogEntity
import com.velriro.business.module.UploadDialogEntity_
import com.h.android.HAndroid
import com.h.android.HFileService
import io.objectbox.Box
import io.objectbox.BoxStore
import java.io.File

class GroupUploadManager {

    companion object {

        @Volatile
        private var manager: GroupUploadManager? = null
            /**
             * The synchronized getter builds the instance on its first read, so two threads cannot
             * each create one, and later reads return that same object.
             */
            @Synchronized get() {
                if (field == null) {
                    field = GroupUploadManager()
                }
                return field
            }

        @Synchronized
        fun get(): GroupUploadManager {
            // The getter always assigns before it returns, so the non-null assertion cannot throw
            // here.
            return manager!!
        }
    }

    /**
     * 12小时轮询一次
     */
    private var internalTime = 12 * 60 * 60 * 1000L

    private var boxStore: BoxStore? = null
    private var boxStoreLock: Any = "1"

    /**
     * Double-checked opening: the outer check skips the lock once the store exists, and the inner
     * check stops a thread that waited on the lock from building a second store.
     */
    private fun initBoxStore() {
        if (boxStore == null) {
            synchronized(boxStoreLock) {
                if (boxStore == null) {
                    // blockingFirst blocks the calling thread until the file service emits the
                    // directory for the store.
                    var file = HFileService.get().createPrivateFilePath("db", "user_group")
                        .blockingFirst() as File
                    try {
                        boxStore = MyObjectBox.builder()
                            .directory(file)
                            .androidContext(HAndroid.getApplication())
                            .build()
                    } catch (t: Throwable) {
                        // If the first build throws for any reason, the store's files are deleted
                        // and the build is retried, so the cached groups are lost instead of the
                        // call failing; a second failure propagates.
                        BoxStore.deleteAllFiles(file)
                        boxStore = MyObjectBox.builder()
                            .directory(file)
                            .androidContext(HAndroid.getApplication())
                            .build()
                    }
                }
            }
        }
    }

    private fun <T : Any?> getEntity(t: Class<T>?): Box<T> {
        initBoxStore()
        return boxStore!!.boxFor(t)
    }

    @Synchronized
    fun cacheUserGroup(groupId: Long) {
        val query = getEntity(UploadDialogEntity::class.java).query()
            .equal(UploadDialogEntity_.groupId, groupId).build()

        val rft = query.find()

        query.close()

        // A record is inserted only when none exists, so repeated calls for one id do not add
        // duplicates.
        if (rft.isEmpty()) {
            getEntity(UploadDialogEntity::class.java).put(UploadDialogEntity(groupId))
        }
    }

    @Synchronized
    fun cacheUserGroups(vararg groupIds: Long) {
        val query = getEntity(UploadDialogEntity::class.java).query().`in`(
            UploadDialogEntity_.groupId,
            groupIds
        ).build()

        val find = query.find()

        query.close()

        // The map is used only to test whether an id is present, so it does not matter which
        // record wins when several share an id.
        val existMap = find.associateBy { it.groupId }

        val addGroupList: ArrayList<UploadDialogEntity> = ArrayList()

        groupIds.forEach {
            if (existMap[it] == null) {
                addGroupList.add(UploadDialogEntity(it))
            }
        }

        // For example, calling with 1, 2 and 3 while only 2 is stored finds record 2 and puts new
        // records for 1 and 3; if every id exists, an empty list is put.
        getEntity(UploadDialogEntity::class.java).put(addGroupList)
    }

    @Synchronized
    fun ifContainGroup(groupId: Long): UploadDialogEntity? {
        val query = getEntity(UploadDialogEntity::class.java).query()
            .equal(UploadDialogEntity_.groupId, groupId).build()

        val first = query.find()

        query.close()

        // When several records match, the first one the query returns is used.
        return if (first.isEmpty()) null else first.first()
    }

    @Synchronized
    fun updateGroupMemberInfo(groupId: Long, groupMember: Long) {
        val query = getEntity(UploadDialogEntity::class.java).query()
            .equal(UploadDialogEntity_.groupId, groupId).build()
        val first = query.find()

        query.close()

        if (first.isEmpty()) return

        val uploadEntity = first.first()

        // An unchanged count returns without writing. For example, with 10 cached, a report of 10
        // does nothing, while a report of 12 stores 12 and raises the upload flag.
        if (uploadEntity != null && uploadEntity.groupMember == groupMember) return

        Log.d(
            "GroupSize",
            "updateGroupMemberInfo Group groupId is $groupId and cacheSize is ${uploadEntity.groupMember} and reportSize is $groupMember"
        )

        uploadEntity.groupMember = groupMember

        // 群成员改变了，即使还没到上报时间，也需要重置群成员数量
        uploadEntity.shouldUpload = true

        // The entity comes from the box, so put updates the existing record instead of adding a
        // new one.
        getEntity(UploadDialogEntity::class.java).put(uploadEntity)
    }

    @Synchronized
    fun getAllPrivateGroupWhichShouldUpload(groupId: Long): UploadDialogEntity? {
        // Both conditions must hold: the record must be flagged and must belong to the given
        // group.
        val query = getEntity(UploadDialogEntity::class.java).query()
            .equal(UploadDialogEntity_.shouldUpload, true)
            .equal(UploadDialogEntity_.groupId, groupId)
            .build()

        val list = query.find()

        query.close()

        Log.d("GroupSize", "getAllPrivateGroupWhichShouldUpload list size is ${list.size}")

        val first = list.firstOrNull()

        if (first != null) {
            Log.d("GroupSize", "getAllPrivateGroupWhichShouldUpload last report time is ${first.lastReportTime}")
            // With internalTime at 43,200,000 ms, a record last reported 13 hours ago is returned,
            // while one reported 11 hours ago yields null even though it is flagged.
            if (System.currentTimeMillis() - first.lastReportTime >= internalTime) {
                return first
            }
        }

        return null
    }

    @Synchronized
    fun updateUploadStatus(groupId: Long, groupMember: Long, reportTime: Long) {
        val query = getEntity(UploadDialogEntity::class.java).query()
            .equal(UploadDialogEntity_.groupId, groupId).build()
        val first = query.find()

        query.close()

        if (first.isEmpty()) return

        val uploadEntity = first.first()

        Log.d(
            "GroupSize",
            "updateUploadStatus Group groupId is $groupId and cacheSize is ${uploadEntity.groupMember} and reportSize is $groupMember"
        )

        // 更新上传时间戳，同时上传标识置为false
        uploadEntity?.apply {
            lastReportTime = reportTime
            // Clearing the flag makes getAllPrivateGroupWhichShouldUpload return null for this
            // group until updateGroupMemberInfo sees another change in its count.
            shouldUpload = false
            getEntity(UploadDialogEntity::class.java).put(this)
        }
    }
}
