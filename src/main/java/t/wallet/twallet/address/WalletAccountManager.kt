/*
 * Finds an account's current wallet by reading the account's walletId from AccountRepository and
 * then loading that wallet from WalletRepository.
 */
package t.wallet.twallet.address

import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.AccountRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb

/** 当前钱包 of an account. */
object WalletAccountManager {

    /**
     * Returns null when the account is unknown. When no id is passed, the account id comes from
     * OpenApiProvider.
     */
    fun getCurrentWallet(accountId: String = OpenApiProvider.getAccountId()): WalletDb? {
        val account = getKoin().get<AccountRepository>().getAccount(accountId) ?: return null
        return getKoin().get<WalletRepository>().getWallet(account.walletId)
    }
}
