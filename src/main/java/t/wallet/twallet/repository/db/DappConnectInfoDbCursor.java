/*
 * Writes DappConnectInfoDb entities into an ObjectBox store. A cursor bound to a Transaction is
 * created through the nested Factory that DappConnectInfoDb_ exposes. put reads the three string
 * fields and the id, packs them into one native collect call, and writes the id the store assigns
 * back onto the entity. Every property id used here is read from DappConnectInfoDb_, so the two
 * classes must agree on them.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class DappConnectInfoDbCursor extends Cursor<DappConnectInfoDb> {
    /**
     * Ids are read through the metadata class's shared getter, so getId here and
     * DappConnectInfoDb_.getIdGetter() resolve them the same way.
     */
    private static final DappConnectInfoDb_.DappConnectInfoDbIdGetter ID_GETTER = DappConnectInfoDb_.__ID_GETTER;

    private final static int __ID_dappUrl = DappConnectInfoDb_.dappUrl.id;
    private final static int __ID_accountId = DappConnectInfoDb_.accountId.id;
    private final static int __ID_walletAddress = DappConnectInfoDb_.walletAddress.id;

    public DappConnectInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DappConnectInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DappConnectInfoDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(DappConnectInfoDb entity) {
        String v1 = entity.getDappUrl();
        String v2 = entity.getAccountId();
        String v3 = entity.getWalletAddress();
        long key = entity.getId();
        // All fields fit in a single batch, so this one call carries both PUT_FLAG_FIRST and
        // PUT_FLAG_COMPLETE; a key of 0 makes the store assign a new id.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                v1 != null ? __ID_dappUrl : 0, v1,
                v2 != null ? __ID_accountId : 0, v2,
                v3 != null ? __ID_walletAddress : 0, v3,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the id back means a second put of the same object updates its row instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<DappConnectInfoDb> {
        @Override
        public Cursor<DappConnectInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DappConnectInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
