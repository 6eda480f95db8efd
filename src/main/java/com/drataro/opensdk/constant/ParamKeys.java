/*
 * Holds the preference keys for the plugin URL, node URL, package name and network type, which
 * ConfigManager reads and writes.
 */
package com.drataro.opensdk.constant;

public class ParamKeys {
    public static final String ACCOUNT_KEY = "accountKey";
    public static final String CONFIG_SECTION = "config";
    public static final String CONFIG_NAME = "config";

    public static final String PLUGIN_URL_KEY = "pluginUrl";
    public static final String NODE_URL_KEY = "nodeUrl";
    public static final String PACKAGE_NAME_KEY = "packageName";
    public static final String BLOCK_CHAIN_KEY = "blockChain";

    public static final String SEED_KEY = "seed";

}
