/*
 * Writes SuperWisedGroup rows for ObjectBox. Factory builds the cursor, getId reads the key
 * through SuperWisedGroup_'s getter, and put stores l, the JSON text, as the only value besides
 * the key.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for SuperWisedGroup, written by hand in the pattern of the generated classes.
 */
public final class SuperWisedGroupCursor extends Cursor<SuperWisedGroup> {
    private static final SuperWisedGroup_.SuperWisedGroupIdGetter ID_GETTER = SuperWisedGroup_.__ID_GETTER;
    /**
     * Property id 2, taken from SuperWisedGroup_.l; it is the string slot that put uses.
     */
    private final static int __ID_l = SuperWisedGroup_.l.id;

    public SuperWisedGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SuperWisedGroup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SuperWisedGroup entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SuperWisedGroup entity) {
        String l = entity.getL();
        // A null l gives property id 0, which leaves the slot empty, so no value is stored.
        int __id0 = l != null ? __ID_l : 0;
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, l, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // A put with id 0 returns a new key. Storing it on the entity lets later puts replace this
        // row instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<SuperWisedGroup> {
        @Override
        public Cursor<SuperWisedGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SuperWisedGroupCursor(tx, cursor, boxStore);
        }
    }
}
