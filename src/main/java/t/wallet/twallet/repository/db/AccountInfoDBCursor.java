/*
 * Writes AccountInfoDB entities through ObjectBox's native collect calls. Factory makes a cursor
 * for each transaction, and ids are read with AccountInfoDB_'s id getter. The property ids come
 * from AccountInfoDB_, so both classes must describe the same properties.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class AccountInfoDBCursor extends Cursor<AccountInfoDB> {
    /**
     * Used by getId, so the cursor reads ids the same way the entity info does.
     */
    private static final AccountInfoDB_.AccountInfoDBIdGetter ID_GETTER = AccountInfoDB_.__ID_GETTER;

    /**
     * Property ids read once from AccountInfoDB_; a null value later sends 0 instead of these ids.
     */
    private final static int __ID_accountId = AccountInfoDB_.accountId.id;
    private final static int __ID_chainId = AccountInfoDB_.chainId.id;
    private final static int __ID_walletId = AccountInfoDB_.walletId.id;
    private final static int __ID_chainIdSort = AccountInfoDB_.chainIdSort.id;

    public AccountInfoDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AccountInfoDB_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AccountInfoDB entity) {
        // Id 0 means the entity was never stored.
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(AccountInfoDB entity) {
        String v1 = entity.getAccountId();
        long v2 = entity.getChainId();
        long v3 = entity.getWalletId();
        long[] v4 = entity.getChainIdSort();
        long key = entity.getId();
        // The array goes first with PUT_FLAG_FIRST, and the final call with PUT_FLAG_COMPLETE
        // finishes the object; a null chainIdSort sends id 0, so nothing is written for it.
        collectLongArray(cursor, 0, PUT_FLAG_FIRST,
                v4 != null ? __ID_chainIdSort : 0, v4);
        // The key is the entity id; 0 makes the store assign a new id. chainId and walletId are
        // always written, even when 0; every other slot passes id 0 and is unused.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v1 != null ? __ID_accountId : 0, v1,
                0, null,
                0, null,
                0, null,
                __ID_chainId, v2,
                __ID_walletId, v3,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the assigned id back makes the next put of the same object update its row
        // instead of adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Called by ObjectBox with each transaction's native cursor handle.
     */
    static final class Factory implements CursorFactory<AccountInfoDB> {
        @Override
        public Cursor<AccountInfoDB> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AccountInfoDBCursor(tx, cursor, boxStore);
        }
    }
}
