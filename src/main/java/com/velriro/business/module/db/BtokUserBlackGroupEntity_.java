package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class BtokUserBlackGroupEntity_ implements EntityInfo<BtokUserBlackGroupEntity> {

    public static final String __DB_NAME = "BtokUserBlackGroupEntity";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "BtokUserBlackGroupEntity";
    public static final Class<BtokUserBlackGroupEntity> __ENTITY_CLASS = BtokUserBlackGroupEntity.class;
    public static final CursorFactory<BtokUserBlackGroupEntity> __CURSOR_FACTORY = new BtokUserBlackGroupEntityCursor.Factory();

    static final BtokUserBlackGroupEntityIdGetter __ID_GETTER = new BtokUserBlackGroupEntityIdGetter();

    public final static BtokUserBlackGroupEntity_ __INSTANCE = new BtokUserBlackGroupEntity_();

    public final static Property<BtokUserBlackGroupEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BtokUserBlackGroupEntity> groupId = new Property<>(__INSTANCE, 1, 3, long.class, "groupId", false, "groupId");
    public final static Property<BtokUserBlackGroupEntity> inBlackGroup = new Property<>(__INSTANCE, 2, 4, Boolean.class, "inBlackGroup", false, "inBlackGroup");

    public final static Property<BtokUserBlackGroupEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        groupId,
        inBlackGroup
    };

    public final static Property<BtokUserBlackGroupEntity> __ID_PROPERTY = id;

    @Override
    public Class<BtokUserBlackGroupEntity> getEntityClass() {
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
    public Property<BtokUserBlackGroupEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BtokUserBlackGroupEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BtokUserBlackGroupEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BtokUserBlackGroupEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BtokUserBlackGroupEntityIdGetter implements IdGetter<BtokUserBlackGroupEntity> {
        @Override
        public long getId(BtokUserBlackGroupEntity object) {
            return object.getId();
        }
    }

}
