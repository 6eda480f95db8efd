/*
 * Builds the body of a group report: the user's nation code, phone and telegram id, the event, and
 * the groups it concerns. The first constructor stores a ready list. The second passes a new
 * ArrayList to the first, then appends one DataItem made from its single-group fields. A report
 * built that way always holds exactly one item.
 */
package btok.business.provider.model;

import btok.business.provider.enums.GroupEvent;
import btok.business.provider.enums.GroupRole;

import java.util.ArrayList;
import java.util.List;

/**
 * A group report for the server: who (nation code, phone, telegram id), what happened, and the
 * groups it concerns.
 */
public class GroupRelationInfo {
    public String nationCode;
    public String phone;
    public String telegramId;
    public GroupEvent eventType;
    public List<DataItem> reportData;

    public GroupRelationInfo(String nationCode, String phone, String telegramId, GroupEvent eventType, List<DataItem> reportData) {
        this.nationCode = nationCode;
        this.phone = phone;
        this.telegramId = telegramId;
        this.eventType = eventType;
        this.reportData = reportData;
    }

    public GroupRelationInfo(String nationCode, String phone, String telegramId, GroupEvent eventType, long groupId,
                             String groupKey, GroupRole role, String groupName, boolean broadcast) {
        // A fresh mutable list is passed so that the add below never touches a caller's list or a
        // list that cannot grow.
        this(nationCode, phone, telegramId, eventType, new ArrayList<>());
        DataItem item = new DataItem();
        item.groupId = groupId;
        item.groupKey = groupKey;
        item.role = role;
        item.groupName = groupName;
        item.broadcast = broadcast;
        reportData.add(item);
    }

    public static class DataItem {
        public long groupId;
        public String groupName;
        public String groupKey;
        public GroupRole role;
        public boolean broadcast;
    }
}
