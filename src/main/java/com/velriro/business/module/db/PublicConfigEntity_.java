package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class PublicConfigEntity_ implements EntityInfo<PublicConfigEntity> {

    public static final String __DB_NAME = "PublicConfigEntity";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "PublicConfigEntity";
    public static final Class<PublicConfigEntity> __ENTITY_CLASS = PublicConfigEntity.class;
    public static final CursorFactory<PublicConfigEntity> __CURSOR_FACTORY = new PublicConfigEntityCursor.Factory();

    static final PublicConfigEntityIdGetter __ID_GETTER = new PublicConfigEntityIdGetter();

    public final static PublicConfigEntity_ __INSTANCE = new PublicConfigEntity_();

    public final static Property<PublicConfigEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<PublicConfigEntity> configKey = new Property<>(__INSTANCE, 1, 2, String.class, "configKey", false, "configKey");
    public final static Property<PublicConfigEntity> configValue = new Property<>(__INSTANCE, 2, 3, String.class, "configValue", false, "configValue");

    public final static Property<PublicConfigEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        configKey,
        configValue
    };

    public final static Property<PublicConfigEntity> __ID_PROPERTY = id;

    @Override
    public Class<PublicConfigEntity> getEntityClass() {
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
    public Property<PublicConfigEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<PublicConfigEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<PublicConfigEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<PublicConfigEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class PublicConfigEntityIdGetter implements IdGetter<PublicConfigEntity> {
        @Override
        public long getId(PublicConfigEntity object) {
            return object.getId();
        }
    }

}
