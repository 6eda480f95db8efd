/*
 * Writes BYWord objects into ObjectBox. put reads the two string fields and the int field and
 * passes them to the native collect call under the property ids taken from BYWord_. It then writes
 * the id the store returns back into the object. The nested Factory is what BYWord_ hands to the
 * store so it can create this cursor.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for BYWord, written by hand in the pattern of the generated classes.
 */
public final class BYWordCursor extends Cursor<BYWord> {
    private static final BYWord_.BYWordIdGetter ID_GETTER = BYWord_.__ID_GETTER;
    /**
     * Read from BYWord_, so the ids sent in put (2, 3 and 4) follow any change made there.
     */
    private final static int __ID_a = BYWord_.a.id;
    private final static int __ID_b = BYWord_.b.id;
    private final static int __ID_c = BYWord_.c.id;

    public BYWordCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BYWord_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BYWord entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BYWord entity) {
        String a = entity.getA();
        // A null string is sent with property id 0, which leaves that slot out of the write.
        int __id0 = a != null ? __ID_a : 0;
        String b = entity.getB();
        int __id1 = b != null ? __ID_b : 0;
        // The slots are three strings, one byte array, three longs, three ints, a float and a
        // double; unused ones get id 0. Example: a="x", b=null, c=7 sends (2,"x"), (0,null) and
        // (4,7).
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, a, __id1, b, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_c, entity.getC(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // With id 0 the store assigns a new id; keeping it on the object makes the next put update
        // the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<BYWord> {
        @Override
        public Cursor<BYWord> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BYWordCursor(tx, cursor, boxStore);
        }
    }
}
