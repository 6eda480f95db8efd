/*
 * Holds a list of coin rows, each with prices, a balance as a double, switches, several configs
 * kept as untyped Object, and two selection flags. Rows compare and hash by coinName alone, so
 * collections treat two rows for the same coin as one entry.
 */
package btok.business.provider.model;

import java.util.List;

public class CoinAddResponse {

    public List<ListBean> list;

    public static class ListBean {
        public String coinName;
        public Object depositConfig;
        public String projectName;
        public boolean isWithdrawOpen;
        public boolean isDepositOpen;
        public Object attrs;
        public String coinIconUrl;
        public Object sysTransferConfig;
        public double priceUsd;
        public double priceRmb;
        public RedPackageConfigBean redPackageConfig;
        public double balance;
        public double price;
        public String coinDisplayName;
        public Object withdrawConfig;
        public Object withdrawFeeList;
        public boolean ischecked;
        public boolean isUserSelected;

        /**
         * Equal only when o is a ListBean whose coinName is non-null, non-empty and equal to this
         * row's. Other fields are ignored, so two "BTC" rows with different balances are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof ListBean && o != null && (((ListBean) o).coinName != null && !"".equals(((ListBean) o).coinName)) ) {
                    ListBean listBean = (ListBean)o;
                    return  listBean.coinName.equals(this.coinName);
            }
            return false;
        }

        /**
         * Hashes coinName alone, with null giving 0, so rows that are equal always share a hash.
         */
        @Override
        public int hashCode() {
            return coinName == null ? 0 : coinName.hashCode();
        }
    }

    public static class RedPackageConfigBean {
        public String totalMaxAmount;
        public int frontPrecision;
        public double minAmount;
        public boolean switching;
    }
}
