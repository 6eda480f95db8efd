package com.h.android

import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStream

/**
 * Files under the app's private files dir, handed out as Observables (run them off the main
 * thread).
 */
class HFileService private constructor() {

    /**
     * The private files dir itself.
     */
    val privateFileDir: Observable<File>
        get() = Observable.fromCallable { HAndroid.getApplication().filesDir }

    /**
     * Creates (if needed) the directory rootDir/dirs[0]/dirs[1]/... and emits it.
     */
    fun createPrivateFilePath(vararg dirs: String): Observable<File> {
        return Observable.fromCallable {
            val dir = File(HAndroid.getApplication().filesDir, dirs.joinToString(File.separator))
            if (!dir.exists()) dir.mkdirs()
            dir
        }
    }

    /**
     * Creates (if needed) the file rootDir/path[0]/.../path[last] with its parent dirs and emits it.
     */
    fun createPrivateFile(vararg path: String): Observable<File> {
        return Observable.fromCallable { newFile(path.joinToString(File.separator)) }
    }

    /**
     * Emits the File for path under the private dir, whether it exists or not.
     */
    fun privateFileIsExit(path: String): Observable<File> {
        return Observable.fromCallable { File(HAndroid.getApplication().filesDir, path) }
    }

    /**
     * Emits the text of rootDir/dirs/name; a missing file gives "".
     */
    fun getPrivateFileContent(dirs: Array<String>, name: String): Observable<String> {
        return Observable.fromCallable {
            val file = File(HAndroid.getApplication().filesDir, (dirs + name).joinToString(File.separator))
            if (file.exists()) file.readText() else ""
        }
    }

    /**
     * Writes content to rootDir/dirs/name (appending when append) and emits the file.
     */
    fun savePrivateContent(dirs: Array<String>, name: String, content: String, append: Boolean): Observable<File> {
        return Observable.fromCallable {
            val file = newFile((dirs + name).joinToString(File.separator))
            FileWriter(file, append).use { it.write(content) }
            file
        }
    }

    /**
     * Copies the stream into rootDir/name (closing the stream) and emits the file.
     */
    fun saveInputStreamToPrivateFile(name: String, inputStream: InputStream): Observable<File> {
        return Observable.fromCallable {
            val file = newFile(name)
            inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
            file
        }
    }

    private fun newFile(relativePath: String): File {
        val file = File(HAndroid.getApplication().filesDir, relativePath)
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) file.createNewFile()
        return file
    }

    companion object {
        private val instance by lazy { HFileService() }

        @JvmStatic
        fun get(): HFileService = instance
    }
}
