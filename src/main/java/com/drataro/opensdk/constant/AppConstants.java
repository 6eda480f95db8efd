/*
 * Holds shared string constants: a local web page URL, chain symbols, one hash per network, and
 * the name of the bundled asset. The hash fields are mutable statics, while the others are final.
 */
package com.drataro.opensdk.constant;

public class AppConstants {
    public static final String WEB3_PAGE_URL = "file:///android_asset/web3.html";
    public static final String HOST_NAME = "vip.mytokenpocket";
    public static final String VERSION_NAME = "1.1.9";
    public static final String CHAIN_EOS = "EOS";

    public static final String EMPTY = "";

    /**
     * ConfigManager.getChainHash picks one of these five hashes from the stored network type.
     */
    public static String EOS_MAINNET_HASH = "aca376f206b8fc25a6ed44dbdc66547c36c6c33e3a119ffbeaef943642f0e906";
    public static String KYLIN_HASH = "5fff1dae8dc8e2fc4d5b23b2c7665c97f9e9d8edf2b6485a86ba311c25639191";
    public static String JUNGLE_HASH = "e70aaab8997e1dfce58fbfac80cbbb8fecec7b99cf982a9444273cbc64c41473";

    public static String BOS_MAINNET_HASH = "d5a3d18fbb3c084e3b1f3fa98c21014b5f3db536cc15d08f9f6479517c6a3d86";
    public static String BOS_TEST_HASH = "33cc2426f1b258ef8c798c34c0360b31732ea27a2d7e35a65797850a86d1ba85";
    public final static String CHAIN_BOS = "BOS";
    /**
     * Used both as the asset name and as the file name it is copied to under the root path.
     */
    public final static String DATA_SO_NAME = "data.so";

}
