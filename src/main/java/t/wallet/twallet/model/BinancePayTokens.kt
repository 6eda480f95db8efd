package t.wallet.twallet.model

/** Coins Binance Pay supports on a chain (api/binancepay/tokenList). */
data class BinancePayTokens(val chainName: String = "", val coinName: String = "", val coinIcon: String? = null)
