/*
 * Writes IgnoreGroupModel rows for ObjectBox. The store builds each cursor through Factory, getId
 * reads the key through IgnoreGroupModel_'s id getter, and put packs b into the native collect
 * call and copies the returned key back into the entity.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for IgnoreGroupModel, written by hand in the pattern of the generated classes.
 */
public final class IgnoreGroupModelCursor extends Cursor<IgnoreGroupModel> {
    private static final IgnoreGroupModel_.IgnoreGroupModelIdGetter ID_GETTER = IgnoreGroupModel_.__ID_GETTER;
    /**
     * Property id of b, which is 2 in IgnoreGroupModel_; it names the string slot that put fills.
     */
    private final static int __ID_b = IgnoreGroupModel_.b.id;

    public IgnoreGroupModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IgnoreGroupModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(IgnoreGroupModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(IgnoreGroupModel entity) {
        String b = entity.getB();
        // A null b passes property id 0, which leaves the slot unused, so no value is stored for
        // b.
        int __id0 = b != null ? __ID_b : 0;
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, b, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // An entity put with id 0 gets a new key here. Writing it back makes the next put update
        // that row instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<IgnoreGroupModel> {
        @Override
        public Cursor<IgnoreGroupModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IgnoreGroupModelCursor(tx, cursor, boxStore);
        }
    }
}
