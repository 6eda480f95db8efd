package t.wallet.twallet.network

import java.math.BigInteger
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twalletcode.api.JsonRpc

/**
 * Chain reads of the current wallet: coin info, balances, allowance, gas estimates, and broadcasting.
 */
class Web3Server {

    private val walletAddress: String
        get() = WalletAccountManager.getCurrentWallet()?.address ?: ""

    /** Coin info from the token contract (symbol, decimals), tried [retry] times; the chain's main coin as is. */
    fun getCoinDb(address: String, retry: Int = 1): CoinDB {
        if (isMainCoin(address)) return ChainManager.getCurrentChain().mainCoin.target
        var error: Throwable? = null
        repeat(retry.coerceAtLeast(1)) {
            runCatching {
                val symbol = JsonRpc.decodeString(JsonRpc.call("eth_call", JsonRpc.tx(null, address, null, "0x95d89b41"), "latest").asString)
                val decimals = JsonRpc.quantity("eth_call", JsonRpc.tx(null, address, null, "0x313ce567"), "latest").toInt()
                return CoinDB(symbol = symbol, address = address.lowercase(), decimals = decimals,
                    chainName = ChainManager.getCurrentChain().chainName)
            }.onFailure { error = it }
        }
        throw error ?: IllegalStateException("coin info")
    }

    /** Balance of the current wallet in the coin at [address], in wei. */
    fun getBalance(address: String): BigInteger = if (isMainCoin(address)) {
        JsonRpc.quantity("eth_getBalance", walletAddress, "latest")
    } else {
        JsonRpc.quantity("eth_call", JsonRpc.tx(null, address, null, "0x70a08231" + JsonRpc.word(walletAddress)), "latest")
    }

    fun getAllowance(token: String, spender: String): BigInteger =
        JsonRpc.quantity("eth_call", JsonRpc.tx(null, token, null, "0xdd62ed3e" + JsonRpc.word(walletAddress) + JsonRpc.word(spender)), "latest")

    /** Zero when the node cannot estimate. */
    fun getEstimateGasForApprove(token: String, spender: String): BigInteger = runCatching {
        JsonRpc.quantity("eth_estimateGas", JsonRpc.tx(walletAddress, token, null,
            "0x095ea7b3" + JsonRpc.word(spender) + JsonRpc.word(BigInteger.TWO.pow(256) - BigInteger.ONE)))
    }.getOrDefault(BigInteger.ZERO)

    /** Zero when the node cannot estimate. */
    fun getEstimateGasForSwap(aggregator: String, value: BigInteger, abiEncoder: String): BigInteger = runCatching {
        JsonRpc.quantity("eth_estimateGas", JsonRpc.tx(walletAddress, aggregator, value, abiEncoder))
    }.getOrDefault(BigInteger.ZERO)

    /** Node gas price, and the gas price with the recommended factor; nulls when the node fails. */
    fun getGasPrice(): Pair<BigInteger?, BigInteger?> = runCatching {
        val price = JsonRpc.quantity("eth_gasPrice")
        price to t.wallet.twallet.util.SmartGasUtils.getRecommendRateGasPriceAndCount(price, null).first
    }.getOrDefault(null to null)

    fun sendRawTransaction(signed: ByteArray): String =
        JsonRpc.call("eth_sendRawTransaction", org.web3j.utils.Numeric.toHexString(signed)).asString
}
