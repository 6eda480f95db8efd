// Plain stand-in for the Alibaba Cloud HTTPDNS client (com.alibaba.pdns, a service's client, not served on Maven Central):
// only the members this app calls. It asks no DNS service: preloaded domains are resolved with the system resolver
// (java.net.InetAddress); the account, key and tuning settings are only recorded.
package com.alibaba.pdns;

import android.content.Context;

import java.net.InetAddress;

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

    /**
     * Resolves the hosts with the system resolver on a background thread, so that the system's DNS
     * cache holds them when the app connects.
     */
    public void preLoadDomains(final String[] hosts) {
        if (hosts == null || hosts.length == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    try {
                        InetAddress.getAllByName(host);
                    } catch (Exception ignored) {
                        // An unresolvable host is resolved again when the app connects.
                    }
                }
            }
        }, "DNSResolver-preload");
        thread.setDaemon(true);
        thread.start();
    }
}
