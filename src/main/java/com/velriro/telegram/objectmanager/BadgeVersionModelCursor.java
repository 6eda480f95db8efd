/*
 * Writes BadgeVersionModel objects into ObjectBox. The entity has no field besides its id, so put
 * sends only the id to the native collect call and leaves every value slot empty. It then stores
 * the returned id on the object. The nested Factory is what BadgeVersionModel_ hands to the store
 * to create this cursor.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for BadgeVersionModel, written by hand in the pattern of the generated classes.
 */
public final class BadgeVersionModelCursor extends Cursor<BadgeVersionModel> {
    private static final BadgeVersionModel_.BadgeVersionModelIdGetter ID_GETTER = BadgeVersionModel_.__ID_GETTER;


    public BadgeVersionModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BadgeVersionModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BadgeVersionModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BadgeVersionModel entity) {

        // Every property id is 0, so no value is written; the call only creates or keeps the row
        // for entity.getId(), and an id of 0 gets a new one.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the returned id back lets a later put of the same object reach the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BadgeVersionModel> {
        @Override
        public Cursor<BadgeVersionModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BadgeVersionModelCursor(tx, cursor, boxStore);
        }
    }
}
