/*
 * Saves DappInfoDb entities through ObjectBox's native cursor. put gathers three strings, one long
 * timestamp and three booleans from the entity and sends them in a single collect call. It then
 * stores the returned id on the entity. The Factory lets DappInfoDb_ create this cursor for a
 * transaction, and every property id used here is read from DappInfoDb_.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class DappInfoDbCursor extends Cursor<DappInfoDb> {
    private static final DappInfoDb_.DappInfoDbIdGetter ID_GETTER = DappInfoDb_.__ID_GETTER;

    private final static int __ID_dappUrl = DappInfoDb_.dappUrl.id;
    private final static int __ID_dappIconUrl = DappInfoDb_.dappIconUrl.id;
    private final static int __ID_dappName = DappInfoDb_.dappName.id;
    private final static int __ID_isCollected = DappInfoDb_.isCollected.id;
    private final static int __ID_isDeleteByRecent = DappInfoDb_.isDeleteByRecent.id;
    private final static int __ID_lastViewTime = DappInfoDb_.lastViewTime.id;
    private final static int __ID_isDefaultCollectItem = DappInfoDb_.isDefaultCollectItem.id;

    public DappInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DappInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DappInfoDb entity) {
        // Delegates to the getter shared with DappInfoDb_, so both report the same id, 0 for an
        // entity never put.
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(DappInfoDb entity) {
        String v1 = entity.getDappUrl();
        String v2 = entity.getDappIconUrl();
        String v3 = entity.getDappName();
        boolean v4 = entity.isCollected();
        boolean v5 = entity.isDeleteByRecent();
        long v6 = entity.getLastViewTime();
        boolean v7 = entity.isDefaultCollectItem();
        long key = entity.getId();
        // Booleans travel in the int slots as 1 or 0. For example, isCollected true,
        // isDeleteByRecent false and isDefaultCollectItem true send 1, 0, 1. lastViewTime takes
        // the first long slot, and the other two long slots pass id 0 so they are skipped.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                v1 != null ? __ID_dappUrl : 0, v1,
                v2 != null ? __ID_dappIconUrl : 0, v2,
                v3 != null ? __ID_dappName : 0, v3,
                0, null,
                __ID_lastViewTime, v6,
                0, 0,
                0, 0,
                __ID_isCollected, v4 ? 1 : 0,
                __ID_isDeleteByRecent, v5 ? 1 : 0,
                __ID_isDefaultCollectItem, v7 ? 1 : 0,
                0, 0.0f,
                0, 0.0);
        // With the id set, a later put of the same object overwrites its row rather than inserting
        // a duplicate.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DappInfoDb> {
        @Override
        public Cursor<DappInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DappInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
