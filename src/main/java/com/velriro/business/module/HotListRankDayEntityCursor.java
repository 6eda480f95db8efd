/*
 * Maps HotListRankDayEntity objects onto ObjectBox storage calls inside a transaction. The nested
 * Factory builds one cursor per transaction, getId reads the key through the id getter shared with
 * HotListRankDayEntity_, and put flattens the entity's fields into a single native collect call.
 * Property ids are copied once from the metadata class into static fields, so put passes only
 * integers and values. After put, the id the store used is written back into the entity.
 */
package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class HotListRankDayEntityCursor extends Cursor<HotListRankDayEntity> {
    /**
     * Shared with the metadata class; it reports a null id as 0.
     */
    private static final HotListRankDayEntity_.HotListRankDayEntityIdGetter
            ID_GETTER = HotListRankDayEntity_.__ID_GETTER;

    /**
     * Each constant is the property id the store uses to match a value to its property; put passes
     * 0 instead of it when the value is null.
     */
    private final static int __ID_didId = HotListRankDayEntity_.didId.id;
    private final static int __ID_didShortName = HotListRankDayEntity_.didShortName.id;
    private final static int __ID_lastPoint = HotListRankDayEntity_.lastPoint.id;
    private final static int __ID_logoUrl = HotListRankDayEntity_.logoUrl.id;
    private final static int __ID_nowPoint = HotListRankDayEntity_.nowPoint.id;

    public HotListRankDayEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HotListRankDayEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(HotListRankDayEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID
     */
    @Override
    public long put(HotListRankDayEntity entity) {
        Long id = entity.getId();

        String didShortName = entity.getDidShortName();
        // A null string gets property id 0, so that slot carries no value and the property is left
        // unset.
        int __id2 = didShortName != null ? __ID_didShortName : 0;

        String logoUrl = entity.getLogoUrl();
        int __id5 = logoUrl != null ? __ID_logoUrl : 0;

        Long lastPoint = entity.getLastPoint();
        // The same check guards the ternary in the collect call, so a null Long is never unboxed,
        // which would throw NullPointerException.
        int __id4 = lastPoint != null ? __ID_lastPoint : 0;

        Long nowPoint = entity.getNowPoint();
        int __id6 = nowPoint != null ? __ID_nowPoint : 0;

        // Unused slots are passed as id 0 with null or zero values. didId is a primitive int and
        // is always written. A null entity id is sent as 0, which asks ObjectBox to assign a new
        // id, and the returned value is the id actually stored.
        long __assignedId = collect313311(cursor, id != null ? id : 0, 3,
                __id2, didShortName,
                __id5, logoUrl, 0, null,
                0, null,
                __id4, __id4 != 0 ? lastPoint : 0,
                __id6, __id6 != 0 ? nowPoint : 0,
                __ID_didId, entity.getDidId(), 0, 0, 0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);

        // Writing the id back means a later put of the same object updates that record instead of
        // inserting another.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<HotListRankDayEntity> {
        @Override
        public Cursor<HotListRankDayEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HotListRankDayEntityCursor(tx, cursor, boxStore);
        }
    }
}
