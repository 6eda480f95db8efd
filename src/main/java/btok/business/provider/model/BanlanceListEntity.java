/*
 * Wraps a list of per-coin balance rows. Each row carries display data, prices, deposit and
 * withdraw switches and an optional red-packet config. Prices mix types: priceRmb, priceKrw and
 * balance are text while priceUsd is a double, so code that combines them must parse the strings
 * first. The private multi-coin fields are reached only through accessors, which store and return
 * the same list and map references without copying.
 */
package btok.business.provider.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class BanlanceListEntity {


    public List<ListBean> list;



    /**
     * ListBean is Serializable, and so is the type of its redPackageConfig field, so a row can go
     * through Java serialization as long as its list and map contents allow it. The outer entity
     * class is not Serializable.
     */
    public static class ListBean implements Serializable {
        public String coinIconUrl;
        public String coinName;
        public String coinDisplayName;
        public String priceRmb;
        public String priceKrw;
        public double priceUsd;
        public String projectName;
        public String balance;

        public boolean isWithdrawOpen;
        public boolean isDepositOpen;

        public RedPackageConfigBean redPackageConfig;

        //////////////主币分为足币类型///////////////////
        // 多币种转入地址列表
        private List<String> inExchangeList;
        // 多币种交易所列表
        private List<String> outExchangeList;

        /**
         * isComposeCoin defaults to false, and composeCoinMap and composeCoinDefaultType default
         * to null when never set, so callers must null-check the map and default type before use.
         */
        private boolean isComposeCoin;
        //分币类型Map集合
        private HashMap<String , String> composeCoinMap;
        //默认取的足币
        private String composeCoinDefaultType;

        public List<String> getInExchangeList() {
            return inExchangeList;
        }

        public void setInExchangeList(List<String> inExchangeList) {
            this.inExchangeList = inExchangeList;
        }

        //////////////////////////////////////////////////////////////

        public List<String> getOutExchangeList() {
            return outExchangeList;
        }

        public void setOutExchangeList(List<String> outExchangeList) {
            this.outExchangeList = outExchangeList;
        }

        public boolean isComposeCoin() {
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

    public static class RedPackageConfigBean implements Serializable {
        public String totalMaxAmount;
        public double minAmount;
        public int frontPrecision;
        public boolean switching;
    }
}
