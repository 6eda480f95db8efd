/*
 * Writes WalletInfoDb rows. put sends both string fields in one native call, then stores the
 * returned id on the entity so that later puts update that row.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class WalletInfoDbCursor extends Cursor<WalletInfoDb> {
    private static final WalletInfoDb_.WalletInfoDbIdGetter ID_GETTER = WalletInfoDb_.__ID_GETTER;

    private final static int __ID_name = WalletInfoDb_.name.id;
    private final static int __ID_walletAddress = WalletInfoDb_.walletAddress.id;

    public WalletInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WalletInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WalletInfoDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(WalletInfoDb entity) {
        String v1 = entity.getName();
        String v2 = entity.getWalletAddress();
        long key = entity.getId();
        // Both strings fit this single call, so the first and completing flags are sent together
        // and no split is needed. A key of 0 has the store assign a new id, and any other key
        // writes over the row with that id.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                v1 != null ? __ID_name : 0, v1,
                v2 != null ? __ID_walletAddress : 0, v2,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * ObjectBox calls this with a native cursor handle to get a Java cursor bound to it within the
     * given transaction.
     */
    static final class Factory implements CursorFactory<WalletInfoDb> {
        @Override
        public Cursor<WalletInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WalletInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
