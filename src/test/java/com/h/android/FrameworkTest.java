/*
 * Checks three framework pieces under Robolectric: typed values in SharedPreferencesManager,
 * RSAUtil decrypting text encrypted with a private key read from disk, and HApiManager building a
 * service for EchoService. setUp initializes HAndroid and starts a local HTTP server on a free
 * port. It stores the server's /api base URL in the static baseUrl, which LocalUrl returns to the
 * framework. The handler saves each request body in lastBody and answers with an envelope. A
 * failing envelope is expected to surface as a BtokException carrying its msg.
 */
package com.h.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.h.android.http.HApiManager;
import com.h.android.http.UrlProvider;
import com.h.android.http.annotation.BaseUrlProvider;
import com.h.android.http.annotation.Interceptor;
import com.h.android.http.interceptor.HttpLogInterceptor;
import com.h.android.utils.SharedPreferencesManager;
import com.velriro.base.api.ParamPack;
import com.velriro.base.exception.BtokException;
import com.velriro.base.function.BtokResponseFunction;
import com.velriro.base.module.BtokBaseResponse;
import com.velriro.base.util.RSAUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The framework pieces the start chain leans on: HAndroid init, prefs, the RSA host-config
 * decryption (with the backend stand-in's private key) and HApiManager services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FrameworkTest {

    /**
     * Static because LocalUrl is named only as a class in the annotation, so it can reach the URL
     * only through a static field.
     */
    static String baseUrl;
    /**
     * Written on the server's handler thread and read after blockingFirst returns.
     */
    static String lastBody;
    private HttpServer server;

    public static class LocalUrl implements UrlProvider {
        @Override
        public String getBaseUrl(Class<?> apiClazz) {
            return baseUrl;
        }
    }

    public static class Echo {
        public String name;
    }

    @BaseUrlProvider(LocalUrl.class)
    @Interceptor({HttpLogInterceptor.class})
    public interface EchoService {
        @POST("echo")
        Observable<BtokBaseResponse<Echo>> echo(@Body RequestBody body);
    }

    @Before
    public void setUp() throws Exception {
        HAndroid.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/echo", ex -> {
            lastBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A plain substring match on the raw JSON body: any quoted fail, such as the value of
            // who, selects the error envelope.
            String name = lastBody.contains("\"fail\"") ? null : "bob";
            byte[] out = (name == null
                    ? "{\"code\":500,\"msg\":\"no such user\"}"
                    : "{\"code\":200,\"data\":{\"name\":\"" + name + "\"}}").getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200 in both cases; failure is signalled only by the envelope's
            // code field.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void prefsKeepTypedValues() {
        SharedPreferencesManager prefs = SharedPreferencesManager.get("common");
        prefs.setTextValueSync("topChannelId", 42L);
        // A long stored as text reads back both as a long and as its decimal string "42".
        assertEquals(42L, prefs.getTextValueLong("topChannelId"));
        assertEquals("42", prefs.getTextValue("topChannelId"));
        assertTrue(prefs.removeKey("topChannelId"));
    }

    @Test
    public void hostConfigDecryptsWithAppPublicKey() throws Exception {
        // 44 bytes repeated 20 times gives 880 bytes, more than one RSA block, so decryption has
        // to join several blocks.
        String text = "{\"baseUrl\":\"https://api1.service-a.example\"}".repeat(20);
        String enc = encryptWithBackendKey(text);
        assertEquals(text, RSAUtil.INSTANCE.decryptByPublicKey(enc));
    }

    @Test
    public void apiServiceUnwrapsEnvelope() throws Exception {
        Echo echo = HApiManager.get().getApiService(EchoService.class)
                .echo(new ParamPack.Builder().add("who", "bob").build())
                .map(new BtokResponseFunction<Echo>())
                .blockingFirst();
        assertEquals("bob", echo.name);
        assertTrue(lastBody, lastBody.contains("\"who\":\"bob\""));

        try {
            HApiManager.get().getApiService(EchoService.class)
                    .echo(new ParamPack.Builder().add("who", "fail").build())
                    .map(new BtokResponseFunction<Echo>())
                    .blockingFirst();
            throw new AssertionError("expected an error");
        } catch (BtokException e) {
            assertEquals("no such user", e.getMessage());
        }
        // No context matches /missing, so the server answers 404, and the test expects
        // getRequestSync to give null.
        assertTrue(HApiManager.get().getRequestSync(baseUrl + "/missing") == null);
    }

    private static String encryptWithBackendKey(String text) throws Exception {
        // The file holds Base64 of a PKCS#8 key; trim drops surrounding whitespace such as a
        // trailing newline before decoding.
        String key = new String(Files.readAllBytes(Paths.get("stubs/stub/backend/host-config-private.key"))).trim();
        PrivateKey pk = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
        // PKCS#1 v1.5 padding takes 11 bytes of each block, so a 256-byte modulus accepts at most
        // 245 input bytes per doFinal, the chunk size used below.
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, pk);
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk is encrypted on its own and the ciphertext blocks are joined before one
        // Base64 encoding; 880 bytes become chunks of 245, 245, 245 and 145.
        for (int off = 0; off < data.length; off += 245) {
            out.write(c.doFinal(data, off, Math.min(245, data.length - off)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
