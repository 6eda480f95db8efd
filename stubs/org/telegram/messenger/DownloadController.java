// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

public class DownloadController {

    /** Auto-download setting of one network type. */
    public static class Preset {
        public boolean enabled = true;

        @Override
        public String toString() {
            return "enabled=" + enabled;
        }
    }

    private static final DownloadController[] Instance = new DownloadController[UserConfig.MAX_ACCOUNT_COUNT];

    public Preset mobilePreset = new Preset();
    public Preset wifiPreset = new Preset();
    public Preset roamingPreset = new Preset();

    public static synchronized DownloadController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new DownloadController();
        }
        return Instance[num];
    }

    /** 0 mobile, 1 wifi, 2 roaming; there is no server to tell. */
    public void savePresetToServer(int type) {
    }
}
