/*
 * Writes DidUserWallet objects to ObjectBox as a three-call native chain: one string call, then
 * two long/int calls, because four longs exceed one call's three long slots. The nested factory
 * makes one cursor per native handle. Property ids and the ID getter come from DidUserWallet_, and
 * the ID the store assigns is copied back onto the object.
 */
package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class DidUserWalletCursor extends Cursor<DidUserWallet> {
    private static final DidUserWallet_.DidUserWalletIdGetter ID_GETTER = DidUserWallet_.__ID_GETTER;

    private final static int __ID_didId = DidUserWallet_.didId.id;
    private final static int __ID_balance = DidUserWallet_.balance.id;
    private final static int __ID_enableWear = DidUserWallet_.enableWear.id;
    private final static int __ID_userTgId = DidUserWallet_.userTgId.id;
    private final static int __ID_balanceOrigin = DidUserWallet_.balanceOrigin.id;
    private final static int __ID_balanceDecimal = DidUserWallet_.balanceDecimal.id;

    public DidUserWalletCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DidUserWallet_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DidUserWallet entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(DidUserWallet entity) {
        Long didId = entity.getDidId();
        int __id_didId = didId != null ? __ID_didId : 0;
        String balance = entity.getBalance();
        int __id_balance = balance != null ? __ID_balance : 0;
        Boolean enableWear = entity.getEnableWear();
        int __id_enableWear = enableWear != null ? __ID_enableWear : 0;
        Long userTgId = entity.getUserTgId();
        int __id_userTgId = userTgId != null ? __ID_userTgId : 0;
        Long balanceOrigin = entity.getBalanceOrigin();
        int __id_balanceOrigin = balanceOrigin != null ? __ID_balanceOrigin : 0;
        Long balanceDecimal = entity.getBalanceDecimal();
        int __id_balanceDecimal = balanceDecimal != null ? __ID_balanceDecimal : 0;
        // Starts the chain with FIRST and ID 0. Only balance is a string, so the other three slots
        // stay empty.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_balance, balance, 0, null, 0, null, 0, null);
        // This middle link, with ID 0 and no flags, fills the three long slots with didId,
        // userTgId and balanceOrigin and its return value is not used. It also puts enableWear in
        // the first int slot as 1 or 0, where the && tests the id first so a null is never
        // unboxed. Example: enableWear true sends (4, 1).
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                __id_didId, __id_didId != 0 ? didId : 0, __id_userTgId, __id_userTgId != 0 ? userTgId : 0, __id_balanceOrigin, __id_balanceOrigin != 0 ? balanceOrigin : 0,
                __id_enableWear, __id_enableWear != 0 && enableWear ? 1 : 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // balanceDecimal is the fourth long, so it rides the closing call. That call carries
        // COMPLETE and the real ID (0 when new) and returns the assigned ID. Example:
        // balanceDecimal 2 sends (7, 2).
        long __assignedId = collect313311(cursor, ID_GETTER.getId(entity), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __id_balanceDecimal, __id_balanceDecimal != 0 ? balanceDecimal : 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        // Keeps the object tied to its row so that a later put updates it.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<DidUserWallet> {
        @Override
        public Cursor<DidUserWallet> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DidUserWalletCursor(tx, cursor, boxStore);
        }
    }
}
