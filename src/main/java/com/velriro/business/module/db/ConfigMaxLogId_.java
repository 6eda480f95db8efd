package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class ConfigMaxLogId_ implements EntityInfo<ConfigMaxLogId> {

    public static final String __DB_NAME = "ConfigMaxLogId";
    public static final int __ENTITY_ID = 46;
    public static final String __ENTITY_NAME = "ConfigMaxLogId";
    public static final Class<ConfigMaxLogId> __ENTITY_CLASS = ConfigMaxLogId.class;
    public static final CursorFactory<ConfigMaxLogId> __CURSOR_FACTORY = new ConfigMaxLogIdCursor.Factory();

    static final ConfigMaxLogIdIdGetter __ID_GETTER = new ConfigMaxLogIdIdGetter();

    public final static ConfigMaxLogId_ __INSTANCE = new ConfigMaxLogId_();

    public final static Property<ConfigMaxLogId> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ConfigMaxLogId> maxLogId = new Property<>(__INSTANCE, 1, 2, long.class, "maxLogId", false, "maxLogId");

    public final static Property<ConfigMaxLogId>[] __ALL_PROPERTIES = new Property[] {
        id,
        maxLogId
    };

    public final static Property<ConfigMaxLogId> __ID_PROPERTY = id;

    @Override
    public Class<ConfigMaxLogId> getEntityClass() {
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
    public Property<ConfigMaxLogId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConfigMaxLogId> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConfigMaxLogId> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConfigMaxLogId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class ConfigMaxLogIdIdGetter implements IdGetter<ConfigMaxLogId> {
        @Override
        public long getId(ConfigMaxLogId object) {
            return object.getId();
        }
    }

}
