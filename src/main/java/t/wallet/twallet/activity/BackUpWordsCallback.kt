/*
 * Ignores its argument and opens the mnemonic-word backup screen from the backups activity.
 */
package t.wallet.twallet.activity

class BackUpWordsCallback(private val activity: BackupsWalletActivity):Function1<Any, Unit>{
    override fun invoke(it: Any) {
        activity.startToActivity(activity,BackUpWalletWordsActivity::class.java)
    }
}
