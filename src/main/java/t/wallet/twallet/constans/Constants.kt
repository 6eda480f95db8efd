/*
 * Two string constants that senders and receivers share as event tags.
 */
package t.wallet.twallet.constans

/** Flow-bus tags. */
object Constants {
    const val CHANGE_WALLET = "CHANGE_WALLET"
    const val BINANCE_PAY_STATUS_CHANGED = "BINANCE_PAY_STATUS_CHANGED"
}
