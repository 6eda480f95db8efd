/*
 * One page of order/balance/page/v2: pages is the page count and records holds this page's rows.
 * Each row keeps its display text private behind getters, while status, type and sourceOrderCode
 * are public fields.
 */
package btok.business.provider.model;

import java.util.List;

/**
 * order/balance/page/v2: one page of a coin's balance changes.
 */
public class TransactionRecordResponse {
    public int pages;
    public List<RecordsBean> records;

    public static class RecordsBean {
        private String desc;
        public String status;
        private String icon;
        private String time;
        private String balance;
        /** RED_PACKET, RED_PACKET_AD or another order type */
        public String type;
        public String sourceOrderCode;
        /**
         * The parsed red packet details of a row. getRedInfo returns it as is, possibly null.
         */
        private RedPacketTextBlock redInfo;

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getTime() {
            return time;
        }

        public String getBalance() {
            return balance;
        }

        public RedPacketTextBlock getRedInfo() {
            return redInfo;
        }
    }
}
