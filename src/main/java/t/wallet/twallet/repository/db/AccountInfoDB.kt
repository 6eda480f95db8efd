package t.wallet.twallet.repository.db

/**
 * 钱包账号: one row per account id (unique, a new put replaces the old row); walletId is the current wallet.
 * ObjectBox builds it through this all-properties constructor.
 */
class AccountInfoDB(
    var id: Long = 0,
    var accountId: String? = null,
    var chainId: Long = 0,
    var walletId: Long = 0,
    var chainIdSort: LongArray? = null
)
