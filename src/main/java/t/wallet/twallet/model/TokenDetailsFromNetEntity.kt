package t.wallet.twallet.model

/** Balances of an address (api/address/getAddressBalance2): the main coin and its tokens; amounts are wei strings. */
data class TokenDetailsFromNetEntity(
    val mainCoin: TokenItem? = null,
    val tokens: List<TokenItem>? = null
) {
    data class TokenItem(
        val contractAddress: String = "",
        val symbol: String = "",
        val decimals: Int = 18,
        val balance: String = "0",
        val priceUsd: String = "0",
        val iconUrl: String? = null
    )
}
