package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class NftUserImageCursor extends Cursor<NftUserImage> {
    private static final NftUserImage_.NftUserImageIdGetter ID_GETTER = NftUserImage_.__ID_GETTER;

    private final static int __ID_tgId = NftUserImage_.tgId.id;
    private final static int __ID_imageId = NftUserImage_.imageId.id;

    public NftUserImageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NftUserImage_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(NftUserImage entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(NftUserImage entity) {
        long __assignedId = collect313311(cursor, entity.getOId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_tgId, entity.getTgId(), __ID_imageId, entity.getImageId(), 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setOId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<NftUserImage> {
        @Override
        public Cursor<NftUserImage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NftUserImageCursor(tx, cursor, boxStore);
        }
    }
}
