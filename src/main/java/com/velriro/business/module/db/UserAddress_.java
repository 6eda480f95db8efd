package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class UserAddress_ implements EntityInfo<UserAddress> {

    public static final String __DB_NAME = "UserAddress";
    public static final int __ENTITY_ID = 18;
    public static final String __ENTITY_NAME = "UserAddress";
    public static final Class<UserAddress> __ENTITY_CLASS = UserAddress.class;
    public static final CursorFactory<UserAddress> __CURSOR_FACTORY = new UserAddressCursor.Factory();

    static final UserAddressIdGetter __ID_GETTER = new UserAddressIdGetter();

    public final static UserAddress_ __INSTANCE = new UserAddress_();

    public final static Property<UserAddress> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserAddress> address = new Property<>(__INSTANCE, 1, 5, String.class, "address", false, "address");
    public final static Property<UserAddress> addressStatus = new Property<>(__INSTANCE, 2, 3, String.class, "addressStatus", false, "addressStatus");
    public final static Property<UserAddress> createTime = new Property<>(__INSTANCE, 3, 4, long.class, "createTime", false, "createTime");

    public final static Property<UserAddress>[] __ALL_PROPERTIES = new Property[] {
        id,
        address,
        addressStatus,
        createTime
    };

    public final static Property<UserAddress> __ID_PROPERTY = id;

    @Override
    public Class<UserAddress> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UserAddress>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserAddress> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserAddress> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserAddress> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UserAddressIdGetter implements IdGetter<UserAddress> {
        @Override
        public long getId(UserAddress object) {
            return object.getId();
        }
    }

}
