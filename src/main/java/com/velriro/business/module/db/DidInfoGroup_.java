package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class DidInfoGroup_ implements EntityInfo<DidInfoGroup> {

    public static final String __DB_NAME = "DidInfoGroup";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "DidInfoGroup";
    public static final Class<DidInfoGroup> __ENTITY_CLASS = DidInfoGroup.class;
    public static final CursorFactory<DidInfoGroup> __CURSOR_FACTORY = new DidInfoGroupCursor.Factory();

    static final DidInfoGroupIdGetter __ID_GETTER = new DidInfoGroupIdGetter();

    public final static DidInfoGroup_ __INSTANCE = new DidInfoGroup_();

    public final static Property<DidInfoGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DidInfoGroup> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<DidInfoGroup> groupId = new Property<>(__INSTANCE, 2, 3, long.class, "groupId", false, "groupId");

    public final static Property<DidInfoGroup>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        groupId
    };

    public final static Property<DidInfoGroup> __ID_PROPERTY = id;

    @Override
    public Class<DidInfoGroup> getEntityClass() {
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
    public Property<DidInfoGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DidInfoGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DidInfoGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DidInfoGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DidInfoGroupIdGetter implements IdGetter<DidInfoGroup> {
        @Override
        public long getId(DidInfoGroup object) {
            return object.getId();
        }
    }

}
