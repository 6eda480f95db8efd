package btok.business.provider.model

/**
 * When a DID wallet connection started, and for which wallet (saved as JSON by BtokSharePreferencesUtil).
 */
data class WalletConnectStartInfo(
    var connectWalletTime: Long = 0,
    var walletId: Int = 0,
)
