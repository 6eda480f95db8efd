// Plain stand-in for the libv2ray proxy core (gomobile AAR, served by no registry): only the members this app calls.
// It runs no proxy: it lets the code around it run (see V2RayPoint).
package libv2ray;

public final class Libv2ray {

    private static String envPath;

    private Libv2ray() {
    }

    /** Records the directory the core would read its geo data from. */
    public static void initV2Env(String path) {
        envPath = path;
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet callback, boolean isAndroidNougatMr1OrLater) {
        return new V2RayPoint(callback);
    }
}
