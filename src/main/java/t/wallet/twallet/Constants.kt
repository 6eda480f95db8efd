package t.wallet.twallet

/** Messages of MessageEvent. */
object Constants {
    /** The DApp cache (collected / recent) changed. */
    const val DAppLevelCache = "DAppLevelCache"
}
