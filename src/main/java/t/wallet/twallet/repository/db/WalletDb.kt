package t.wallet.twallet.repository.db

import t.wallet.twallet.constans.WalletManagementType

/**
 * 钱包. createType: 10 e-mail account mnemonic, 11 imported mnemonic, 20 imported private key, 30 derived address.
 */
class WalletDb {
    var id: Long = 0
    var accountId: String = ""
    var address: String = ""
    var name: String = ""
    var createType: Int = 0
    var derivationPath: String = ""
    var parentWalletId: Long = 0
    var email: String = ""

    /** Not stored. */
    @Transient
    var selected: Boolean = false

    /** Wallet list only (not stored): row place, e-mail account mark, whether the row offers "add address". */
    @Transient
    var itemType: WalletManagementType? = null

    @Transient
    var emailAcc: Boolean = false

    @Transient
    var showAddButton: Boolean = false

    /** Last index of the derivation path (m/44'/60'/0'/0/i), -1 for a private-key wallet. */
    val derivationPathLastIndex: Int
        get() = derivationPath.substringAfterLast('/', "").toIntOrNull() ?: -1

    val isEmailAccount: Boolean
        get() = createType == 10 || email.isNotEmpty()

    fun isEmailImport(): Boolean = createType == 10

    fun isMnemonicImport(): Boolean = createType == 10 || createType == 11

    @get:JvmName("mnemonicImport")
    val isMnemonicImport: Boolean
        get() = isMnemonicImport()

    fun isPrivateKeyImport(): Boolean = createType == 20

    fun isDerivationWallet(): Boolean = createType == 30

    @get:JvmName("derivationWallet")
    val isDerivationWallet: Boolean
        get() = isDerivationWallet()
}
