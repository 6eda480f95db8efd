/*
 * Imports a wallet from a mnemonic or a hex private key. It derives the address, saves the secret
 * to the keystore in the app files directory, and records the wallet through the repository taken
 * from Koin's root scope. Any throwable, including a failed repository lookup, is printed and
 * turns the result into null.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package t.wallet.twallet.presenter

import org.koin.java.KoinJavaComponent
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.util.StringUtil

/**
 * Saves an imported mnemonic or hex private key to the keystore and records the wallet.
 * Returns the repository's result, or null when anything fails.
 */
internal suspend fun saveImportedKeyStore(
    isMnemonic: Boolean,
    value: String,
    pass: String,
    walletName: String
): Long? = try {
    val absolutePath = WalletInitUtils.application.filesDir.absolutePath
    val walletRepository =
        KoinJavaComponent.getKoin().scopeRegistry.rootScope.get<WalletRepository>()
    if (isMnemonic) {
        val address = TWalletManager.getTInstance().getAddress(value)
        TWalletManager.getTInstance().saveToKeyStore(
            value,
            pass,
            address + OpenApiProvider.getAccountId(),
            absolutePath
        )
        walletRepository.mnemonicImport(address, walletName)
    } else {
        // Hex text becomes raw bytes first, so the keystore receives key bytes here while the
        // mnemonic branch passes the text itself.
        val hexKey = StringUtil.hexStringToByteArray(value)
        val address = TWalletManager.getTInstance().getAddress(hexKey)
        TWalletManager.getTInstance().saveToKeyStore(
            hexKey,
            pass,
            address + OpenApiProvider.getAccountId(),
            absolutePath
        )
        walletRepository.privateKeyImport(address, walletName)
    }
} catch (t: Throwable) {
    t.printStackTrace()
    null
}
