package t.wallet.twallet.constans

/** The app hosting the wallet. */
enum class PlatformInfo {
    BTOK, DTOK
}
