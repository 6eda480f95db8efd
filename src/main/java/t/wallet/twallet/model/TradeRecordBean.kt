/*
 * Holds one page of an address's transactions plus the total count. Each Item keeps value, fee and
 * block number as strings, with status defaulting to 1.
 */
package t.wallet.twallet.model

/** A page of transactions (api/address/getAddressTransaction). */
data class TradeRecordBean(val list: List<Item>? = null, val total: Int = 0) {
    data class Item(
        val hash: String = "",
        val from: String = "",
        val to: String = "",
        val value: String = "0",
        val fee: String = "0",
        val status: Int = 1,
        val timestamp: Long = 0,
        val blockNumber: String = "",
        val contractAddress: String = ""
    )
}
