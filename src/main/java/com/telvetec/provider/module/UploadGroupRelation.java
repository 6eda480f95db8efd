/*
 * Serializable payload that pairs a user's id, phone and nation code with an event type and a list
 * of group records.
 */
package com.telvetec.provider.module;

import java.io.Serializable;
import java.util.List;

public class UploadGroupRelation implements Serializable {

    public String telegramId;
    public String eventType;
    public String phone;
    public String nationCode;

    public List<DataItem> reportData;

    /**
     * One reported group, with numeric id, name, key and an int role.
     */
    public static class DataItem{
        public long groupId;
        public String groupName;
        public String groupKey;
        public int role;
    }

}
