/*
 * Writes ChainBinanceInfoDb objects into an ObjectBox store and reads back their ids. The property
 * ids are taken from the ChainBinanceInfoDb_ metadata when the class loads. put sends the three
 * strings to the native cursor in one call and copies the id the store assigns back onto the
 * object. The metadata hands out Factory so the store can open one of these cursors per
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
public final class ChainBinanceInfoDbCursor extends Cursor<ChainBinanceInfoDb> {
    /**
     * This is the same id reader the metadata class exposes, so getId here and the store read an
     * entity's id the same way.
     */
    private static final ChainBinanceInfoDb_.ChainBinanceInfoDbIdGetter ID_GETTER = ChainBinanceInfoDb_.__ID_GETTER;

    private final static int __ID_chainName = ChainBinanceInfoDb_.chainName.id;
    private final static int __ID_coinName = ChainBinanceInfoDb_.coinName.id;
    private final static int __ID_coinIcon = ChainBinanceInfoDb_.coinIcon.id;

    public ChainBinanceInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChainBinanceInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChainBinanceInfoDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(ChainBinanceInfoDb entity) {
        String v1 = entity.getChainName();
        String v2 = entity.getCoinName();
        String v3 = entity.getCoinIcon();
        long key = entity.getId();
        // All three strings fit in one call, so this call carries both PUT_FLAG_FIRST and
        // PUT_FLAG_COMPLETE together with the key. A key of 0 asks the store for a new id, while
        // an existing id overwrites that record.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                v1 != null ? __ID_chainName : 0, v1,
                v2 != null ? __ID_coinName : 0, v2,
                v3 != null ? __ID_coinIcon : 0, v3,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the id back means a second put of the same object updates its record instead of
        // inserting another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ChainBinanceInfoDb> {
        @Override
        public Cursor<ChainBinanceInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChainBinanceInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
