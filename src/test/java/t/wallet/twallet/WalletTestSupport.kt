package t.wallet.twallet

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twalletcode.TWalletManager

/** The backend stand-in, started through the JVM's own class loader (under Robolectric's it has no code source). */
object WalletBackend {
    private val backend = Class.forName("stub.backend.Backend", true, ClassLoader.getSystemClassLoader())

    /** The seed's funded key: m/44'/60'/0'/0/0 of this mnemonic is 0xf39f...2266 (10 BNB, 500 USDT on chain 56). */
    const val WORDS = "test test test test test test test test test test test junk"
    const val ADDRESS = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266"

    fun start() {
        backend.getMethod("start").invoke(null)
        backend.getMethod("reset").invoke(null)
    }

    /** A part of the stand-in's state, as JSON. */
    fun state(name: String): JsonObject = JsonParser.parseString(backend.getMethod("state", String::class.java).invoke(null, name).toString()).asJsonObject

    /** The seed wallet imported with [pass], as a user who has imported a wallet has it. */
    fun importSeedWallet(pass: String = "secret123"): Long {
        TWalletManager.tInstance.saveToKeyStore(WORDS, pass, ADDRESS + OpenApiProvider.getAccountId(),
            WalletInitUtils.application.filesDir.absolutePath)
        // the chain list, as the wallet tab fetches it
        kotlinx.coroutines.runBlocking { getKoin().get<t.wallet.twallet.network.WalletServer>().getChainListConfig() }
        return getKoin().get<WalletRepository>().mnemonicImport(ADDRESS, "Wallet1")!!
    }
}

/** A transfer of [wei] BNB from the seed key to [to], signed for chain 56 (nonce 0), as hex. */
fun WalletBackend.signedFromSeed(to: String, wei: String): String {
    val key = org.web3j.crypto.Credentials.create(org.web3j.crypto.Bip32ECKeyPair.deriveKeyPair(
        org.web3j.crypto.Bip32ECKeyPair.generateKeyPair(org.web3j.crypto.MnemonicUtils.generateSeed(WalletBackend.WORDS, "")),
        intArrayOf(44 or org.web3j.crypto.Bip32ECKeyPair.HARDENED_BIT, 60 or org.web3j.crypto.Bip32ECKeyPair.HARDENED_BIT,
            0 or org.web3j.crypto.Bip32ECKeyPair.HARDENED_BIT, 0, 0)))
    val tx = org.web3j.crypto.RawTransaction.createEtherTransaction(java.math.BigInteger.ZERO, java.math.BigInteger("5000000000"),
        java.math.BigInteger("21000"), to, java.math.BigInteger(wei))
    return org.web3j.utils.Numeric.toHexString(org.web3j.crypto.TransactionEncoder.signMessage(tx, 56L, key))
}

/** Sends [wei] of BNB from the seed key to [to] on the chain node stand-in (what another wallet would do); the hash. */
fun WalletBackend.sendFromSeed(to: String, wei: String): String {
    val raw = signedFromSeed(to, wei)
    val body = """{"jsonrpc":"2.0","id":1,"method":"eth_sendRawTransaction","params":["$raw"]}"""
    val request = okhttp3.Request.Builder().url("https://node.chain.example/56")
        .post(body.toRequestBody("application/json".toMediaType())).build()
    okhttp3.OkHttpClient().newCall(request).execute().use {
        return JsonParser.parseString(it.body!!.string()).asJsonObject.get("result").asString
    }
}

/** The stand-in's swap quote for the seed wallet: aggregator and call data. */
fun WalletBackend.quote(token0: String, token1: String, amountIn: String): Pair<String, String> {
    val body = """{"token0":"$token0","token1":"$token1","amountIn":"$amountIn","to":"${WalletBackend.ADDRESS}","impact":100}"""
    val request = okhttp3.Request.Builder().url("https://api.default-domain.example/api/transit/swapPost")
        .post(body.toRequestBody("application/json".toMediaType())).build()
    okhttp3.OkHttpClient().newCall(request).execute().use {
        val data = JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data")
        return data.get("aggregator").asString to data.getAsJsonObject("data").get("abiEncode").asString
    }
}
