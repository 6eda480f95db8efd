package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class BtokUserInfoEntityCursor extends Cursor<BtokUserInfoEntity> {
    private static final BtokUserInfoEntity_.BtokUserInfoEntityIdGetter ID_GETTER = BtokUserInfoEntity_.__ID_GETTER;

    private final static int __ID_tgId = BtokUserInfoEntity_.tgId.id;
    private final static int __ID_nationCode = BtokUserInfoEntity_.nationCode.id;
    private final static int __ID_phone = BtokUserInfoEntity_.phone.id;
    private final static int __ID_token = BtokUserInfoEntity_.token.id;

    public BtokUserInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BtokUserInfoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BtokUserInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(BtokUserInfoEntity entity) {
        String nationCode = entity.getNationCode();
        int __id_nationCode = nationCode != null ? __ID_nationCode : 0;
        String phone = entity.getPhone();
        int __id_phone = phone != null ? __ID_phone : 0;
        String token = entity.getToken();
        int __id_token = token != null ? __ID_token : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_nationCode, nationCode, __id_phone, phone, __id_token, token, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_tgId, entity.getTgId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<BtokUserInfoEntity> {
        @Override
        public Cursor<BtokUserInfoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BtokUserInfoEntityCursor(tx, cursor, boxStore);
        }
    }
}
