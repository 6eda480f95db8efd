package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class RedPacketCoverCursor extends Cursor<RedPacketCover> {
    private static final RedPacketCover_.RedPacketCoverIdGetter ID_GETTER = RedPacketCover_.__ID_GETTER;

    private final static int __ID_imageUrl = RedPacketCover_.imageUrl.id;
    private final static int __ID_scene = RedPacketCover_.scene.id;
    private final static int __ID_startTime = RedPacketCover_.startTime.id;
    private final static int __ID_endTime = RedPacketCover_.endTime.id;

    public RedPacketCoverCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RedPacketCover_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RedPacketCover entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(RedPacketCover entity) {
        String imageUrl = entity.getImageUrl();
        int __id_imageUrl = imageUrl != null ? __ID_imageUrl : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_imageUrl, imageUrl, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_startTime, entity.getStartTime(), __ID_endTime, entity.getEndTime(), 0, 0,
                __ID_scene, entity.getScene(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<RedPacketCover> {
        @Override
        public Cursor<RedPacketCover> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RedPacketCoverCursor(tx, cursor, boxStore);
        }
    }
}
