/*
 * Lists selectable coins for a receive view. Each row has prices and balance as doubles, a checked
 * flag, an untyped selection value, a red-packet config and private multi-coin fields behind
 * accessors. Unlike the balance models, this one has no in or out exchange lists, only the compose
 * flag, the map and the default type.
 */
package btok.business.provider.model;

import java.util.HashMap;
import java.util.List;

public class ReceiveAssetsListAllResponse {

    public List<CoinSelectBean> list;

    /**
     * Not Serializable, unlike the ListBean rows in the balance models, so rows of this type
     * cannot be passed where Serializable is required.
     */
    public static class CoinSelectBean {
        public String coinIconUrl;
        public String coinName;
        public String coinDisplayName;

        public double priceRmb;

        public double priceUsd;
        public String projectName;
        public double balance;

        public boolean isWithdrawOpen;
        public boolean isDepositOpen;

        public boolean ischecked;
        /**
         * Typed as Object, while ischecked above is a boolean, so readers must check the stored
         * type before using it.
         */
        public Object isUserSelected;
        public RedPackageConfigBean redPackageConfig;

        //////////////为兼容多币种独有的字段///////////////////
        private boolean isComposeCoin;
        //分币类型
        private HashMap<String , String> composeCoinMap;
        //默认取的分币
        private String composeCoinDefaultType;
        /////////////////////////////////////////////////////////

        public boolean isComposeCoin() {
            // The accessors store and return the same map and string references. isComposeCoin is
            // false, and the map and default type are null, until they are set.
            return isComposeCoin;
        }

        public void setComposeCoin(boolean composeCoin) {
            isComposeCoin = composeCoin;
        }

        public String getComposeCoinDefaultType() {
            return composeCoinDefaultType;
        }

        public void setComposeCoinDefaultType(String composeCoinDefaultType) {
            this.composeCoinDefaultType = composeCoinDefaultType;
        }

        public HashMap<String, String> getComposeCoinMap() {
            return composeCoinMap;
        }

        public void setComposeCoinMap(HashMap<String, String> composeCoinMap) {
            this.composeCoinMap = composeCoinMap;
        }
    }
    public static class RedPackageConfigBean {
        public String totalMaxAmount;
        public int frontPrecision;
        public double minAmount;
        public boolean switching;
    }
}
