// Plain stand-in for the libv2ray proxy core (gomobile AAR, served by no registry): only the members this app calls.
package libv2ray;

/** Callbacks the core makes into the app's VPN service. */
public interface V2RayVPNServiceSupportsSet {

    long onEmitStatus(long code, String status);

    boolean protect(long fd);

    long prepare();

    long setup(String conf);

    long shutdown();
}
