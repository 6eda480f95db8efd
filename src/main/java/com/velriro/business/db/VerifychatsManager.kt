/*
 * Keeps verify chat entries in a separate ObjectBox store under the verify_chats_db directory and
 * handles them only as a whole list: clear, replace or read everything. The store is opened lazily
 * by getEntity. If the first build throws, the files are deleted and the same builder is tried
 * once more, so a store that cannot be opened is rebuilt empty.
 */
package com.velriro.business.db

import com.velriro.business.MyObjectBox
import com.velriro.business.module.VerifyChatsEntity
import com.h.android.HAndroid
import com.h.android.HFileService
import io.objectbox.Box
import io.objectbox.BoxStore
import java.io.File

class VerifychatsManager {
    companion object {
        @Volatile
        private var manager: VerifychatsManager? = null
            @Synchronized get() {
                if (field == null) {
                    field = VerifychatsManager()
                }
                return field
            }

        @Synchronized
        fun get(): VerifychatsManager {
            return manager!!
        }

    }

    private var boxStore: BoxStore? = null
    private var boxStoreLock: Any = "1"

    private fun initBoxStore() {
        if (boxStore == null) {
            synchronized(boxStoreLock) {
                // The second null check stops a thread that was waiting on the lock from opening
                // the store again.
                if(boxStore == null) {
                    var file = HFileService.get().createPrivateFilePath("db", "verify_chats_db").blockingFirst() as File
                    val builder = MyObjectBox.builder().directory(file).androidContext(HAndroid.getApplication())
                    try {
                        boxStore = builder.build()
                    }catch (t:Throwable){
                        BoxStore.deleteAllFiles(file)
                        boxStore = builder.build()
                    }
                }
            }
        }
    }

    private fun <T : Any?> getEntity(t: Class<T>?): Box<T> {
        initBoxStore()
        return boxStore!!.boxFor(t)
    }

    fun clearAllData() {
        getEntity(VerifyChatsEntity::class.java).removeAll()
    }

    /**
     * Removal and insertion are separate writes, so a reader in between sees no entries, and if
     * put fails the box stays empty.
     */
    fun replaceAll(chats:List<VerifyChatsEntity>){
        getEntity(VerifyChatsEntity::class.java).removeAll()
        getEntity(VerifyChatsEntity::class.java).put(chats)
    }

    fun getVerifyChatIds():List<VerifyChatsEntity>{
        // Returns every stored entry, or an empty list when none is stored.
        return getEntity(VerifyChatsEntity::class.java).all
    }
}
