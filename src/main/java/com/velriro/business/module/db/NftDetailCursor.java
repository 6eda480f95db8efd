package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class NftDetailCursor extends Cursor<NftDetail> {
    private static final NftDetail_.NftDetailIdGetter ID_GETTER = NftDetail_.__ID_GETTER;

    private final static int __ID_didId = NftDetail_.didId.id;
    private final static int __ID_didFullName = NftDetail_.didFullName.id;
    private final static int __ID_didInfoStatus = NftDetail_.didInfoStatus.id;
    private final static int __ID_didName = NftDetail_.didName.id;
    private final static int __ID_logoUrl = NftDetail_.logoUrl.id;
    private final static int __ID_topSwitch = NftDetail_.topSwitch.id;
    private final static int __ID_weight = NftDetail_.weight.id;

    public NftDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, NftDetail_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(NftDetail entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(NftDetail entity) {
        String didFullName = entity.getDidFullName();
        int __id_didFullName = didFullName != null ? __ID_didFullName : 0;
        String didInfoStatus = entity.getDidInfoStatus();
        int __id_didInfoStatus = didInfoStatus != null ? __ID_didInfoStatus : 0;
        String didName = entity.getDidName();
        int __id_didName = didName != null ? __ID_didName : 0;
        String logoUrl = entity.getLogoUrl();
        int __id_logoUrl = logoUrl != null ? __ID_logoUrl : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_didFullName, didFullName, __id_didInfoStatus, didInfoStatus, __id_didName, didName, __id_logoUrl, logoUrl);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), 0, 0, 0, 0,
                __ID_topSwitch, (entity.getTopSwitch() ? 1 : 0), __ID_weight, entity.getWeight(), 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<NftDetail> {
        @Override
        public Cursor<NftDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new NftDetailCursor(tx, cursor, boxStore);
        }
    }
}
