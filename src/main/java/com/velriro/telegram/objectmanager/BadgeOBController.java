/*
 * Wraps an ObjectBox box of BadgeUser records with lookups, inserts and deletes keyed by entity
 * id, group id or badge id. Every method does nothing, or returns null, when the box given to the
 * constructor is null. updateByWs merges incoming records with stored ones before writing the
 * whole batch back.
 */
package com.velriro.telegram.objectmanager;

import com.velriro.telegram.model.BadgeUser;
import com.velriro.telegram.model.BadgeUser_;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class BadgeOBController extends ObjectBoxController {

    Box<BadgeUser> box;

    public BadgeOBController(Box<BadgeUser> box) {
        this.box = box;
    }

    public BadgeUser getBadgeUserByID(long id) {
        // An id of 0 is treated as no id and returns null without touching the box.
        if (id == 0L) {
            return null;
        }
        if (box != null) {
            return box.get(id);
        }
        return null;
    }

    public void delBadgeByUserID(int userID) {
        // A user id of 0 is skipped; any other value is widened from int to long and removed as an
        // entity id.
        switch (userID) {
            case 0:
                return;
            default:
                if (box != null)
                    box.remove(userID);
                break;
        }

    }

    public void add(BadgeUser item) {
        if (box != null && item != null) {
            box.put(item);
        }
    }

    public void addAll(List<BadgeUser> items) {
        if (box != null) {
            box.put(items);
        }
    }

    public void delByGroupId(int groupId) {
        if (box != null) {
            Query<BadgeUser> query = box.query()
                    .equal(BadgeUser_.groupId, groupId)
                    .build();
            // The query deletes every matching record, and is then closed to free its native
            // resources.
            query.remove();
            query.close();

        }
    }

    public void delByBadgeId(String badgeId) {
        if (box != null) {
            // Badge ids match regardless of case, so records stored as "Ab1" and "ab1" are both
            // removed.
            Query<BadgeUser> query = box.query()
                    .equal(BadgeUser_.badgeId, badgeId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .build();
            query.remove();
            query.close();

        }
    }

    public void updateByWs(List<BadgeUser> items) {
        if (box == null) {
            return;
        }

        for (BadgeUser item : items) {
            // The Telegram id is used as the entity id to find the stored record; an item with no
            // stored record keeps its own groupId.
            BadgeUser badgeUser = box.get(item.getTelegramId());
            if (badgeUser == null) {
                continue;
            }
            // keep the stored groupId on the incoming item
            item.setGroupId(badgeUser.getGroupId());
        }
        // Every incoming item is written, matched or not, replacing any stored record with the
        // same id.
        box.put(items);
    }

    public void delList(List<Long> userID) {
        if (box != null) {
            box.removeByIds(userID);
        }
    }
}
