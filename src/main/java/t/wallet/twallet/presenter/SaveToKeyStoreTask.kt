/*
 * Saves the mnemonic with its password into the keystore in the app's files directory, keyed by
 * the address with the account id appended.
 */
package t.wallet.twallet.presenter

import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twalletcode.TWalletManager

internal class SaveToKeyStoreTask(
    private val mnemonic: String,
    private val pass: ByteArray,
    private val address: String
) {

    fun execute() {
        TWalletManager.tInstance.saveToKeyStore(
            mnemonic,
            pass,
            address + OpenApiProvider.getAccountId(),
            WalletInitUtils.application.filesDir.absolutePath
        )
    }
}
