package com.velriro.business.db.ace;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class AceGroupDbEntity_ implements EntityInfo<AceGroupDbEntity> {

    public static final String __DB_NAME = "AceGroupDbEntity";
    public static final int __ENTITY_ID = 38;
    public static final String __ENTITY_NAME = "AceGroupDbEntity";
    public static final Class<AceGroupDbEntity> __ENTITY_CLASS = AceGroupDbEntity.class;
    public static final CursorFactory<AceGroupDbEntity> __CURSOR_FACTORY = new AceGroupDbEntityCursor.Factory();

    static final AceGroupDbEntityIdGetter __ID_GETTER = new AceGroupDbEntityIdGetter();

    public final static AceGroupDbEntity_ __INSTANCE = new AceGroupDbEntity_();

    public final static Property<AceGroupDbEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<AceGroupDbEntity> groupId = new Property<>(__INSTANCE, 1, 2, long.class, "groupId", false, "groupId");
    public final static Property<AceGroupDbEntity> channelInviteKey = new Property<>(__INSTANCE, 2, 4, String.class, "channelInviteKey", false, "channelInviteKey");
    public final static Property<AceGroupDbEntity> collect = new Property<>(__INSTANCE, 3, 3, boolean.class, "collect", false, "collect");

    public final static Property<AceGroupDbEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        groupId,
        channelInviteKey,
        collect
    };

    public final static Property<AceGroupDbEntity> __ID_PROPERTY = id;

    @Override
    public Class<AceGroupDbEntity> getEntityClass() {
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
    public Property<AceGroupDbEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AceGroupDbEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AceGroupDbEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AceGroupDbEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class AceGroupDbEntityIdGetter implements IdGetter<AceGroupDbEntity> {
        @Override
        public long getId(AceGroupDbEntity object) {
            return object.getId();
        }
    }

}
