package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class BtokUserBlackGroupMaxIdEntity_ implements EntityInfo<BtokUserBlackGroupMaxIdEntity> {

    public static final String __DB_NAME = "BtokUserBlackGroupMaxIdEntity";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "BtokUserBlackGroupMaxIdEntity";
    public static final Class<BtokUserBlackGroupMaxIdEntity> __ENTITY_CLASS = BtokUserBlackGroupMaxIdEntity.class;
    public static final CursorFactory<BtokUserBlackGroupMaxIdEntity> __CURSOR_FACTORY = new BtokUserBlackGroupMaxIdEntityCursor.Factory();

    static final BtokUserBlackGroupMaxIdEntityIdGetter __ID_GETTER = new BtokUserBlackGroupMaxIdEntityIdGetter();

    public final static BtokUserBlackGroupMaxIdEntity_ __INSTANCE = new BtokUserBlackGroupMaxIdEntity_();

    public final static Property<BtokUserBlackGroupMaxIdEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BtokUserBlackGroupMaxIdEntity> maxId = new Property<>(__INSTANCE, 1, 2, long.class, "maxId", false, "maxId");
    public final static Property<BtokUserBlackGroupMaxIdEntity> lastTime = new Property<>(__INSTANCE, 2, 3, Long.class, "lastTime", false, "lastTime");

    public final static Property<BtokUserBlackGroupMaxIdEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        maxId,
        lastTime
    };

    public final static Property<BtokUserBlackGroupMaxIdEntity> __ID_PROPERTY = id;

    @Override
    public Class<BtokUserBlackGroupMaxIdEntity> getEntityClass() {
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
    public Property<BtokUserBlackGroupMaxIdEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BtokUserBlackGroupMaxIdEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BtokUserBlackGroupMaxIdEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BtokUserBlackGroupMaxIdEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BtokUserBlackGroupMaxIdEntityIdGetter implements IdGetter<BtokUserBlackGroupMaxIdEntity> {
        @Override
        public long getId(BtokUserBlackGroupMaxIdEntity object) {
            return object.getId();
        }
    }

}
