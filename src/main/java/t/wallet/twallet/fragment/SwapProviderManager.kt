package t.wallet.twallet.fragment

/** Swap page events on the flow bus. */
object SwapProviderManager {
    /** The swap setup is ready again (config or platform changed): the page reloads. */
    class InitEvent
}

/** The wallet's chain was switched elsewhere: the swap page follows. */
class WalletChangeNetReBuildEvent
