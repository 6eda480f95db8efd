/*
 * Stores StatisticItem records, logs each new id, and reads them back in full, as a count, or as
 * the first stored record.
 */
package com.velriro.telegram.objectmanager;

import com.h.android.utils.HLog;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class StatisticOBController extends ObjectBoxController {
    Box<StatisticItem> box;

    public StatisticOBController(Box<StatisticItem> box) {
        this.box = box;
    }

    public void add(StatisticItem item) {
        if (box != null) {
            // put returns the id the record was stored under, which is then logged.
            long id = box.put(item);
            HLog.INSTANCE.e("StatisticOBController", "" + id);
        }
    }

    public void delete(StatisticItem entity) {
        if (box != null) {
            // Removal goes by the item's _id, so an item whose stored id is unknown removes
            // nothing.
            box.remove(entity.get_id());
        }
    }

    public List<StatisticItem> getAll() {
        if (box != null) {
            return box.getAll();
        }
        return new ArrayList<>();
    }

    public long getCount() {
        if (box != null) {
            return box.count();
        }
        return 0;
    }

    // 获取最老的一条record
    public StatisticItem getFirstStatisticItem() {
        if (box != null) {
            // Loads every record just to pick the one at index 0, the lowest id, then fetches it
            // again by that id; an empty box gives null.
            List<StatisticItem> statisticItems = box.getAll();
            if (statisticItems.size() > 0) {
                return box.get(statisticItems.get(0).get_id());
            }
            return null;
        }
        return null;
    }
}
