/*
 * Writes HasLiveContentModel objects into ObjectBox. The entity stores nothing but its id, so put
 * hands the id and empty value slots to the native collect call and copies the resulting id onto
 * the object. The nested Factory is the one HasLiveContentModel_ gives the store to build this
 * cursor.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for HasLiveContentModel, written by hand in the pattern of the generated classes.
 */
public final class HasLiveContentModelCursor extends Cursor<HasLiveContentModel> {
    private static final HasLiveContentModel_.HasLiveContentModelIdGetter ID_GETTER = HasLiveContentModel_.__ID_GETTER;


    public HasLiveContentModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HasLiveContentModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HasLiveContentModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(HasLiveContentModel entity) {

        // No property carries a value, so every slot is id 0; the id alone decides whether a row
        // is created (id 0) or kept.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // The assigned id goes back on the object so the same object maps to one row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<HasLiveContentModel> {
        @Override
        public Cursor<HasLiveContentModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HasLiveContentModelCursor(tx, cursor, boxStore);
        }
    }
}
