package t.wallet.twallet.account

import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.AccountRepository

/**
 * 钱包账号管理: the wallet account is the host's account id (the messenger user).
 */
object AccountManager {

    fun getCurrentAccount(tgId: String): String = tgId

    /** True when the current account has more than one wallet address, the ones the account chooser lists. */
    fun isWalletAccountMoreThanOneAccount(): Boolean =
        t.wallet.twallet.UiTarget.getCurrentAccountWalletList().orEmpty().size > 1

    /** After a log-out the account has no current wallet. */
    fun resetWalletAccountWhenLogOut() {
        val repository = getKoin().get<AccountRepository>()
        repository.getCurrentAccount()?.let { repository.deleteAccount(it.accountId ?: return) }
    }
}
