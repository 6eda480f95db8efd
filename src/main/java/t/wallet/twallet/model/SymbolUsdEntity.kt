package t.wallet.twallet.model

/** Price of a token in USD (api/token/getTokenPrice). */
data class SymbolUsdEntity(val contractAddress: String = "", val symbol: String = "", val priceUsd: String = "0")
