package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class PublicConfigEntityCursor extends Cursor<PublicConfigEntity> {
    private static final PublicConfigEntity_.PublicConfigEntityIdGetter ID_GETTER = PublicConfigEntity_.__ID_GETTER;

    private final static int __ID_configKey = PublicConfigEntity_.configKey.id;
    private final static int __ID_configValue = PublicConfigEntity_.configValue.id;

    public PublicConfigEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PublicConfigEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PublicConfigEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(PublicConfigEntity entity) {
        String configKey = entity.getConfigKey();
        int __id_configKey = configKey != null ? __ID_configKey : 0;
        String configValue = entity.getConfigValue();
        int __id_configValue = configValue != null ? __ID_configValue : 0;
        long __assignedId = collect400000(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_configKey, configKey, __id_configValue, configValue, 0, null, 0, null);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<PublicConfigEntity> {
        @Override
        public Cursor<PublicConfigEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PublicConfigEntityCursor(tx, cursor, boxStore);
        }
    }
}
