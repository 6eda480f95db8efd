package com.velriro.business.db.ace;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class AceMessageDbEntityCursor extends Cursor<AceMessageDbEntity> {
    private static final AceMessageDbEntity_.AceMessageDbEntityIdGetter ID_GETTER = AceMessageDbEntity_.__ID_GETTER;

    private final static int __ID_id = AceMessageDbEntity_.id.id;
    private final static int __ID_message = AceMessageDbEntity_.message.id;
    private final static int __ID_timestamp = AceMessageDbEntity_.timestamp.id;
    private final static int __ID_coinDisplayName = AceMessageDbEntity_.coinDisplayName.id;
    private final static int __ID_type = AceMessageDbEntity_.type.id;

    public AceMessageDbEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AceMessageDbEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AceMessageDbEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(AceMessageDbEntity entity) {
        String message = entity.getMessage();
        int __id_message = message != null ? __ID_message : 0;
        String coinDisplayName = entity.getCoinDisplayName();
        int __id_coinDisplayName = coinDisplayName != null ? __ID_coinDisplayName : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_message, message, __id_coinDisplayName, coinDisplayName, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getIdSelf(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_timestamp, entity.getTimestamp(), 0, 0, 0, 0,
                __ID_id, entity.getId(), __ID_type, entity.getType(), 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setIdSelf(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<AceMessageDbEntity> {
        @Override
        public Cursor<AceMessageDbEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AceMessageDbEntityCursor(tx, cursor, boxStore);
        }
    }
}
