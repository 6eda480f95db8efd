/*
 * Writes WalletReportInfo rows. put sends the three numeric fields in one native call, then stores
 * the returned id on the entity.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class WalletReportInfoCursor extends Cursor<WalletReportInfo> {
    private static final WalletReportInfo_.WalletReportInfoIdGetter ID_GETTER = WalletReportInfo_.__ID_GETTER;

    private final static int __ID_type = WalletReportInfo_.type.id;
    private final static int __ID_event = WalletReportInfo_.event.id;
    private final static int __ID_timestamp = WalletReportInfo_.timestamp.id;

    public WalletReportInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WalletReportInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WalletReportInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(WalletReportInfo entity) {
        int v1 = entity.getType();
        int v2 = entity.getEvent();
        long v3 = entity.getTimestamp();
        long key = entity.getId();
        // There are no strings here, so the four string slots stay empty. timestamp goes in the
        // first long slot, and type and event go in the first two int slots. As primitives they
        // are always written, so a type of 0 is stored as 0, not skipped. Key 0 gets a new id.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                __ID_timestamp, v3,
                0, 0,
                0, 0,
                __ID_type, v1,
                __ID_event, v2,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Builds the cursor ObjectBox uses for this entity within a transaction.
     */
    static final class Factory implements CursorFactory<WalletReportInfo> {
        @Override
        public Cursor<WalletReportInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WalletReportInfoCursor(tx, cursor, boxStore);
        }
    }
}
