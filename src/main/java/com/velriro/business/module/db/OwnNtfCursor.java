package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class OwnNtfCursor extends Cursor<OwnNtf> {
    private static final OwnNtf_.OwnNtfIdGetter ID_GETTER = OwnNtf_.__ID_GETTER;

    private final static int __ID_didId = OwnNtf_.didId.id;
    private final static int __ID_enableWear = OwnNtf_.enableWear.id;
    private final static int __ID_imageId = OwnNtf_.imageId.id;
    private final static int __ID_tokenId = OwnNtf_.tokenId.id;
    private final static int __ID_didIdAndTokenid = OwnNtf_.didIdAndTokenid.id;

    public OwnNtfCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, OwnNtf_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(OwnNtf entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(OwnNtf entity) {
        String imageId = entity.getImageId();
        int __id_imageId = imageId != null ? __ID_imageId : 0;
        String tokenId = entity.getTokenId();
        int __id_tokenId = tokenId != null ? __ID_tokenId : 0;
        String didIdAndTokenid = entity.getDidIdAndTokenid();
        int __id_didIdAndTokenid = didIdAndTokenid != null ? __ID_didIdAndTokenid : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_imageId, imageId, __id_tokenId, tokenId, __id_didIdAndTokenid, didIdAndTokenid, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), 0, 0, 0, 0,
                __ID_enableWear, (entity.getEnableWear() ? 1 : 0), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<OwnNtf> {
        @Override
        public Cursor<OwnNtf> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new OwnNtfCursor(tx, cursor, boxStore);
        }
    }
}
