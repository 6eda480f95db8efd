package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class BtokUserBlackGroupMaxIdEntityCursor extends Cursor<BtokUserBlackGroupMaxIdEntity> {
    private static final BtokUserBlackGroupMaxIdEntity_.BtokUserBlackGroupMaxIdEntityIdGetter ID_GETTER = BtokUserBlackGroupMaxIdEntity_.__ID_GETTER;

    private final static int __ID_maxId = BtokUserBlackGroupMaxIdEntity_.maxId.id;
    private final static int __ID_lastTime = BtokUserBlackGroupMaxIdEntity_.lastTime.id;

    public BtokUserBlackGroupMaxIdEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BtokUserBlackGroupMaxIdEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BtokUserBlackGroupMaxIdEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(BtokUserBlackGroupMaxIdEntity entity) {
        Long lastTime = entity.getLastTime();
        int __id_lastTime = lastTime != null ? __ID_lastTime : 0;
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_maxId, entity.getMaxId(), __id_lastTime, __id_lastTime != 0 ? lastTime : 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<BtokUserBlackGroupMaxIdEntity> {
        @Override
        public Cursor<BtokUserBlackGroupMaxIdEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BtokUserBlackGroupMaxIdEntityCursor(tx, cursor, boxStore);
        }
    }
}
