/*
 * Stores and reads BadgeVersionModel records by id; put skips a null item or null box, and get
 * returns null when the box is null.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.Box;

public class BadgeVersionOBController extends ObjectBoxController {

    private Box<BadgeVersionModel> box;

    public BadgeVersionOBController(Box<BadgeVersionModel> box) {
        this.box = box;
    }

    public void put(BadgeVersionModel item) {
        if (box != null && item != null) {
            box.put(item);
        }
    }

    public BadgeVersionModel get(long item) {
        if (box != null) {
            return box.get(item);
        }
        return null;
    }
}
