package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class DidGroupMaxLogId_ implements EntityInfo<DidGroupMaxLogId> {

    public static final String __DB_NAME = "DidGroupMaxLogId";
    public static final int __ENTITY_ID = 13;
    public static final String __ENTITY_NAME = "DidGroupMaxLogId";
    public static final Class<DidGroupMaxLogId> __ENTITY_CLASS = DidGroupMaxLogId.class;
    public static final CursorFactory<DidGroupMaxLogId> __CURSOR_FACTORY = new DidGroupMaxLogIdCursor.Factory();

    static final DidGroupMaxLogIdIdGetter __ID_GETTER = new DidGroupMaxLogIdIdGetter();

    public final static DidGroupMaxLogId_ __INSTANCE = new DidGroupMaxLogId_();

    public final static Property<DidGroupMaxLogId> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DidGroupMaxLogId> groupId = new Property<>(__INSTANCE, 1, 2, long.class, "groupId", false, "groupId");
    public final static Property<DidGroupMaxLogId> maxLogId = new Property<>(__INSTANCE, 2, 3, long.class, "maxLogId", false, "maxLogId");

    public final static Property<DidGroupMaxLogId>[] __ALL_PROPERTIES = new Property[] {
        id,
        groupId,
        maxLogId
    };

    public final static Property<DidGroupMaxLogId> __ID_PROPERTY = id;

    @Override
    public Class<DidGroupMaxLogId> getEntityClass() {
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
    public Property<DidGroupMaxLogId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DidGroupMaxLogId> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DidGroupMaxLogId> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DidGroupMaxLogId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DidGroupMaxLogIdIdGetter implements IdGetter<DidGroupMaxLogId> {
        @Override
        public long getId(DidGroupMaxLogId object) {
            return object.getId();
        }
    }

}
