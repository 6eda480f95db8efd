package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Under Robolectric (Conscrypt first among the security providers) OkHttp still reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BackendUnderRobolectricTest {
    @Test
    public void startAdsOverHttps() throws Exception {
        Backend.start();
        Request req = new Request.Builder().url("https://api.app.example/app/api/adv/list")
                .post(RequestBody.create("{}", MediaType.get("application/json"))).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            assertEquals(200, r.code());
            assertTrue(r.body().string().contains("\"id\":\"ad-1\""));
        }
    }
}
