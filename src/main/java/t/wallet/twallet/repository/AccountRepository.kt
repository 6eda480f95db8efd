/*
 * Reads and writes AccountInfoDB rows of the common store, keyed by the account id from
 * OpenApiProvider. The box is looked up again on each access. Once the store is closed, every
 * method returns null or an empty list, or does nothing.
 */
package t.wallet.twallet.repository

import io.objectbox.Box
import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.AccountInfoDB
import t.wallet.twallet.repository.db.AccountInfoDB_

/** 账号: per account id, the current wallet and the current chain. */
class AccountRepository {

    /**
     * Null when the common store is closed, so no method here touches a closed store.
     */
    private val box: Box<AccountInfoDB>?
        get() = getKoin().get<BoxStore>(named(DbManager.COMMON_DBNAME))
            .takeIf { !it.isClosed }?.boxFor(AccountInfoDB::class.java)

    fun getAccount(accountId: String): AccountInfoDB? {
        // Closed after the single read to release the query's native resources.
        val query = box?.query()?.equal(AccountInfoDB_.accountId, accountId)?.build()
        val account = query?.findFirst()
        query?.close()
        return account
    }

    fun getCurrentAccount(): AccountInfoDB? = getAccount(OpenApiProvider.getAccountId())

    fun getAll(): List<AccountInfoDB> = box?.all ?: emptyList()

    /** Makes the wallet the account's current one (creates the account on first use). */
    fun insertOrUpdateAccount(walletId: Long): Long? {
        // The first call for a new account id creates its row, with chainId still 0.
        val account = getCurrentAccount() ?: AccountInfoDB(accountId = OpenApiProvider.getAccountId())
        account.walletId = walletId
        // Returns the row id, or null when the store is closed.
        return box?.put(account)
    }

    fun updateChain(chainId: Long) {
        // An account with no row gets no chain stored.
        val account = getCurrentAccount() ?: return
        account.chainId = chainId
        box?.put(account)
    }

    fun deleteAccount() {
        deleteAccount(OpenApiProvider.getAccountId())
    }

    fun deleteAccount(accountId: String) {
        getAccount(accountId)?.let { box?.remove(it) }
    }
}
