package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class BlackGroupEntityCursor extends Cursor<BlackGroupEntity> {
    private static final BlackGroupEntity_.BlackGroupEntityIdGetter ID_GETTER = BlackGroupEntity_.__ID_GETTER;

    private final static int __ID_a = BlackGroupEntity_.a.id;
    private final static int __ID_b = BlackGroupEntity_.b.id;

    public BlackGroupEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BlackGroupEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BlackGroupEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(BlackGroupEntity entity) {
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_a, entity.getA(), 0, 0, 0, 0,
                __ID_b, entity.getB(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<BlackGroupEntity> {
        @Override
        public Cursor<BlackGroupEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BlackGroupEntityCursor(tx, cursor, boxStore);
        }
    }
}
