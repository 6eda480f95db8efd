package t.wallet.twallet.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import t.wallet.twallet.WalletInitUtils
import java.io.File

/**
 * The script that the DApp browser injects into each page (window.ethereum). Its download URL
 * comes with the DApp config; the file is kept under files/dapp_js/ by the URL's last path
 * segment, and SP "DAPP_JS_FILE_NAME" names it for the browser (CommonDownloadUtils reads it).
 */
object EthereumUtils {

    private const val JS_FILE_NAME_KEY = "DAPP_JS_FILE_NAME"

    /** Downloads the script unless this file name is already on disk, then makes it current. */
    suspend fun downloadDappInjectJs(url: String) = withContext(Dispatchers.IO) {
        if (url.isBlank()) return@withContext
        val fileName = url.substringBefore('?').substringAfterLast('/').ifEmpty { "dapp_inject.js" }
        val dir = File(WalletInitUtils.application.filesDir, "dapp_js")
        val file = File(dir, fileName)
        if (!file.exists()) {
            dir.mkdirs()
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return@withContext
                val body = response.body ?: return@withContext
                val tmp = File(dir, "$fileName.part")
                tmp.outputStream().use { body.byteStream().copyTo(it) }
                tmp.renameTo(file)
            }
        }
        SPUtils.put(JS_FILE_NAME_KEY, fileName)
    }
}
