/*
 * Saves UserCoinDb entities and their single CoinDB relation through ObjectBox's native cursor.
 * put attaches the store and puts the coin target first when it still needs saving. It then sends
 * seven strings, the relation's target id, a boolean and an int over two native calls, and writes
 * the returned id back onto the entity. The Factory lets UserCoinDb_ create this cursor for a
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
public final class UserCoinDbCursor extends Cursor<UserCoinDb> {
    private static final UserCoinDb_.UserCoinDbIdGetter ID_GETTER = UserCoinDb_.__ID_GETTER;

    private final static int __ID_coinAddress = UserCoinDb_.coinAddress.id;
    private final static int __ID_balance = UserCoinDb_.balance.id;
    private final static int __ID_legalBalance = UserCoinDb_.legalBalance.id;
    private final static int __ID_priceUsd = UserCoinDb_.priceUsd.id;
    private final static int __ID_added = UserCoinDb_.added.id;
    private final static int __ID_sort = UserCoinDb_.sort.id;
    private final static int __ID_iconPath = UserCoinDb_.iconPath.id;
    private final static int __ID_symbol = UserCoinDb_.symbol.id;
    private final static int __ID_balanceString = UserCoinDb_.balanceString.id;
    private final static int __ID_coinId = UserCoinDb_.coinId.id;

    public UserCoinDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserCoinDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserCoinDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(UserCoinDb entity) {
        // Gives the entity's coin relation access to the store it was written to.
        entity.__boxStore = boxStoreForEntities;
        // Matters for entities built with UserCoinDb's secondary constructor, whose coin target is
        // a fresh copy with id 0. That copy is put here in the same transaction, so the relation
        // gets a real id.
        if (entity.getCoin().internalRequiresPutTarget()) {
            Cursor<CoinDB> targetCursor = getRelationTargetCursor(CoinDB.class);
            try {
                entity.getCoin().internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String v1 = entity.getCoinAddress();
        String v2 = entity.getBalance();
        String v3 = entity.getLegalBalance();
        String v4 = entity.getPriceUsd();
        boolean v5 = entity.getAdded();
        int v6 = entity.getSort();
        String v7 = entity.getIconPath();
        String v8 = entity.getSymbol();
        String v9 = entity.getBalanceString();
        // Read after the target put, so a copied coin yields its newly assigned id instead of 0.
        long v10 = entity.getCoin().getTargetId();
        long key = entity.getId();
        // Four strings open the put with PUT_FLAG_FIRST and key 0; the key and PUT_FLAG_COMPLETE
        // go with the second call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_coinAddress : 0, v1,
                v2 != null ? __ID_balance : 0, v2,
                v3 != null ? __ID_legalBalance : 0, v3,
                v4 != null ? __ID_priceUsd : 0, v4);
        // Sends the remaining three strings, skipping iconPath when null. coinId is the first
        // long, added goes as 1 or 0 and sort as an int, so added true and sort 3 send 1 and 3.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v7 != null ? __ID_iconPath : 0, v7,
                v8 != null ? __ID_symbol : 0, v8,
                v9 != null ? __ID_balanceString : 0, v9,
                0, null,
                __ID_coinId, v10,
                0, 0,
                0, 0,
                __ID_added, v5 ? 1 : 0,
                __ID_sort, v6,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Keeps a later put of the same object on its existing row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserCoinDb> {
        @Override
        public Cursor<UserCoinDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCoinDbCursor(tx, cursor, boxStore);
        }
    }
}
