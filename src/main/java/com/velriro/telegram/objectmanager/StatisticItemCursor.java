/*
 * Writes StatisticItem rows for ObjectBox. Factory builds the cursor, getId reads _id through
 * StatisticItem_'s getter, and put stores the record and returns its key.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for StatisticItem, written by hand in the pattern of the generated classes.
 */
public final class StatisticItemCursor extends Cursor<StatisticItem> {
    private static final StatisticItem_.StatisticItemIdGetter ID_GETTER = StatisticItem_.__ID_GETTER;


    public StatisticItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StatisticItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StatisticItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(StatisticItem entity) {

        // StatisticItem has only its key, so every value slot passes property id 0 and the row
        // stores nothing but the id that this call returns.
        long __assignedId = collect313311(cursor, entity.get_id(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // Copying the assigned key back means a second put of the same object updates its row
        // rather than adding a new one.
        entity.set_id(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<StatisticItem> {
        @Override
        public Cursor<StatisticItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StatisticItemCursor(tx, cursor, boxStore);
        }
    }
}
