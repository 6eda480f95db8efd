package t.wallet.twallet.dialog

/** Miner fee choice: recommended, fast, or a custom price and gas limit. */
enum class GasType {
    TYPE_RECOMMEND, TYPE_FAST, TYPE_CUSTOM
}
