package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class UserAddressCursor extends Cursor<UserAddress> {
    private static final UserAddress_.UserAddressIdGetter ID_GETTER = UserAddress_.__ID_GETTER;

    private final static int __ID_address = UserAddress_.address.id;
    private final static int __ID_addressStatus = UserAddress_.addressStatus.id;
    private final static int __ID_createTime = UserAddress_.createTime.id;

    public UserAddressCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserAddress_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserAddress entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(UserAddress entity) {
        String address = entity.getAddress();
        int __id_address = address != null ? __ID_address : 0;
        String addressStatus = entity.getAddressStatus();
        int __id_addressStatus = addressStatus != null ? __ID_addressStatus : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_address, address, __id_addressStatus, addressStatus, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_createTime, entity.getCreateTime(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<UserAddress> {
        @Override
        public Cursor<UserAddress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserAddressCursor(tx, cursor, boxStore);
        }
    }
}
