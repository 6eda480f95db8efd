package com.velriro.business.module.coin;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class CoinDetailCursor extends Cursor<CoinDetail> {
    private static final CoinDetail_.CoinDetailIdGetter ID_GETTER = CoinDetail_.__ID_GETTER;

    private final static int __ID_name = CoinDetail_.name.id;
    private final static int __ID_fullName = CoinDetail_.fullName.id;
    private final static int __ID_chainName = CoinDetail_.chainName.id;
    private final static int __ID_chain = CoinDetail_.chain.id;
    private final static int __ID_tokenDecimal = CoinDetail_.tokenDecimal.id;
    private final static int __ID_logo = CoinDetail_.logo.id;

    public CoinDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CoinDetail_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CoinDetail entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(CoinDetail entity) {
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String fullName = entity.getFullName();
        int __id_fullName = fullName != null ? __ID_fullName : 0;
        String chainName = entity.getChainName();
        int __id_chainName = chainName != null ? __ID_chainName : 0;
        String chain = entity.getChain();
        int __id_chain = chain != null ? __ID_chain : 0;
        String logo = entity.getLogo();
        int __id_logo = logo != null ? __ID_logo : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_name, name, __id_fullName, fullName, __id_chainName, chainName, __id_chain, chain);
        collect400000(cursor, 0, 0,
                __id_logo, logo, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_tokenDecimal, entity.getTokenDecimal(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<CoinDetail> {
        @Override
        public Cursor<CoinDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoinDetailCursor(tx, cursor, boxStore);
        }
    }
}
