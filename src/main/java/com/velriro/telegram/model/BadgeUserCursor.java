package com.velriro.telegram.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for BadgeUser, written by hand in the pattern of the generated classes.
 */
public final class BadgeUserCursor extends Cursor<BadgeUser> {
    private static final BadgeUser_.BadgeUserIdGetter ID_GETTER = BadgeUser_.__ID_GETTER;
    private final static int __ID_groupId = BadgeUser_.groupId.id;
    private final static int __ID_badgeId = BadgeUser_.badgeId.id;

    public BadgeUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BadgeUser_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BadgeUser entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BadgeUser entity) {
        String badgeId = entity.getBadgeId();
        int __id0 = badgeId != null ? __ID_badgeId : 0;
        long __assignedId = collect313311(cursor, entity.getTelegramId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, badgeId, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_groupId, entity.getGroupId(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setTelegramId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BadgeUser> {
        @Override
        public Cursor<BadgeUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BadgeUserCursor(tx, cursor, boxStore);
        }
    }
}
