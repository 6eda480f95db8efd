/*
 * Launches BackUpWalletPrivateKeyActivity from the backups screen, forwarding its argument as the
 * INTENT_TYPE extra.
 */
package t.wallet.twallet.activity

import android.content.Intent

class BackUpPrivateKeyCallback(private val activity: BackupsWalletActivity): Function1<Any, Unit> {
    override fun invoke(it: Any) {
        val intent = Intent(activity, BackUpWalletPrivateKeyActivity::class.java)
        // A non-String argument makes this cast throw.
        intent.putExtra("INTENT_TYPE",it as String)
        activity.startActivity(intent)
    }

}
