/*
 * Writes WalletDb objects into ObjectBox. put splits the seven stored fields over two native
 * calls, then copies the id the store returns back into the entity. The property ids are read once
 * from WalletDb_, so they follow any change made there. The Factory builds a cursor bound to a
 * given transaction.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class WalletDbCursor extends Cursor<WalletDb> {
    private static final WalletDb_.WalletDbIdGetter ID_GETTER = WalletDb_.__ID_GETTER;

    private final static int __ID_accountId = WalletDb_.accountId.id;
    private final static int __ID_address = WalletDb_.address.id;
    private final static int __ID_name = WalletDb_.name.id;
    private final static int __ID_createType = WalletDb_.createType.id;
    private final static int __ID_derivationPath = WalletDb_.derivationPath.id;
    private final static int __ID_parentWalletId = WalletDb_.parentWalletId.id;
    private final static int __ID_email = WalletDb_.email.id;

    public WalletDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WalletDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WalletDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(WalletDb entity) {
        String v1 = entity.getAccountId();
        String v2 = entity.getAddress();
        String v3 = entity.getName();
        int v4 = entity.getCreateType();
        String v5 = entity.getDerivationPath();
        long v6 = entity.getParentWalletId();
        String v7 = entity.getEmail();
        long key = entity.getId();
        // The five string fields do not fit the call below. accountId and address therefore go
        // first, with key 0 and PUT_FLAG_FIRST, and the real key travels with the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_accountId : 0, v1,
                v2 != null ? __ID_address : 0, v2,
                0, null,
                0, null);
        // parentWalletId and createType are primitives, so they are always written, even when 0.
        // With key 0 the store picks a new id. For example, a fresh wallet comes back with, say, 5
        // and keeps it after setId, so a later put updates that row.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v3 != null ? __ID_name : 0, v3,
                v5 != null ? __ID_derivationPath : 0, v5,
                v7 != null ? __ID_email : 0, v7,
                0, null,
                __ID_parentWalletId, v6,
                0, 0,
                0, 0,
                __ID_createType, v4,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<WalletDb> {
        @Override
        public Cursor<WalletDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WalletDbCursor(tx, cursor, boxStore);
        }
    }
}
