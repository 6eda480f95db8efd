package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class BlackGroupEntity_ implements EntityInfo<BlackGroupEntity> {

    public static final String __DB_NAME = "BlackGroupEntity";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "BlackGroupEntity";
    public static final Class<BlackGroupEntity> __ENTITY_CLASS = BlackGroupEntity.class;
    public static final CursorFactory<BlackGroupEntity> __CURSOR_FACTORY = new BlackGroupEntityCursor.Factory();

    static final BlackGroupEntityIdGetter __ID_GETTER = new BlackGroupEntityIdGetter();

    public final static BlackGroupEntity_ __INSTANCE = new BlackGroupEntity_();

    public final static Property<BlackGroupEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BlackGroupEntity> a = new Property<>(__INSTANCE, 1, 2, long.class, "a", false, "groupId");
    public final static Property<BlackGroupEntity> b = new Property<>(__INSTANCE, 2, 3, int.class, "b", false, "status");

    public final static Property<BlackGroupEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        a,
        b
    };

    public final static Property<BlackGroupEntity> __ID_PROPERTY = id;

    @Override
    public Class<BlackGroupEntity> getEntityClass() {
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
    public Property<BlackGroupEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlackGroupEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BlackGroupEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlackGroupEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BlackGroupEntityIdGetter implements IdGetter<BlackGroupEntity> {
        @Override
        public long getId(BlackGroupEntity object) {
            return object.getId();
        }
    }

}
