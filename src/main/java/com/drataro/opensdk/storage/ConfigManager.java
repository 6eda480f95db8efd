/*
 * Keeps SDK settings. The node URL, plugin URL, package name and chosen network type are kept in
 * preferences through PreferenceUtils, while the seed is held only in memory in this object. The
 * chain symbol, net code and chain hash are all derived from the stored network type, so a single
 * setBlockChain call changes all three. One shared instance is reached through getInstance.
 */
package com.drataro.opensdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.drataro.opensdk.base.NetTypeEnum;
import com.drataro.opensdk.constant.AppConstants;
import com.drataro.opensdk.constant.ParamKeys;
import com.drataro.opensdk.utils.PreferenceUtils;

public class ConfigManager {

    private static ConfigManager instance;

    /**
     * Creates the instance on the first call and returns the same object on later calls.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null until setSeed is called. AccountDao treats null as "do not save" and an empty string as
     * "store the key unencrypted". The value is not persisted, so it is gone when the process
     * ends.
     */
    private String seed = null;

    public String getNodeUrl(Context mContext) {
        return (String) PreferenceUtils.getValue(mContext, ParamKeys.NODE_URL_KEY, "");
    }

    /**
     * 获取包名
     */
    public String getPackageName(Context mContext, String symbol) {
        return (String) PreferenceUtils.getValue(mContext, ParamKeys.PACKAGE_NAME_KEY, "");
    }

    public void setBlockChain(Context mContext, NetTypeEnum type) {
        PreferenceUtils.putValue(mContext, ParamKeys.BLOCK_CHAIN_KEY, type.getValue());
    }

    public void setSeed(String str) {
        seed = str;
    }

    public String getSeed() {
        return seed;
    }

    /**
     * A key that was never set yields the default empty string, and an empty stored value is also
     * returned as "".
     */
    public String getPluginUrl(Context mContext) {
        String url = (String) PreferenceUtils.getValue(mContext, ParamKeys.PLUGIN_URL_KEY, "");
        if (!TextUtils.isEmpty(url)) {
            return url;
        } else {
            return "";
        }
    }

    /**
     * A null or empty URL is stored as "", so a later getNodeUrl returns "" rather than null.
     */
    public void setNodeUrl(Context mContext, String nodeUrl) {
        nodeUrl = TextUtils.isEmpty(nodeUrl) ? "" : nodeUrl;
        PreferenceUtils.putValue(mContext, ParamKeys.NODE_URL_KEY, nodeUrl);
    }

    /**
     * BOS_TEST and BOS_MAINNET give 6, and every other type gives 4. AccountDao's validity check
     * accepts either code.
     */
    public int getNetCode(Context mContext) {
        NetTypeEnum type = getBlockChain(mContext);
        int netcode = 4;
        switch (type) {
            case BOS_TEST:
            case BOS_MAINNET:
                netcode = 6;
                break;
            default:
                break;
        }
        return netcode;
    }

    /**
     * A null or empty name is ignored and any earlier value stays, whereas setNodeUrl and
     * setPluginUrl store "" instead.
     */
    public void setPackageName(Context mContext, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        PreferenceUtils.putValue(mContext, ParamKeys.PACKAGE_NAME_KEY, packageName);
    }

    /**
     * Example: a stored BOS_MAINNET yields "BOS", while KYLIN or any other non-BOS type yields
     * "EOS". MemoryCache appends this symbol to its keys.
     */
    public String getChainSymbol(Context mContext) {
        NetTypeEnum type = getBlockChain(mContext);
        String symbol = AppConstants.CHAIN_EOS;
        switch (type) {
            case BOS_TEST:
            case BOS_MAINNET:
                symbol = AppConstants.CHAIN_BOS;
                break;
            default:
                break;
        }
        return symbol;
    }

    public void setPluginUrl(Context mContext, String pluginUrl) {
        pluginUrl = TextUtils.isEmpty(pluginUrl) ? "" : pluginUrl;
        PreferenceUtils.putValue(mContext, ParamKeys.PLUGIN_URL_KEY, pluginUrl);
    }

    /**
     * Starts from the EOS mainnet hash, so a type the switch does not list still returns that
     * hash.
     */
    public String getChainHash(Context mContext) {
        NetTypeEnum type = getBlockChain(mContext);
        String hash = AppConstants.EOS_MAINNET_HASH;
        switch (type) {
            case EOS_MAINNET:
                hash = AppConstants.EOS_MAINNET_HASH;
                break;
            case KYLIN:
                hash = AppConstants.KYLIN_HASH;
                break;
            case JUNGLE:
                hash = AppConstants.JUNGLE_HASH;
                break;
            case BOS_MAINNET:
                hash = AppConstants.BOS_MAINNET_HASH;
                break;
            case BOS_TEST:
                hash = AppConstants.BOS_TEST_HASH;
                break;
        }
        return hash;
    }


    /**
     * The stored int defaults to 0 when the key was never set, and typeOfValue maps it to an enum
     * constant.
     */
    public NetTypeEnum getBlockChain(Context mContext) {
       return NetTypeEnum.typeOfValue((Integer) PreferenceUtils.getValue(mContext, ParamKeys.BLOCK_CHAIN_KEY, 0));
    }
}
