/*
 * Tracks ignored groups: a record being present in the box means its id is ignored, and addAll
 * adds or removes records by each item's flag.
 */
package com.velriro.telegram.objectmanager;

import android.text.TextUtils;

import io.objectbox.Box;

import java.util.List;

public class IgnoreGroupOBController extends ObjectBoxController {
    Box<IgnoreGroupModel> box;

    public IgnoreGroupOBController(Box<IgnoreGroupModel> box) {
        this.box = box;
    }

    public void addAll(List<IgnoreGroupModel> models) {
        if (box != null) {
            for (IgnoreGroupModel item : models) {
                // A flag of "1" stores the item and "0" removes it; any other value, including
                // null, leaves the box unchanged.
                if (TextUtils.equals("1", item.getB())) {
                    box.put(item);
                } else if (TextUtils.equals("0", item.getB())) {
                    box.remove(item);
                }
            }
        }
    }

    public List<IgnoreGroupModel> getAll() {
        return box.getAll();
    }

    public boolean isIgnored(long id) {
        // Ignored means a record exists under this id; the record's own content is not checked.
        return box.get(id) != null;
    }
}
