package t.wallet.twallet.repository.db

import io.objectbox.BoxStore
import io.objectbox.relation.ToOne
import java.math.BigInteger
import java.math.RoundingMode

/**
 * 用户资产: a coin of the current wallet with its balance (wei string) and legal value.
 */
class UserCoinDb() {
    var id: Long = 0
    var coinAddress: String = ""
    var balance: String = "0"
    var legalBalance: String = "0"
    var priceUsd: String = "0"
    var added: Boolean = false
    var sort: Int = 0
    var iconPath: String? = null
    var symbol: String = ""
    var balanceString: String = "0"

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var coin: ToOne<CoinDB> = ToOne(this, UserCoinDb_.coin)

    constructor(coinDb: CoinDB, added: Boolean, balance: String) : this() {
        // A chain's coins live in the common store: this wallet's store keeps its own copy (id 0, put with this record).
        coin.target = CoinDB(0, coinDb.symbol, coinDb.address, coinDb.iconPath, coinDb.decimals, coinDb.chainName, coinDb.isDisplay)
        coinAddress = coinDb.address ?: ""
        symbol = coinDb.symbol ?: ""
        iconPath = coinDb.iconPath
        this.added = added
        this.balance = balance
    }

    val balanceWei: BigInteger
        get() = balance.toBigIntegerOrNull() ?: BigInteger.ZERO

    /** The swap page's name for [balanceWei]. */
    val balance_2: BigInteger
        get() = balanceWei

    /** Balance in coin units: 6 decimals, or all of them when [all]. */
    fun toBalanceString(all: Boolean = false): String {
        val decimals = coin.target?.decimals ?: 18
        val value = balanceWei.toBigDecimal().movePointLeft(decimals)
        return (if (all) value else value.setScale(6, RoundingMode.DOWN)).stripTrailingZeros().toPlainString()
    }
}
