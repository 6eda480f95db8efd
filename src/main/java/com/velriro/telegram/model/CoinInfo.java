package com.velriro.telegram.model;

import java.math.BigDecimal;

/**
 * A coin offered for red packets, read back by Gson from the CoinInfoBean list JSON (same field
 * names).
 */
public class CoinInfo {
    private String coinIconUrl;
    private String coinDisplayName;
    private BigDecimal balance;
    private RedPackageConfig redPackageConfig;

    public String getCoinIconUrl() {
        return coinIconUrl;
    }

    public String getCoinDisplayName() {
        return coinDisplayName;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public RedPackageConfig getRedPackageConfig() {
        return redPackageConfig;
    }

    public static class RedPackageConfig {
        private int frontPrecision;

        public int getFrontPrecision() {
            return frontPrecision;
        }
    }
}
