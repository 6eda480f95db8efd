/*
 * Holds one trade record with string amounts and fees, int codes and two ToOne links to CoinDB
 * rows. TradeRecordDbCursor stores the targets' ids as mainCoinId and contractCoinId.
 */
package t.wallet.twallet.repository.db

import io.objectbox.BoxStore
import io.objectbox.relation.ToOne

/**
 * 交易记录. status: 0 pending, 1 success, 2 failed; tradeMethodType: 0 transfer, 1 approve, 2 swap.
 * Amounts are wei strings.
 */
class TradeRecordDb(var id: Long = 0L) {
    var tradeHash: String = ""
    var status: Int = 0
    var amount: String = "0"
    var fromAddress: String = ""
    var toAddress: String = ""
    var fee: String? = "0"
    var effectiveGasPrice: String = "0"
    var gasUsed: String = "0"
    var blockNumber: String = ""
    var tradeTimeStamp: Long = 0
    var tradeMethodType: Int = 0
    var contractAddress: String = ""
    var contractAmount: String = "0"

    /**
     * TradeRecordDbCursor.put sets this field; it is marked transient so it is not a stored
     * property.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var mainCoin: ToOne<CoinDB> = ToOne(this, TradeRecordDb_.mainCoin)
    var contractCoin: ToOne<CoinDB> = ToOne(this, TradeRecordDb_.contractCoin)
}
