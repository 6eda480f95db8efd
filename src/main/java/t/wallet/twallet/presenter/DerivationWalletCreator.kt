/*
 * Derives the next sub wallet after a wallet's last derivation index, stores its key and database
 * record, then sets list item types and refreshes the row on the main thread. A -1 index, a
 * missing private key or a thrown exception shows an error instead, while a null id or wallet
 * lookup ends silently.
 */
package t.wallet.twallet.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import t.wallet.twallet.constans.WalletManagementType
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twalletcode.TWalletManager

/**
 * Derives the next sub wallet of [data], saves its key and record,
 * and updates the list item at [position] on the main thread.
 */
internal suspend fun createDerivationWallet(
    p: WalletManagePresenter,
    data: WalletDb,
    pass: String,
    position: Int,
) {
    val lastIndex = data.derivationPathLastIndex
    // A last index of -1 stops here, before anything is derived or saved.
    if (lastIndex == -1) {
        withContext(Dispatchers.Main) { showDerivationFailure(p) }
        return
    }
    val deriveWallet =
        TWalletManager.getTInstance().deriveWallet(lastIndex + 1)
    val subKey = deriveWallet.second
    if (subKey == null) {
        withContext(Dispatchers.Main) { showMissingPrivateKey(p) }
        return
    }
    val subAddress = TWalletManager.getTInstance().getAddress(subKey.data())

    // With lastIndex 0 the new wallet is placed under data.id and named data.name-1; otherwise it
    // goes under data.parentWalletId and takes the parent's name, so lastIndex 2 gives parent name
    // plus -3.
    try {
        // The key is saved before the record, so an exception from either step skips the rest and
        // shows the failure.
        p.saveToKeyStore(deriveWallet, pass, subAddress)

        // 保存数据库
        val wid = p.walletRepository.createDerivationWallet(
            if (lastIndex == 0) data.id else data.parentWalletId,
            subAddress,
            if (lastIndex == 0) data.name + "-1" else
                p.walletRepository.getWallet(data.parentWalletId)?.name + "-" + (lastIndex + 1),
            deriveWallet.first
        )
        if (wid != null) {
            val subWallet = p.walletRepository.getWallet(wid)
            if (subWallet != null) {
                data.itemType =
                    if (lastIndex == 0) WalletManagementType.TOP else WalletManagementType.CENTER
                subWallet.emailAcc =
                    if (lastIndex == 0) {
                        data.isEmailAccount
                    } else {
                        // This falls back to true when the parent wallet lookup returns null.
                        p.walletRepository.getWallet(data.parentWalletId)?.isEmailAccount ?: true
                    }
                subWallet.itemType = WalletManagementType.BOTTOM
                // The add button stays while the next index is below maxSubWalletSize: lastIndex 3
                // with a maximum of 5 gives 4 < 5, so it is true.
                subWallet.showAddButton =
                    lastIndex + 1 < p.maxSubWalletSize
                withContext(Dispatchers.Main) {
                    updateWalletItem(p, subWallet, position)
                }
            }
        }
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            showDerivationFailure(p)
        }
    }
}
