package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class DidSpecGroup_ implements EntityInfo<DidSpecGroup> {

    public static final String __DB_NAME = "DidSpecGroup";
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "DidSpecGroup";
    public static final Class<DidSpecGroup> __ENTITY_CLASS = DidSpecGroup.class;
    public static final CursorFactory<DidSpecGroup> __CURSOR_FACTORY = new DidSpecGroupCursor.Factory();

    static final DidSpecGroupIdGetter __ID_GETTER = new DidSpecGroupIdGetter();

    public final static DidSpecGroup_ __INSTANCE = new DidSpecGroup_();

    public final static Property<DidSpecGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DidSpecGroup> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<DidSpecGroup> limitBalance = new Property<>(__INSTANCE, 2, 3, String.class, "limitBalance", false, "limitBalance");
    public final static Property<DidSpecGroup> limitType = new Property<>(__INSTANCE, 3, 4, String.class, "limitType", false, "limitType");
    public final static Property<DidSpecGroup> systemInviteKey = new Property<>(__INSTANCE, 4, 5, String.class, "systemInviteKey", false, "systemInviteKey");
    public final static Property<DidSpecGroup> inviteKey = new Property<>(__INSTANCE, 5, 6, String.class, "inviteKey", false, "inviteKey");
    public final static Property<DidSpecGroup> groupName = new Property<>(__INSTANCE, 6, 8, String.class, "groupName", false, "groupName");
    public final static Property<DidSpecGroup> tgGroupId = new Property<>(__INSTANCE, 7, 7, long.class, "tgGroupId", false, "tgGroupId");

    public final static Property<DidSpecGroup>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        limitBalance,
        limitType,
        systemInviteKey,
        inviteKey,
        groupName,
        tgGroupId
    };

    public final static Property<DidSpecGroup> __ID_PROPERTY = id;

    @Override
    public Class<DidSpecGroup> getEntityClass() {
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
    public Property<DidSpecGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DidSpecGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DidSpecGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DidSpecGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DidSpecGroupIdGetter implements IdGetter<DidSpecGroup> {
        @Override
        public long getId(DidSpecGroup object) {
            return object.getId();
        }
    }

}
