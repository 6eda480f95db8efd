/*
 * Records which wallet addresses of the current account connect to each DApp url. find matches the
 * url as given, the account id, and the lowercased address. The three public methods add, remove
 * or test such rows and report through a callback called before they return.
 */
package t.wallet.twallet.repository

import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.DappConnectInfoDb
import t.wallet.twallet.repository.db.DappConnectInfoDb_

/** Wallet addresses connected to each DApp url, per account, in the common store. */
class DappConnectInfoRepository {
    private val store: BoxStore
        get() = getKoin().get(named(DbManager.COMMON_DBNAME))

    private val box get() = store.boxFor(DappConnectInfoDb::class.java)

    private fun find(url: String, address: String): List<DappConnectInfoDb> {
        // Addresses are lowercased both here and on insert, so the caller's letter case does not
        // matter.
        val query = box.query().equal(DappConnectInfoDb_.dappUrl, url)
            .equal(DappConnectInfoDb_.accountId, OpenApiProvider.getAccountId())
            .equal(DappConnectInfoDb_.walletAddress, address.lowercase()).build()
        val list = query.find()
        query.close()
        return list
    }

    fun insertOrUpdate(url: String, addresses: List<String>, callBack: (Boolean) -> Unit) {
        val result = runCatching {
            // Addresses already connected to the url are skipped, so connecting again adds no
            // rows.
            addresses.filter { find(url, it).isEmpty() }.forEach {
                box.put(DappConnectInfoDb().apply {
                    dappUrl = url
                    accountId = OpenApiProvider.getAccountId()
                    walletAddress = it.lowercase()
                })
            }
        }.isSuccess
        callBack(result)
    }

    fun deleteConnectAddress(url: String?, address: String, callBack: (Boolean) -> Unit) {
        // A null or empty url removes nothing, and the callback gets false.
        val list = if (url.isNullOrEmpty()) emptyList() else find(url, address)
        if (list.isNotEmpty()) box.remove(list)
        // True only when rows existed and were removed.
        callBack(list.isNotEmpty())
    }

    fun isCurrentDappHasConnected(url: String?, address: String, callBack: (Boolean) -> Unit) {
        // An empty url gives false without running a query.
        callBack(!url.isNullOrEmpty() && find(url, address).isNotEmpty())
    }
}
