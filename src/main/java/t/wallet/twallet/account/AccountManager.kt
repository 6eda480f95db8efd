package t.wallet.twallet.account

import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.repository.WalletRepository

/**
 * 钱包账号管理: the wallet account is the host's account id (the messenger user).
 */
object AccountManager {

    fun getCurrentAccount(tgId: String): String = tgId

    /** True when the current account has more than one wallet address, the ones the account chooser lists. */
    fun isWalletAccountMoreThanOneAccount(): Boolean =
        t.wallet.twallet.UiTarget.getCurrentAccountWalletList().orEmpty().size > 1

    /** Log out: the account's wallets, with their keystores, leave this device. */
    suspend fun resetWalletAccountWhenLogOut() = getKoin().get<WalletRepository>().deleteAllByAccount()
}
