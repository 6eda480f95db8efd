/*
 * Gives access to HasLiveContentModel records: batch and single puts, deletes by entity, by
 * numeric id or by ids given as strings, and reads of all records, a count or one record by id.
 * With a null box, reads return an empty list, 0 or null, and writes do nothing.
 */
package com.velriro.telegram.objectmanager;

import com.h.android.utils.HLog;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

public class LiveContentOBController extends ObjectBoxController {
    Box<HasLiveContentModel> box;

    public LiveContentOBController(Box<HasLiveContentModel> box) {
        this.box = box;
    }

    public void addAll(List<HasLiveContentModel> items) {
        if (box != null) {
            box.put(items);
        }
    }

    public void add(HasLiveContentModel item) {
        if (box != null) {
            box.put(item);
        }
    }

    public void deleteAll() {
        if (box != null) {
            box.removeAll();
        }
    }

    public void deleteAll(List<HasLiveContentModel> items) {
        if (box != null) {
            box.remove(items);
        }
    }

    public void deleteAllByItemIds(List<Long> ids) {
        // The ids are logged before the null check, so they are logged even when nothing is
        // removed.
        HLog.INSTANCE.e("jdoe ids--"+ids.toString());
        if (box != null) {
            box.removeByIds(ids);
        }
    }

    public void deleteAllByGroupIds(List<Long> ids) {

    }

    public void deleteAllByStringItemIds(List<String> ids) {

        List<Long> longIds = new ArrayList<>();
        for (String id : ids) {
            // Long.valueOf throws NumberFormatException on a string such as "12a", before any id
            // is removed.
            longIds.add(Long.valueOf(id));
        }
        deleteAllByItemIds(longIds);
    }


    public void deleteAllByStringGroupIds(List<String> ids) {
        List<Long> longIds = new ArrayList<>();
        // Same string-to-long conversion as above, with the same exception on non-numeric input.
        for (String id : ids) {
            longIds.add(Long.valueOf(id));
        }
        deleteAllByGroupIds(longIds);
    }

    /**
     * put replaces the stored record that has the item's id.
     */
    public void update(HasLiveContentModel item) {
        if (box != null) {
            box.put(item);
        }
    }

    public List<HasLiveContentModel> getAll() {
        if (box != null) {
            return box.getAll();
        }
        return new ArrayList<>();
    }

    public List<HasLiveContentModel> getAll2() {
        if (box != null) {
            return box.getAll();
        }
        return new ArrayList<>();
    }

    /**
     * Counts the records in the box without loading them.
     */
    public long getCount() {
        if (box != null) {
            return box.count();
        }
        return 0;
    }

    public HasLiveContentModel getItemById(long id) {
        if (box != null) {
            return box.get(id);
        }
        return null;
    }

}
