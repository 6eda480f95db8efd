/*
 * Sends one JSON-RPC 2.0 POST per call to the node of the current chain. call builds the request,
 * reads the reply and returns its result member. The other helpers encode call objects and 32-byte
 * ABI words, or decode hex quantities and ABI strings. Request ids come from one shared counter,
 * so they keep rising across calls and threads.
 */
package t.wallet.twalletcode.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.math.BigInteger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.web3j.utils.Numeric
import t.wallet.twallet.chain.ChainManager

/**
 * Ethereum JSON-RPC over HTTP to the current chain's node (ChainInfoDb.rpcNodeUsable). Errors throw IOException.
 */
object JsonRpc {
    private val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
    private val ids = AtomicInteger()

    fun call(method: String, vararg params: Any?): JsonElement {
        val chain = ChainManager.getCurrentChain()
        // rpcNodeUsable wins. Otherwise the first entry of the comma-separated rpcNodes list is
        // used, trimmed.
        val url = chain.rpcNodeUsable ?: chain.rpcNodes?.split(",")?.first()?.trim()
            ?: throw java.io.IOException("no rpc node")
        val body = JsonObject().apply {
            addProperty("jsonrpc", "2.0")
            addProperty("id", ids.incrementAndGet())
            addProperty("method", method)
            add("params", JsonArray().apply {
                params.forEach {
                    // Booleans and JSON values keep their JSON type. Every other argument, numbers
                    // included, is sent in its string form, so addresses and block tags such as
                    // "pending" go as plain strings.
                    when (it) {
                        null -> add(com.google.gson.JsonNull.INSTANCE)
                        is JsonElement -> add(it)
                        is Boolean -> add(it)
                        else -> add(it.toString())
                    }
                }
            })
        }
        val request = Request.Builder().url(url)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { response ->
            val json = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
            // A non-null error member becomes an IOException carrying the node's message, or the
            // whole error text when it has no message.
            json.get("error")?.takeIf { !it.isJsonNull }?.let {
                throw java.io.IOException(it.asJsonObject.get("message")?.asString ?: it.toString())
            }
            return json.get("result")
        }
    }

    /**
     * Decodes the hex result; for example, "0x5208" gives 21000.
     */
    fun quantity(method: String, vararg params: Any?): BigInteger = Numeric.decodeQuantity(call(method, *params).asString)

    /** A call object {from, to, value, data}; empty parts are left out. */
    fun tx(from: String?, to: String, value: BigInteger? = null, data: String? = null) = JsonObject().apply {
        from?.let { addProperty("from", it) }
        addProperty("to", to)
        value?.let { addProperty("value", Numeric.encodeQuantity(it)) }
        data?.let { addProperty("data", it) }
    }

    /**
     * Gives one 32-byte ABI word as 64 hex digits with no prefix; for example, 1 becomes 63 zeros
     * followed by 1.
     */
    fun word(value: BigInteger): String = Numeric.toHexStringNoPrefixZeroPadded(value, 64)

    fun word(address: String): String = word(Numeric.toBigInt(address))

    /** ABI string return value (or bytes32 text). */
    fun decodeString(hex: String): String {
        val data = Numeric.hexStringToByteArray(hex)
        // A reply shorter than two words is read as fixed text, with NUL padding trimmed from both
        // ends.
        if (data.size < 64) return String(data).trim(Char(0))
        if (data.size == 32) return String(data).trim(Char(0))
        // Dynamic string layout: bytes 32 to 64 hold the length and the text follows from byte 64.
        // For example, a length of 4 returns bytes 64 to 68.
        val length = BigInteger(1, data.copyOfRange(32, 64)).toInt()
        return String(data.copyOfRange(64, 64 + length))
    }
}
