/*
 * Runs under Robolectric to check both halves of a login. Starting one sends a view intent whose
 * link carries encoded params. The wallet's reply link, delivered to KylinAssistActivity, then
 * reaches the callback given to startLogin. A second case feeds a reply that is not JSON.
 */
package com.drataro.opensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.drataro.opensdk.kylin.KylinAssistActivity;
import com.drataro.opensdk.kylin.KylinClient;
import com.drataro.opensdk.kylin.model.KylinResponse;
import com.drataro.opensdk.kylin.model.LoginRequest;
import com.drataro.opensdk.net.custom.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Kylin login opens the wallet by link, and the wallet's answer reaches the callback. */
@RunWith(RobolectricTestRunner.class)
public class OpensdkKylinTest {
    @Test
    public void loginLinkAndAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        LoginRequest request = new LoginRequest();
        request.setActionId("a1");
        // A one-slot array lets the lambda store the response; the slot stays null if the callback
        // never runs.
        final KylinResponse[] got = new KylinResponse[1];
        KylinClient.getInstance().startLogin(app, request, (query, response) -> got[0] = response);

        // Robolectric records started activities instead of launching them, so the sent intent can
        // be read back.
        Intent sent = shadowOf(app).getNextStartedActivity();
        Uri link = sent.getData();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("kylindapp://wallet/login", link.getScheme() + "://" + link.getHost() + link.getPath());
        assertEquals(KylinAssistActivity.class.getName(), sent.getStringExtra("className"));
        // The params query value is decoded with SdkUtils and parsed, to check that action and
        // actionId travel with the link.
        Json params = new Json(SdkUtils.decodeParams(link.getQueryParameter("params")));
        assertEquals("login", params.getString("action"));
        assertEquals("a1", params.getString("actionId"));

        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("kylindapp://result?params="
                + SdkUtils.encodeParams("{\"code\":0,\"message\":\"alice\"}")));
        // Only create is run. The asserts right after expect the callback to have fired during it.
        Robolectric.buildActivity(KylinAssistActivity.class, answer).create();
        assertEquals(0, got[0].getCode());
        assertEquals("alice", got[0].getMessage());
    }

    /** A wallet answer that is not JSON is dropped, and the return screen still closes. */
    @Test
    public void answerThatIsNotJsonIsDropped() {
        Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse("kylindapp://result?params=" + SdkUtils.encodeParams("not json")));
        // isFinishing is true when the activity has called finish, even though it had no response
        // to deliver.
        assertTrue(Robolectric.buildActivity(KylinAssistActivity.class, answer).create().get().isFinishing());
    }
}
