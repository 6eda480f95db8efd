/*
 * Holds one DApp entry that DappInfoDbCursor stores; its three booleans are saved as 1 or 0.
 */
package t.wallet.twallet.repository.db

/** 收藏 / 最近使用的 DApp. */
class DappInfoDb {
    var id: Long = 0
    var dappUrl: String? = null
    var dappIconUrl: String? = null
    var dappName: String? = null
    var isCollected: Boolean = false
    var isDeleteByRecent: Boolean = false
    var lastViewTime: Long = 0
    var isDefaultCollectItem: Boolean = false
}
