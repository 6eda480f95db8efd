/*
 * Reads ChatDynamicBean records by channel key and writes batches of them; a null box gives an
 * empty list or a no-op.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ChatDynamicOBController extends ObjectBoxController {
    Box<ChatDynamicBean> box;

    public ChatDynamicOBController(Box<ChatDynamicBean> box) {
        this.box = box;
    }

    public List<ChatDynamicBean> getListByChannelKey(String channelKey) {
        if (box == null) {
            return new ArrayList<>();
        }
        // Channel keys match regardless of case, so "AbC" and "abc" select the same records.
        Query<ChatDynamicBean> query = box.query().equal(ChatDynamicBean_.channelKey, channelKey, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build();
        try {
            return query.find();
        } finally {
            query.close();
        }
    }

    public void putAll(List<ChatDynamicBean> items) {
        if (box != null) {
            box.put(items);
        }
    }
}
