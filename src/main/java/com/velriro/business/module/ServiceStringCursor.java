package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class ServiceStringCursor extends Cursor<ServiceString> {
    private static final ServiceString_.ServiceStringIdGetter ID_GETTER = ServiceString_.__ID_GETTER;

    private final static int __ID_hostName = ServiceString_.hostName.id;

    public ServiceStringCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ServiceString_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ServiceString entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID
     */
    @Override
    public long put(ServiceString entity) {
        String hostName = entity.getHostName();
        int __id2 = hostName != null ? __ID_hostName : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, hostName, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<ServiceString> {
        @Override
        public Cursor<ServiceString> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ServiceStringCursor(tx, cursor, boxStore);
        }
    }
}
