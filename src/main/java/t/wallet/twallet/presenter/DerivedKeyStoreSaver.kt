package t.wallet.twallet.presenter

import kotlin.Pair
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twalletcode.TWalletManager
import wallet.core.jni.PrivateKey

/**
 * Saves the derived private key to the keystore under the sub address plus account id.
 */
internal suspend fun saveDerivedKeyStore(
    deriveWallet: Pair<String, PrivateKey?>,
    pass: String,
    subAddress: String
) {
    // Throws NullPointerException when the derived key is null; the entry is named sub address
    // plus account id.
    TWalletManager.getTInstance().saveToKeyStore(
        deriveWallet.second!!.data(),
        pass,
        subAddress + OpenApiProvider.getAccountId(),
        WalletInitUtils.application.filesDir.absolutePath
    )
}
