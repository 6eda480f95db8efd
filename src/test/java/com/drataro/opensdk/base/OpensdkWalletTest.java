/*
 * Drives one authorize-then-push round of TPManager against a local HTTP server that answers every
 * path. A path ending in /get_permission gets a one-permission document whose key matches the
 * stored account; any other path gets block info. listener writes each callback into a one-slot
 * array, and await pumps the main looper until a supplier returns non-null, so the test thread can
 * read asynchronous results. Setup runs first, then the account is added before authorize, and the
 * wallet's answer is fed in before pushTransaction uses the account; every request path lands in
 * calls for the final check.
 */
package com.drataro.opensdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drataro.opensdk.SdkUtils;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.innerwallet.model.AuthorizePerm;
import com.drataro.opensdk.innerwallet.model.LinkAction;
import com.drataro.opensdk.net.custom.Json;
import com.drataro.opensdk.simple.model.Transaction;
import com.drataro.opensdk.storage.ConfigManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * TPManager authorizes a stored account (permission looked up on the plugin server, answer
 * from the wallet app, account kept in the SDK's SQLite store) and starts a transaction through
 * ChainApi; signing needs the SDK's JS bundle, which is absent here, so the push ends in an error.
 */
@RunWith(RobolectricTestRunner.class)
public class OpensdkWalletTest {
    /**
     * Request paths in arrival order; synchronized because the HttpServer handler runs on server
     * threads while the test thread reads the list.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void authorizeAndPush() throws Exception {
        // Port 0 lets the OS choose a free port, read back through getAddress when the base URL is
        // built; backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            calls.add(path);
            byte[] body = (path.endsWith("/get_permission")
                    ? "{\"permissions\":[{\"perm_name\":\"dapp\",\"required_auth\":{\"keys\":[{\"key\":\"EOSpub\"}]},\"link_actions\":[]}]}"
                    : "{\"head_block_time\":\"2026-01-01T00:00:00\",\"last_irreversible_block_num\":70000,\"ref_block_prefix\":7}")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact byte count is passed, so the response goes out with a fixed Content-Length
            // rather than chunked.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            run("http://127.0.0.1:" + server.getAddress().getPort());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound; 0 means no
            // grace delay.
            server.stop(0);
        }
    }

    private void run(String url) {
        Application app = RuntimeEnvironment.getApplication();
        TPManager tp = TPManager.getInstance();
        tp.init(app);
        assertTrue(tp.setSeed(app, "seed"));
        // The chain URL and the plugin URL both point at the same server, which is why one calls
        // list sees both the permission and the block info paths.
        tp.updateNetConfig(app, NetTypeEnum.KYLIN, url);
        ConfigManager.getInstance().setPluginUrl(app, url);
        AccountData account = new AccountData();
        account.setAccount("alice");
        account.setPerm("dapp");
        account.setKey("EOSpub");
        account.setPk("5Kprivate");
        account.setNetType(NetTypeEnum.KYLIN);
        tp.addAccount(app, account);

        AuthorizePerm perm = new AuthorizePerm();
        perm.setAccount("alice");
        perm.setPerm("dapp");
        LinkAction transfer = new LinkAction();
        transfer.setContract("eosio.token");
        transfer.setAction("transfer");
        perm.setActions(new ArrayList<>(Collections.singletonList(transfer)));
        String[] auth = new String[1];
        tp.authorize(app, perm, listener(auth));
        // The test expects authorize to start an activity; its data URI carries the request in a
        // params query parameter, which SdkUtils decodes.
        Intent toWallet = await(() -> shadowOf(app).getNextStartedActivity());
        Json request = new Json(SdkUtils.decodeParams(toWallet.getData().getQueryParameter("params")));
        assertEquals("EOSpub", request.getString("publicKey"));
        assertEquals(url + "/v1/info/get_permission", request.getString("pluginUrl"));

        String answer = "{\"result\":1,\"wallet\":\"alice\"}";
        // Returns the wallet's answer through a VIEW intent, encoded the same way the request was
        // decoded; the assertion below reads auth without waiting, so the listener is expected to
        // fire during create().
        Robolectric.buildActivity(WalletAssistActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("drataro://answer?params=" + SdkUtils.encodeParams(answer)))).create();
        assertEquals("ok " + answer, auth[0]);
        assertEquals(Collections.singletonList("alice"), tp.getAccounts(app));

        Transaction tx = new Transaction();
        tx.setActions("[{\"account\":\"eosio.token\",\"name\":\"transfer\",\"data\":{}}]");
        String[] push = new String[1];
        tp.pushTransaction(app, "alice", tx, listener(push));
        // substring(4) strips the four-character "err " prefix that listener writes on an error.
        Json result = new Json(await(() -> push[0]).substring(4));
        assertEquals(2, result.getLong("result", 0));
        assertTrue(result.getString("message").contains("js engine not ready"));
        // Exactly two requests, in this order: the permission lookup during authorize, then the
        // block info fetch during the push.
        assertEquals(List.of("/v1/info/get_permission", "/v1/info/get_block_info"), calls);
    }

    private static TPListener listener(String[] out) {
        return new TPListener() {
            public void onSuccess(String data) { out[0] = "ok " + data; }
            public void onError(String data) { out[0] = "err " + data; }
            public void onCancel(String data) { out[0] = "cancel " + data; }
        };
    }

    /**
     * Polls up to 500 times: it idles the main looper, checks, then sleeps 20 ms, which gives
     * about 10 seconds before it fails. A null from the supplier means not ready yet.
     */
    private static <T> T await(Supplier<T> check) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
