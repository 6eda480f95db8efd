/*
 * Saves a private key to the keystore in the app's files directory, keyed by the address joined
 * with the current account id.
 */
package t.wallet.twallet.presenter

import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twalletcode.TWalletManager

internal fun saveToKeyStore(privateKey: ByteArray, pass: String, address: String) {
    TWalletManager.tInstance.saveToKeyStore(
        privateKey,
        pass,
        address + OpenApiProvider.getAccountId(),
        WalletInitUtils.application.filesDir.absolutePath
    )
}
