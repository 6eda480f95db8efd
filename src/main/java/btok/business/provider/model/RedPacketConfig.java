package btok.business.provider.model;

/**
 * The red_package_config common config: the most packets one red packet may split into.
 */
public class RedPacketConfig {
    private int red_max_count;
    private boolean switching;

    public int getRed_max_count() {
        return red_max_count;
    }

    public boolean isSwitching() {
        return switching;
    }
}
