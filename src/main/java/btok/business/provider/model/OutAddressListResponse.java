/*
 * Lists saved withdrawal addresses for one coin, together with that coin's icon and display names.
 * Each entry holds ids, address, remark, long create and update times, and optional extra owner
 * and memo data.
 */
package btok.business.provider.model;

import java.util.List;

public class OutAddressListResponse {

    public String coinIconUrl;
    public String coinDisplayName;
    public String projectName;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public int userId;
        public String coinName;
        public String address;
        public long createTime;
        public long updateTime;
        public ExtraBean extra;
        public String remark;
    }

    public static class ExtraBean {
        public String ownerId;
        public String memo;

    }
}
