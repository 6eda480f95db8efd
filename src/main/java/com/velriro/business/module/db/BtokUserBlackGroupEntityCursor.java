package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class BtokUserBlackGroupEntityCursor extends Cursor<BtokUserBlackGroupEntity> {
    private static final BtokUserBlackGroupEntity_.BtokUserBlackGroupEntityIdGetter ID_GETTER = BtokUserBlackGroupEntity_.__ID_GETTER;

    private final static int __ID_groupId = BtokUserBlackGroupEntity_.groupId.id;
    private final static int __ID_inBlackGroup = BtokUserBlackGroupEntity_.inBlackGroup.id;

    public BtokUserBlackGroupEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BtokUserBlackGroupEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BtokUserBlackGroupEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(BtokUserBlackGroupEntity entity) {
        Boolean inBlackGroup = entity.getInBlackGroup();
        int __id_inBlackGroup = inBlackGroup != null ? __ID_inBlackGroup : 0;
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_groupId, entity.getGroupId(), 0, 0, 0, 0,
                __id_inBlackGroup, __id_inBlackGroup != 0 && inBlackGroup ? 1 : 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<BtokUserBlackGroupEntity> {
        @Override
        public Cursor<BtokUserBlackGroupEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BtokUserBlackGroupEntityCursor(tx, cursor, boxStore);
        }
    }
}
