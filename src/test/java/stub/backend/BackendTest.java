package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in answers the app's host names over HTTPS (JVM flags in the pom's surefire argLine). */
public class BackendTest {
    private static OkHttpClient client;

    @BeforeClass
    public static void up() {
        Backend.start();
        Backend.start();
        Backend.reset();
        // built after start(): a client captures the trust store when it is built
        client = new OkHttpClient();
    }

    private static JsonObject post(String url, String json) throws Exception {
        Request req = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        try (Response r = client.newCall(req).execute()) {
            assertEquals(200, r.code());
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void hostConfigIsEncryptedForThePublicKey() throws Exception {
        String body;
        try (Response r = client.newCall(new Request.Builder().url("https://config-two.example/json/app.json").build()).execute()) {
            body = r.body().string();
        }
        RSAPrivateCrtKey priv = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                Base64.getMimeDecoder().decode(Store.text("host-config-private.key").trim())));
        PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(priv.getModulus(), priv.getPublicExponent()));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, pub);
        byte[] all = Base64.getDecoder().decode(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < all.length; i += 256) out.write(c.doFinal(all, i, 256));
        JsonObject config = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        assertEquals("https://api1.service-a.example", config.getAsJsonArray("baseUrl").get(0).getAsString());
    }

    @Test
    public void startAdsAndConfig() throws Exception {
        JsonObject ads = post("https://api.app.example/app/api/adv/list", "{}");
        assertEquals(200, ads.get("code").getAsInt());
        assertEquals(2, ads.getAsJsonArray("data").size());
        JsonObject pin = post("https://api1.service-a.example/common/config/query", "{\"key\":\"max_pin\"}");
        assertEquals(5, pin.getAsJsonObject("data").get("max_pin").getAsInt());
        long before = post("https://api1.service-a.example/maxLog/getLogByMaxId", "{\"businessKey\":\"COMMON_CONFIG\",\"maxLogId\":0}")
                .get("data").getAsLong();
        JsonObject value = new JsonObject();
        value.addProperty("max_pin", 9);

        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        WebSocket ws = client.newWebSocket(new Request.Builder().url("wss://socket.app.example:8443/ws?tgId=7").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        got.add(text);
                    }
                });
        assertTrue(got.poll(10, TimeUnit.SECONDS).contains("\"cmd\":1000"));
        long id = Backend.setConfig("max_pin", value);
        assertEquals(before + 1, id);
        assertEquals(new JsonPrimitive(id), JsonParser.parseString(got.poll(10, TimeUnit.SECONDS)).getAsJsonObject().get("data"));
        ws.close(1000, null);

        JsonObject changed = post("https://api1.service-a.example/common/config/query",
                "{\"businessKey\":\"COMMON_CONFIG\",\"maxLogId\":" + before + "}").getAsJsonObject("data");
        assertEquals(1, changed.size());
        assertEquals(9, changed.getAsJsonObject("max_pin").get("max_pin").getAsInt());
    }

    @Test
    public void linksAndRedPacketAds() throws Exception {
        assertEquals(2, post("https://api1.service-a.example/link/check", "{\"url\":\"https://phishing.example/x\"}")
                .getAsJsonObject("data").get("linkStatus").getAsInt());
        assertEquals(1, post("https://api1.service-a.example/link/check", "{\"url\":\"https://www.app-official.example/\"}")
                .getAsJsonObject("data").get("linkStatus").getAsInt());
        JsonObject ads = post("https://api1.service-a.example/red/ad/queryRedPacketAdInfoValid", "{\"maxId\":0}").getAsJsonObject("data");
        assertEquals(1, ads.getAsJsonArray("list").size());
        long version = ads.get("version").getAsLong();
        assertEquals(0, post("https://api1.service-a.example/red/ad/queryRedPacketAdInfoValid", "{\"maxId\":" + version + "}")
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void imagesAndUploads() throws Exception {
        try (Response r = client.newCall(new Request.Builder().url("https://logo-host.example/app_logo.jpg").build()).execute()) {
            assertEquals("image/jpeg", r.header("Content-Type"));
        }
        Request put = new Request.Builder().url("http://api1.service-a.example/files/me.bin")
                .post(RequestBody.create(new byte[]{1, 2, 3}, null)).build();
        client.newCall(put).execute().close();
        try (Response r = client.newCall(new Request.Builder().url("https://api1.service-a.example/files/me.bin").build()).execute()) {
            assertEquals(3, r.body().bytes().length);
        }
    }
}
