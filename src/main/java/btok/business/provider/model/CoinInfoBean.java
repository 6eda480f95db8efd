/*
 * A serializable coin snapshot whose prices, balance and red-packet limits are BigDecimal. These
 * keep exact decimal digits, unlike the double fields in the sibling coin models.
 */
package btok.business.provider.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class CoinInfoBean implements Serializable {
    public String coinIconUrl;
    public String coinName;
    public String coinDisplayName;
    public BigDecimal priceUsd;
    public BigDecimal priceRmb;
    public String projectName;

    public BigDecimal balance;
    /**
     * Typed as Object, so it can hold whatever type the builder stores, and readers must check the
     * type before casting.
     */
    public Object isUserSelected;
    public boolean isWithdrawOpen;
    public boolean isDepositOpen;
    public RedPackageConfigBean redPackageConfig;

    public static class RedPackageConfigBean implements Serializable{
        public BigDecimal totalMaxAmount;
        public int frontPrecision;
        public BigDecimal minAmount;
        public boolean switching;
    }
}
