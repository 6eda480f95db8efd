/*
 * Wraps the system resolver so that OkHttp tries IPv4 addresses before IPv6 ones.
 */
package com.h.android.http;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Name lookup for OkHttp: the system resolver, IPv4 addresses first.
 */
public enum OkhttpDns implements Dns {
    INSTANCE;

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        List<InetAddress> all = Dns.SYSTEM.lookup(hostname);
        // Two passes keep the resolver's order within each family: [v6a, v4a, v6b, v4b] becomes
        // [v4a, v4b, v6a, v6b]. An unknown host still throws from the system lookup.
        List<InetAddress> sorted = new ArrayList<>(all.size());
        for (InetAddress a : all) {
            if (a instanceof Inet4Address) sorted.add(a);
        }
        for (InetAddress a : all) {
            if (!(a instanceof Inet4Address)) sorted.add(a);
        }
        return sorted;
    }
}
