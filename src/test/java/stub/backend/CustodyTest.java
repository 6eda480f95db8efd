package stub.backend;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/** The custodial wallet of the stand-in: a withdrawal to another user's deposit address moves both balances. */
public class CustodyTest {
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
        if (json != null) b.post(RequestBody.create(json, MediaType.get("application/json")));
        try (Response r = client.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private static String smsCode(String user) {
        return Backend.state("custody").getAsJsonObject().getAsJsonObject("users").getAsJsonObject(user).get("smsCode").getAsString();
    }

    @Test
    public void withdrawToAnotherUser() throws Exception {
        assertEquals(1, call("user/wallet/check/v2?phone=13800000001&nationCode=86", null).get("data").getAsInt());
        assertEquals(505003, call("wallet/trx-password/check/v2", "{\"trxPassword\":\"h1\"}").get("code").getAsInt());
        assertEquals(200, call("wallet/trx-password/set/v2", "{\"trxPassword\":\"h1\"}").get("code").getAsInt());
        assertEquals(2, call("user/wallet/check/v2?phone=13800000001&nationCode=86", null).get("data").getAsInt());

        String deposit = call("wallet/deposit/address/query", "{\"telegramId\":\"1000002\",\"coinName\":\"USDT\"}")
                .getAsJsonObject("data").get("address").getAsString();
        int id = call("wallet/withdraw-address/add", "{\"address\":\"" + deposit + "\",\"remark\":\"bob\",\"coinName\":\"USDT\"}")
                .get("data").getAsInt();
        assertEquals(1, call("wallet/withdraw-address/list", "{\"coinName\":\"USDT\"}").getAsJsonObject("data").getAsJsonArray("list").size());
        call("wallet/withdraw/phone/send-code", "{}");
        String order = "{\"withdrawAddressId\":" + id + ",\"balance\":100,\"feeCoinName\":\"USDT\",\"fee\":1,\"coinName\":\"USDT\","
                + "\"trxPassword\":\"h1\",\"phoneCode\":\"" + smsCode("1000001") + "\"}";
        assertEquals(200, call("wallet/withdraw/create", order).get("code").getAsInt());
        assertEquals(400, call("wallet/withdraw/create", order).get("code").getAsInt());

        assertEquals("899", call("wallet/balance/find/by-name", "{\"coinName\":\"USDT\"}").getAsJsonObject("data").get("balance").getAsString());
        assertEquals("120", call("wallet/balance/list/selected", "{\"telegramId\":\"1000002\"}").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("balance").getAsString());
        assertEquals(1, call("common/coin/search/list", "{\"search\":\"bit\"}").getAsJsonObject("data").getAsJsonArray("list").size());

        call("data/upload", "{\"event\":\"start\"}");
        assertEquals("start", Backend.state("reports").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonObject("params").get("event").getAsString());
    }
}
