package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class ServiceHostEntityCursor extends Cursor<ServiceHostEntity> {
    private static final ServiceHostEntity_.ServiceHostEntityIdGetter ID_GETTER = ServiceHostEntity_.__ID_GETTER;

    private final static int __ID_weight = ServiceHostEntity_.weight.id;

    public ServiceHostEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServiceHostEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ServiceHostEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID, then writes the changes of its lists.
     */
    @Override
    public long put(ServiceHostEntity entity) {
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_weight, entity.getWeight(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);
        entity.__boxStore = boxStoreForEntities;
        checkApplyToManyToDb(entity.getBaseUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getActivityBaseUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getCmsDetailUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getSocket(), ServiceString.class);
        checkApplyToManyToDb(entity.getLiveBaseUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getBaseSocket(), ServiceString.class);
        checkApplyToManyToDb(entity.getCmsBaseUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getApplyLive(), ServiceString.class);
        checkApplyToManyToDb(entity.getTrendsUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getFeiXHUrl(), ServiceString.class);
        checkApplyToManyToDb(entity.getFeiXHUrlEn(), ServiceString.class);
        checkApplyToManyToDb(entity.getOfficialUrl(), ServiceString.class);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<ServiceHostEntity> {
        @Override
        public Cursor<ServiceHostEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ServiceHostEntityCursor(tx, cursor, boxStore);
        }
    }
}
