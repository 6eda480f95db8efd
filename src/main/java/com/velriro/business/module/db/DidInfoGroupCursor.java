package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class DidInfoGroupCursor extends Cursor<DidInfoGroup> {
    private static final DidInfoGroup_.DidInfoGroupIdGetter ID_GETTER = DidInfoGroup_.__ID_GETTER;

    private final static int __ID_didId = DidInfoGroup_.didId.id;
    private final static int __ID_groupId = DidInfoGroup_.groupId.id;

    public DidInfoGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DidInfoGroup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DidInfoGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(DidInfoGroup entity) {
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), __ID_groupId, entity.getGroupId(), 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<DidInfoGroup> {
        @Override
        public Cursor<DidInfoGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DidInfoGroupCursor(tx, cursor, boxStore);
        }
    }
}
