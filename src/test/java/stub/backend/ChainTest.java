package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/** The chain node of the stand-in: a signed transfer moves the balances it reports. */
public class ChainTest {
    private static final String NODE = "https://node.chain.example/56";
    private static final String USDT = "0x1000000000000000000000000000000000000056";
    private static final String BOB = "0x70997970c51812dc3a010c7d01b50e0d17dc79c8";
    private static OkHttpClient client;
    private static Credentials me;

    @BeforeClass
    public static void up() {
        Backend.start();
        Backend.reset();
        client = new OkHttpClient();
        Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(
                MnemonicUtils.generateSeed("test test test test test test test test test test test junk", ""));
        me = Credentials.create(Bip32ECKeyPair.deriveKeyPair(master, new int[]{44 | 0x80000000, 60 | 0x80000000, 0x80000000, 0, 0}));
    }

    private static JsonObject rpc(String method, Object... params) throws Exception {
        JsonObject call = new JsonObject();
        call.addProperty("jsonrpc", "2.0");
        call.addProperty("id", 1);
        call.addProperty("method", method);
        call.add("params", Backend.GSON.toJsonTree(params));
        Request req = new Request.Builder().url(NODE)
                .post(RequestBody.create(call.toString(), MediaType.get("application/json"))).build();
        try (Response r = client.newCall(req).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static BigInteger qty(JsonObject answer) {
        return Numeric.toBigInt(answer.get("result").getAsString());
    }

    private static String send(RawTransaction tx) throws Exception {
        String raw = Numeric.toHexString(TransactionEncoder.signMessage(tx, 56, me));
        JsonObject a = rpc("eth_sendRawTransaction", raw);
        assertTrue(a.toString(), a.has("result"));
        return a.get("result").getAsString();
    }

    @Test
    public void transfersMoveBalances() throws Exception {
        String addr = me.getAddress();
        assertEquals("0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266", addr);
        BigInteger before = qty(rpc("eth_getBalance", addr, "latest"));
        BigInteger price = qty(rpc("eth_gasPrice"));
        BigInteger oneBnb = BigInteger.TEN.pow(18);

        String hash = send(RawTransaction.createEtherTransaction(BigInteger.ZERO, price, BigInteger.valueOf(21000), BOB, oneBnb));
        JsonObject receipt = rpc("eth_getTransactionReceipt", hash).getAsJsonObject("result");
        assertEquals("0x1", receipt.get("status").getAsString());
        assertEquals(oneBnb, qty(rpc("eth_getBalance", BOB, "latest")));
        assertEquals(before.subtract(oneBnb).subtract(price.multiply(BigInteger.valueOf(21000))), qty(rpc("eth_getBalance", addr, "latest")));
        assertEquals(BigInteger.ONE, qty(rpc("eth_getTransactionCount", addr, "latest")));
        assertTrue(rpc("eth_sendRawTransaction", Numeric.toHexString(TransactionEncoder.signMessage(
                RawTransaction.createEtherTransaction(BigInteger.ZERO, price, BigInteger.valueOf(21000), BOB, oneBnb), 56, me))).has("error"));

        // ERC-20: transfer, then approve and read the allowance back (EIP-1559)
        String transfer = "0xa9059cbb" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(BOB), 64)
                + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(7), 64);
        JsonObject call = new JsonObject();
        call.addProperty("from", addr);
        call.addProperty("to", USDT);
        call.addProperty("data", transfer);
        BigInteger gas = qty(rpc("eth_estimateGas", call));
        send(RawTransaction.createTransaction(BigInteger.ONE, price, gas, USDT, transfer));
        call.addProperty("data", "0x70a08231" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(BOB), 64));
        assertEquals(BigInteger.valueOf(7), qty(rpc("eth_call", call, "latest")));

        String approve = "0x095ea7b3" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(BOB), 64)
                + Numeric.toHexStringNoPrefixZeroPadded(BigInteger.valueOf(99), 64);
        String h = send(RawTransaction.createTransaction(56, BigInteger.TWO, gas, USDT, BigInteger.ZERO, approve, price, price));
        JsonArray logs = rpc("eth_getTransactionReceipt", h).getAsJsonObject("result").getAsJsonArray("logs");
        assertEquals(1, logs.size());
        call.addProperty("data", "0xdd62ed3e" + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(addr), 64)
                + Numeric.toHexStringNoPrefixZeroPadded(Numeric.toBigInt(BOB), 64));
        assertEquals(BigInteger.valueOf(99), qty(rpc("eth_call", call, "latest")));

        Backend.fund(56, BOB, null, BigInteger.TEN);
        assertEquals(oneBnb.add(BigInteger.TEN), qty(rpc("eth_getBalance", BOB, "latest")));
    }
}
