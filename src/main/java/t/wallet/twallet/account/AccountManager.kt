package t.wallet.twallet.account

import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.AccountRepository

/**
 * 钱包账号管理: the wallet account is the host's account id (the messenger user).
 */
object AccountManager {

    fun getCurrentAccount(tgId: String): String = tgId

    /** True when wallets of more than one host account are on this device. */
    fun isWalletAccountMoreThanOneAccount(): Boolean =
        getKoin().get<AccountRepository>().getAll().count { it.walletId > 0 } > 1

    /** After a log-out the account has no current wallet. */
    fun resetWalletAccountWhenLogOut() {
        val repository = getKoin().get<AccountRepository>()
        repository.getCurrentAccount()?.let { repository.deleteAccount(it.accountId ?: return) }
    }
}
