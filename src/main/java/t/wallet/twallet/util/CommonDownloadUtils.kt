package t.wallet.twallet.util

import java.io.File
import t.wallet.twallet.WalletInitUtils

/** Files the wallet downloaded for the DApp browser, under files/dapp_js/ (see EthereumUtils). */
object CommonDownloadUtils {
    /** The text of the downloaded file [fileName]; [callBack] is not called when there is none. */
    fun getFileByFileName(fileName: String, callBack: (String) -> Unit) {
        if (fileName.isEmpty()) return
        val file = File(File(WalletInitUtils.application.filesDir, "dapp_js"), fileName)
        if (file.isFile) callBack(file.readText())
    }
}
