// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

public class BuildVars {
    public static int BUILD_VERSION = 1;
    public static String BUILD_VERSION_STRING = "1.0";
    public static int APP_ID = 1;
    public static String APP_HASH = "standin";
}
