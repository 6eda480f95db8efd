package t.wallet.twallet.fragment

/** Flow-bus event: the DApp config was loaded again. */
class DappConfigEvent
