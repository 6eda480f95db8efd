// Plain stand-in for the Alibaba Cloud HTTPDNS client (com.alibaba.pdns, a service's client, not served on Maven Central):
// only the members this app calls. Preloaded domains are asked of the HTTPDNS service (the backend stand-in's
// https://httpdns.example/resolve, with the account id and access key id) and their addresses kept; the secret and
// the tuning settings are only recorded.
package com.alibaba.pdns;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DNSResolver {

    private static final DNSResolver INSTANCE = new DNSResolver();

    private static Context context;
    private static String accountId;
    private static String accessKeyId;
    private static String accessKeySecret;
    private static boolean enableShort;
    private static boolean enableIPv6;
    private static boolean enableCache = true;
    private static boolean enableSpeedTest;
    private static boolean enableSchedulePrefetch;
    private static int maxTtlCache = 3600;
    private static int speedPort = 80;
    private static String schemaType = "https";

    private DNSResolver() {
    }

    public static void Init(Context ctx, String aid) {
        context = ctx == null ? null : ctx.getApplicationContext();
        accountId = aid;
    }

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    public static void setAccessKeyId(String id) {
        accessKeyId = id;
    }

    public static void setAccessKeySecret(String secret) {
        accessKeySecret = secret;
    }

    public static void setEnableShort(boolean enable) {
        enableShort = enable;
    }

    public static void setEnableIPv6(boolean enable) {
        enableIPv6 = enable;
    }

    public static void setEnableCache(boolean enable) {
        enableCache = enable;
    }

    public static void setEnableSpeedTest(boolean enable) {
        enableSpeedTest = enable;
    }

    public static void setEnableSchedulePrefetch(boolean enable) {
        enableSchedulePrefetch = enable;
    }

    public static void setMaxTtlCache(int seconds) {
        maxTtlCache = seconds;
    }

    public static void setSpeedPort(int port) {
        speedPort = port;
    }

    public static void setSchemaType(String schema) {
        schemaType = schema;
    }

    /** The addresses the service answered, by host. */
    private static final Map<String, List<String>> cache = new ConcurrentHashMap<>();

    /**
     * Asks the service for the hosts' addresses on a background thread and keeps them; nothing is asked before Init
     * names the account.
     */
    public void preLoadDomains(final String[] hosts) {
        if (hosts == null || hosts.length == 0 || accountId == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    try {
                        String url = schemaType + "://httpdns.example/resolve?name=" + Uri.encode(host) + "&uid=" + Uri.encode(accountId)
                                + "&ak=" + Uri.encode(accessKeyId == null ? "" : accessKeyId);
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = connection.getInputStream()) {
                            JSONArray answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("Answer");
                            List<String> ips = new ArrayList<>();
                            for (int i = 0; answer != null && i < answer.length(); i++) {
                                ips.add(answer.getJSONObject(i).getString("data"));
                            }
                            cache.put(host, ips);
                        }
                    } catch (Exception ignored) {
                        // An unresolved host is resolved by the system when the app connects.
                    }
                }
            }
        }, "DNSResolver-preload");
        thread.setDaemon(true);
        thread.start();
    }
}
