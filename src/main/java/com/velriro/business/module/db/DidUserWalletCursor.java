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
        String balance = entity.getBalance();
        int __id_balance = balance != null ? __ID_balance : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_balance, balance, 0, null, 0, null, 0, null);
        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), __ID_userTgId, entity.getUserTgId(), __ID_balanceOrigin, entity.getBalanceOrigin(),
                __ID_enableWear, (entity.getEnableWear() ? 1 : 0), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_balanceDecimal, entity.getBalanceDecimal(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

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
