package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class DidGroupMaxLogIdCursor extends Cursor<DidGroupMaxLogId> {
    private static final DidGroupMaxLogId_.DidGroupMaxLogIdIdGetter ID_GETTER = DidGroupMaxLogId_.__ID_GETTER;

    private final static int __ID_groupId = DidGroupMaxLogId_.groupId.id;
    private final static int __ID_maxLogId = DidGroupMaxLogId_.maxLogId.id;

    public DidGroupMaxLogIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DidGroupMaxLogId_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DidGroupMaxLogId entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(DidGroupMaxLogId entity) {
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_groupId, entity.getGroupId(), __ID_maxLogId, entity.getMaxLogId(), 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<DidGroupMaxLogId> {
        @Override
        public Cursor<DidGroupMaxLogId> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DidGroupMaxLogIdCursor(tx, cursor, boxStore);
        }
    }
}
