// Plain stand-in for the libv2ray proxy core (gomobile AAR, served by no registry): only the members this app calls.
// It runs no proxy: runLoop records the config and reports running, stopLoop reports stopped, both through onEmitStatus.
package libv2ray;

public class V2RayPoint {

    private final V2RayVPNServiceSupportsSet callback;
    private volatile String configureFileContent;
    private volatile String domainName;
    private volatile boolean running;

    V2RayPoint(V2RayVPNServiceSupportsSet callback) {
        this.callback = callback;
    }

    public String getConfigureFileContent() {
        return configureFileContent;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isRunning() {
        return running;
    }

    public void runLoop(boolean preferIPv6) throws Exception {
        if (configureFileContent == null || configureFileContent.isEmpty()) {
            throw new Exception("no config");
        }
        running = true;
        if (callback != null) {
            callback.onEmitStatus(0, "Running");
        }
    }

    public void stopLoop() throws Exception {
        running = false;
        if (callback != null) {
            callback.onEmitStatus(0, "Closed");
        }
    }
}
