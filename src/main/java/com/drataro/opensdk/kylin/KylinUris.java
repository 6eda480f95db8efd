/*
 * Custom-scheme base URIs, one per request kind, that KylinClient launches after appending the
 * params query.
 */
package com.drataro.opensdk.kylin;

public class KylinUris {
    public static final String version = "1.0.0";
    public static final String payUrl = "kylindapp://pay";
    public static final String loginUrl = "kylindapp://wallet/login";
    public static final String signUrl = "kylindapp://wallet/sign";
    public static final String contractUrl = "kylindapp://contract";
}
