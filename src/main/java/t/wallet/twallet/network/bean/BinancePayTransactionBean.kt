package t.wallet.twallet.network.bean

/** Binance Pay pre-order (api/binancepay/preCreate): the checkout url to open. */
data class BinancePayTransactionBean(val prepayId: String = "", val checkoutUrl: String = "")
