package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** The red packets of the stand-in: sending takes from the sender, the shares add up and credit their takers. */
public class RedPacketsTest {
    private static final String API = "https://api1.service-a.example/";
    private static OkHttpClient client;

    @BeforeClass
    public static void up() {
        Backend.start();
        Backend.reset();
        client = new OkHttpClient();
    }

    private static JsonObject call(String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(API + path);
        b.post(RequestBody.create(json, MediaType.get("application/json")));
        try (Response r = client.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static String balance(String user) throws Exception {
        return call("wallet/balance/find/by-name", "{\"telegramId\":\"" + user + "\",\"coinName\":\"USDT\"}")
                .getAsJsonObject("data").get("balance").getAsString();
    }

    @Test
    public void randomPacketSplitsAndCredits() throws Exception {
        call("wallet/trx-password/set/v2", "{\"trxPassword\":\"h1\"}");
        JsonObject sent = call("red/sendRedEnvelope", "{\"payPassword\":\"h1\",\"coinName\":\"USDT\",\"redCountAmount\":\"10\","
                + "\"singleAmount\":\"10\",\"redType\":0,\"redDescribe\":\"hi\",\"redIssueCount\":3,\"environment\":1,\"identifyId\":\"g1\"}");
        String code = sent.getAsJsonObject("data").get("redCode").getAsString();
        assertEquals("990", balance("1000001"));

        String take = "{\"telegramId\":\"1000002\",\"redCode\":\"" + code + "\",\"environment\":\"1\",\"identifyId\":\"g1\"}";
        assertEquals("SUCCESS", call("red/getRedEnvelope", take).getAsJsonObject("data").get("status").getAsString());
        assertEquals("ONCEGET", call("red/getRedEnvelope", take).getAsJsonObject("data").get("status").getAsString());
        JsonObject base = call("red/getRedPackageBase", take).getAsJsonObject("data");
        assertEquals(1, base.get("receiverCount").getAsInt());
        assertEquals(0, base.get("receiverAmount").getAsBigDecimal().add(new java.math.BigDecimal("20")).compareTo(new java.math.BigDecimal(balance("1000002"))));
        assertTrue(base.get("receiverAmount").getAsBigDecimal().signum() > 0);
        assertEquals(1, call("red/getReceivePage", take).getAsJsonObject("data").getAsJsonArray("records").size());
        assertEquals("RED_PACKET", call("order/balance/page/v2", "{\"coinName\":\"USDT\"}").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("type").getAsString());
    }
}
