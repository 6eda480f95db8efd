/*
 * On invoke, asks for the wallet password in a dialog whose export type depends on how the wallet
 * was imported, then passes the dialog's result to the matching backup callback.
 */
package t.wallet.twallet.activity

import t.wallet.twallet.R
import t.wallet.twallet.dialog.PassWorldInputDialog
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.repository.db.WalletDb

class ExportWalletClick(private val walletDb: WalletDb, private val activity: BackupsWalletActivity): Function0<Unit> {
    override fun invoke() {
        // Wallets imported from a mnemonic back up their words, others their private key
        if(walletDb.isMnemonicImport()){
            // The dialog result goes unchanged to a new callback. The words callback ignores it,
            // while the private-key callback requires a String.
            PassWorldInputDialog(activity, PassInputType.EXPORT_MNEMONIC, walletDb, "",
                activity.resources.getString(R.string.fragment_create_wallet_pass_waring)) { BackUpWordsCallback(activity)(it) }.show()
        }else{
            PassWorldInputDialog(activity, PassInputType.EXPORT_PRIVET_KEY, walletDb, "",
                activity.resources.getString(R.string.fragment_create_wallet_pass_waring)) { BackUpPrivateKeyCallback(activity)(it) }.show()
        }
    }


}
