/*
 * Persists IndexDb entities through ObjectBox's native cursor. put reads the address string and
 * the int count and sends both in one collect call, with the entity's id as key. It then writes
 * the returned id back. The nested Factory is how IndexDb_ hands out this cursor for a
 * transaction.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class IndexDbCursor extends Cursor<IndexDb> {
    private static final IndexDb_.IndexDbIdGetter ID_GETTER = IndexDb_.__ID_GETTER;

    private final static int __ID_address = IndexDb_.address.id;
    private final static int __ID_count = IndexDb_.count.id;

    public IndexDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, IndexDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(IndexDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(IndexDb entity) {
        String v1 = entity.getAddress();
        int v2 = entity.getCount();
        long key = entity.getId();
        // address takes the first string slot and count the first int slot. Every other slot
        // passes id 0, and a null address is skipped the same way.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                v1 != null ? __ID_address : 0, v1,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_count, v2,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Lets later puts of this object land on the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<IndexDb> {
        @Override
        public Cursor<IndexDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new IndexDbCursor(tx, cursor, boxStore);
        }
    }
}
