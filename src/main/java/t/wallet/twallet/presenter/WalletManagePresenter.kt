/*
 * Builds the wallet-management list and adds derived addresses. getWalletList reads the account's
 * wallets on IO and groups each root wallet with its derived wallets, ordered by derivation index.
 * It sets each row's position style, email flag and add button, then posts the flat list to the
 * view on Main. createDerivationWallet hands the work to a top-level createDerivationWallet with
 * this presenter. That code reports back through saveToKeyStore and the three helper functions at
 * the end of the file. Both coroutines share exceptionHandler.
 */
package t.wallet.twallet.presenter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.constans.WalletManagementType
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletDb
import wallet.core.jni.PrivateKey

/**
 * 钱包管理: the account's wallets grouped as root wallet then its derived addresses, and adding a derived address
 * (the root's mnemonic must have been unlocked in TWalletManager first).
 */
class WalletManagePresenter(internal val walletRepository: WalletRepository) : BasePresenter<WalletManagePresenter.View>() {

    interface View : IView {
        fun getWalletListResult(dataList: List<WalletDb>)
        fun createDerivationWalletResult(data: WalletDb, position: Int)
        fun createDerivationWalletFailed()
    }

    /** Derived addresses per root wallet, the root included. */
    internal val maxSubWalletSize = 10

    /**
     * An uncaught exception in either IO coroutine, including while listing wallets, ends in
     * createDerivationWalletFailed, launched again on the presenter's scope for the view call.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> launch { mView?.createDerivationWalletFailed() } }

    fun getWalletList() {
        launch(Dispatchers.IO + exceptionHandler) {
            // A null result is treated as empty, so the view then gets an empty list.
            val all = walletRepository.getAllByAccount() ?: emptyList()
            val list = mutableListOf<WalletDb>()
            // Derived wallets whose parent id matches no root are left out of the list.
            all.filter { !it.isDerivationWallet() }.forEach { root ->
                val group = listOf(root) + all.filter { it.parentWalletId == root.id }.sortedBy { it.derivationPathLastIndex }
                group.forEachIndexed { index, wallet ->
                    wallet.emailAcc = root.isEmailAccount
                    // A group of three gets TOP, CENTER, BOTTOM; a group of two gets TOP, BOTTOM;
                    // a lone root gets no style.
                    wallet.itemType = when {
                        group.size == 1 -> null
                        index == 0 -> WalletManagementType.TOP
                        index == group.size - 1 -> WalletManagementType.BOTTOM
                        else -> WalletManagementType.CENTER
                    }
                    // The add button shows only on a group's last row and never for private-key
                    // imports. With a limit of 10, a group of 9 still shows it and a group of 10
                    // does not.
                    wallet.showAddButton = index == group.size - 1 && !root.isPrivateKeyImport() && group.size < maxSubWalletSize
                }
                list += group
            }
            withContext(Dispatchers.Main) { mView?.getWalletListResult(list) }
        }
    }

    fun createDerivationWallet(pass: String, data: WalletDb, position: Int) {
        launch(Dispatchers.IO + exceptionHandler) {
            // The position is passed through so updateWalletItem can refresh that row.
            createDerivationWallet(this@WalletManagePresenter, data, pass, position)
        }
    }

    internal suspend fun saveToKeyStore(deriveWallet: Pair<String, PrivateKey?>, pass: String, subAddress: String) =
        saveDerivedKeyStore(deriveWallet, pass, subAddress)
}

/**
 * Same view callback as showMissingPrivateKey; the view cannot tell the two cases apart.
 */
internal fun showDerivationFailure(p: WalletManagePresenter) {
    p.mView?.createDerivationWalletFailed()
}

internal fun showMissingPrivateKey(p: WalletManagePresenter) {
    p.mView?.createDerivationWalletFailed()
}

internal fun updateWalletItem(p: WalletManagePresenter, wallet: WalletDb, position: Int) {
    p.mView?.createDerivationWalletResult(wallet, position)
}
