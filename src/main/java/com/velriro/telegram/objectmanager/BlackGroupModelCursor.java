/*
 * Writes BlackGroupModel objects into ObjectBox. Only the id exists, so put passes the id with all
 * value slots empty to the native collect call and copies the id it gets back onto the object. The
 * nested Factory is the one BlackGroupModel_ gives the store for creating this cursor.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for BlackGroupModel, written by hand in the pattern of the generated classes.
 */
public final class BlackGroupModelCursor extends Cursor<BlackGroupModel> {
    private static final BlackGroupModel_.BlackGroupModelIdGetter ID_GETTER = BlackGroupModel_.__ID_GETTER;


    public BlackGroupModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlackGroupModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BlackGroupModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BlackGroupModel entity) {

        // With no stored fields, every property id and value is 0 or null; only entity.getId()
        // matters, and 0 asks for a new id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // Keeping the assigned id on the object makes a repeated put update rather than add.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BlackGroupModel> {
        @Override
        public Cursor<BlackGroupModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BlackGroupModelCursor(tx, cursor, boxStore);
        }
    }
}
