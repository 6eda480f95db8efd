/*
 * Appends a log entry to a text file named with a per-second timestamp, in a folder named for the
 * entry's log type, and prunes that folder first. The whole chain runs on the io scheduler and
 * only prints errors.
 */
package com.velriro.base.log

import com.h.android.HFileService
import com.h.android.utils.TimeUtil
import io.reactivex.schedulers.Schedulers
import java.io.FileWriter

object LocalStoreLog {

    fun saveLogInfo(entity: LocalLogEntity) {
        val fileService = HFileService.get()
        val logType = entity.logType?.name ?: "Other"
        fileService.createPrivateFilePath(logType)
            .doOnNext {
                // keep the folder small: drop the first five files once it holds more than 50
                it.listFiles()?.sortedBy { file -> file.lastModified() }?.apply {
                    // The files are sorted oldest first by lastModified, so indexes 0..4 are the
                    // oldest; a folder of 51 files drops to 46 before the new file is added.
                    if (size > 50) {
                        for (i in 0..4) {
                            get(i)?.apply { if (exists()) delete() }
                        }
                    }
                }
            }
            .flatMap { HFileService.get().createPrivateFile(logType, "${TimeUtil.getTimeStr(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss")}.txt") }
            .doOnNext {
                // Append mode, so two entries of one type within the same second go into one file.
                FileWriter(it, true).use { fileWriter ->
                    fileWriter.write(entity.logInfo ?: "")
                    fileWriter.flush()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

}
