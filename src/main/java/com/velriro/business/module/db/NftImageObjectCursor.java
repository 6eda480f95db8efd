package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class NftImageObjectCursor extends Cursor<NftImageObject> {
    private static final NftImageObject_.NftImageObjectIdGetter ID_GETTER = NftImageObject_.__ID_GETTER;

    private final static int __ID_id = NftImageObject_.id.id;
    private final static int __ID_image = NftImageObject_.image.id;

    public NftImageObjectCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NftImageObject_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(NftImageObject entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(NftImageObject entity) {
        String image = entity.getImage();
        int __id_image = image != null ? __ID_image : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_image, image, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getOId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_id, entity.getId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setOId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<NftImageObject> {
        @Override
        public Cursor<NftImageObject> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NftImageObjectCursor(tx, cursor, boxStore);
        }
    }
}
