package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class BtokUserInfoEntity_ implements EntityInfo<BtokUserInfoEntity> {

    public static final String __DB_NAME = "BtokUserInfoEntity";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "BtokUserInfoEntity";
    public static final Class<BtokUserInfoEntity> __ENTITY_CLASS = BtokUserInfoEntity.class;
    public static final CursorFactory<BtokUserInfoEntity> __CURSOR_FACTORY = new BtokUserInfoEntityCursor.Factory();

    static final BtokUserInfoEntityIdGetter __ID_GETTER = new BtokUserInfoEntityIdGetter();

    public final static BtokUserInfoEntity_ __INSTANCE = new BtokUserInfoEntity_();

    public final static Property<BtokUserInfoEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BtokUserInfoEntity> tgId = new Property<>(__INSTANCE, 1, 2, long.class, "tgId", false, "tgId");
    public final static Property<BtokUserInfoEntity> nationCode = new Property<>(__INSTANCE, 2, 5, String.class, "nationCode", false, "nationCode");
    public final static Property<BtokUserInfoEntity> phone = new Property<>(__INSTANCE, 3, 3, String.class, "phone", false, "phone");
    public final static Property<BtokUserInfoEntity> token = new Property<>(__INSTANCE, 4, 4, String.class, "token", false, "token");

    public final static Property<BtokUserInfoEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        tgId,
        nationCode,
        phone,
        token
    };

    public final static Property<BtokUserInfoEntity> __ID_PROPERTY = id;

    @Override
    public Class<BtokUserInfoEntity> getEntityClass() {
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
    public Property<BtokUserInfoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BtokUserInfoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BtokUserInfoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BtokUserInfoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BtokUserInfoEntityIdGetter implements IdGetter<BtokUserInfoEntity> {
        @Override
        public long getId(BtokUserInfoEntity object) {
            return object.getId();
        }
    }

}
