package com.velriro.business.db.ace;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class AceGroupDbEntityCursor extends Cursor<AceGroupDbEntity> {
    private static final AceGroupDbEntity_.AceGroupDbEntityIdGetter ID_GETTER = AceGroupDbEntity_.__ID_GETTER;

    private final static int __ID_groupId = AceGroupDbEntity_.groupId.id;
    private final static int __ID_channelInviteKey = AceGroupDbEntity_.channelInviteKey.id;
    private final static int __ID_collect = AceGroupDbEntity_.collect.id;

    public AceGroupDbEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AceGroupDbEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AceGroupDbEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(AceGroupDbEntity entity) {
        String channelInviteKey = entity.getChannelInviteKey();
        int __id_channelInviteKey = channelInviteKey != null ? __ID_channelInviteKey : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_channelInviteKey, channelInviteKey, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_groupId, entity.getGroupId(), 0, 0, 0, 0,
                __ID_collect, (entity.getCollect() ? 1 : 0), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<AceGroupDbEntity> {
        @Override
        public Cursor<AceGroupDbEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AceGroupDbEntityCursor(tx, cursor, boxStore);
        }
    }
}
