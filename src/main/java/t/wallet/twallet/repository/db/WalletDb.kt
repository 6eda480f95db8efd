package t.wallet.twallet.repository.db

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
