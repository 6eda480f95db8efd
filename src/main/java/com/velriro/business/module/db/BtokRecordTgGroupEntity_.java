package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class BtokRecordTgGroupEntity_ implements EntityInfo<BtokRecordTgGroupEntity> {

    public static final String __DB_NAME = "BtokRecordTgGroupEntity";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "BtokRecordTgGroupEntity";
    public static final Class<BtokRecordTgGroupEntity> __ENTITY_CLASS = BtokRecordTgGroupEntity.class;
    public static final CursorFactory<BtokRecordTgGroupEntity> __CURSOR_FACTORY = new BtokRecordTgGroupEntityCursor.Factory();

    static final BtokRecordTgGroupEntityIdGetter __ID_GETTER = new BtokRecordTgGroupEntityIdGetter();

    public final static BtokRecordTgGroupEntity_ __INSTANCE = new BtokRecordTgGroupEntity_();

    public final static Property<BtokRecordTgGroupEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BtokRecordTgGroupEntity> groupId = new Property<>(__INSTANCE, 1, 2, long.class, "groupId", false, "groupId");

    public final static Property<BtokRecordTgGroupEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        groupId
    };

    public final static Property<BtokRecordTgGroupEntity> __ID_PROPERTY = id;

    @Override
    public Class<BtokRecordTgGroupEntity> getEntityClass() {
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
    public Property<BtokRecordTgGroupEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BtokRecordTgGroupEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BtokRecordTgGroupEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BtokRecordTgGroupEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BtokRecordTgGroupEntityIdGetter implements IdGetter<BtokRecordTgGroupEntity> {
        @Override
        public long getId(BtokRecordTgGroupEntity object) {
            return object.getId();
        }
    }

}
