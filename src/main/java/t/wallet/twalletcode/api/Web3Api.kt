package t.wallet.twalletcode.api

import com.google.protobuf.ByteString
import java.math.BigInteger
import org.web3j.utils.Numeric
import t.wallet.twalletcode.util.StringUtil
import wallet.core.jni.proto.Ethereum

/**
 * Chain calls for signing: nonce, gas, the signing inputs of a transfer / approve / swap, broadcasting and receipts.
 */
class Web3Api {

    /** Receipt fields the wallet reads; blockNumberRaw is null while the transaction is pending. */
    class TransactionReceipt(val blockNumberRaw: String?, private val status: String?) {
        val isStatusOK: Boolean
            get() = status == null || Numeric.toBigInt(status) == BigInteger.ONE
    }

    fun getNonce(address: String): BigInteger = JsonRpc.quantity("eth_getTransactionCount", address, "pending")

    fun getGasPrice(): BigInteger = JsonRpc.quantity("eth_gasPrice")

    /** Gas of a transfer of the coin at [contractAddress] (main coin: plain transfer) from [from] to [to]. */
    fun estimateGas(from: String, contractAddress: String, to: String): BigInteger {
        val isMain = contractAddress.equals(t.wallet.twallet.chain.ChainManager.MAIN_COIN_ADDRESS, true) ||
            contractAddress.equals(to, true)
        val tx = if (isMain) JsonRpc.tx(from, to, BigInteger.ZERO)
        else JsonRpc.tx(from, contractAddress, null, "0xa9059cbb" + JsonRpc.word(to) + JsonRpc.word(BigInteger.ZERO))
        return JsonRpc.quantity("eth_estimateGas", tx)
    }

    private fun base(chainId: Long, nonce: BigInteger, price: BigInteger, limit: BigInteger) =
        Ethereum.SigningInput.newBuilder()
            .setChainId(StringUtil.toByteString(BigInteger.valueOf(chainId)))
            .setNonce(StringUtil.toByteString(nonce))
            .setGasPrice(StringUtil.toByteString(price))
            .setGasLimit(StringUtil.toByteString(limit))

    fun getTransferSignerInput(
        chainId: Long, contractAddress: String, isMainCoin: Boolean, toAddress: String, amount: BigInteger,
        gasPrice: BigInteger, gasLimit: BigInteger, nonce: BigInteger
    ): Ethereum.SigningInput.Builder = base(chainId, nonce, gasPrice, gasLimit).apply {
        if (isMainCoin) {
            setToAddress(toAddress)
            setTransaction(Ethereum.Transaction.transfer(StringUtil.toByteString(amount), null))
        } else {
            setToAddress(contractAddress)
            setTransaction(Ethereum.Transaction.erc20Transfer(toAddress, StringUtil.toByteString(amount)))
        }
    }

    /** Approves the largest amount. */
    fun getApproveSignerInput(
        chainId: Long, nonce: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, tokenAddress: String, spender: String
    ): Ethereum.SigningInput.Builder = base(chainId, nonce, gasPrice, gasLimit)
        .setToAddress(tokenAddress)
        .setTransaction(Ethereum.Transaction.erc20Approve(spender, StringUtil.toByteString(BigInteger.TWO.pow(256) - BigInteger.ONE)))

    fun getSwapSignerInput(
        chainId: Long, abiEncoder: String, aggregator: String, weiValue: BigInteger?,
        gasPrice: BigInteger, gasLimit: BigInteger, nonce: BigInteger
    ): Ethereum.SigningInput.Builder = base(chainId, nonce, gasPrice, gasLimit)
        .setToAddress(aggregator)
        .setTransaction(Ethereum.Transaction.contractGeneric(StringUtil.toByteString(weiValue ?: BigInteger.ZERO),
            ByteString.copyFrom(Numeric.hexStringToByteArray(abiEncoder))))

    /** Broadcasts a signed transaction (raw bytes, or its 0x hex text as bytes); the hash, or null. */
    fun sendSignData(data: ByteArray): String? {
        val text = String(data, Charsets.ISO_8859_1)
        val hex = if (text.startsWith("0x")) text else Numeric.toHexString(data)
        return runCatching { JsonRpc.call("eth_sendRawTransaction", hex).asString }.getOrNull()
    }

    fun getTransactionReceipt(hash: String): TransactionReceipt? = runCatching {
        val result = JsonRpc.call("eth_getTransactionReceipt", hash)
        if (result == null || result.isJsonNull) null else result.asJsonObject.let {
            TransactionReceipt(it.get("blockNumber")?.takeIf { b -> !b.isJsonNull }?.asString,
                it.get("status")?.takeIf { s -> !s.isJsonNull }?.asString)
        }
    }.getOrNull()
}
