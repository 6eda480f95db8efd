package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class RedPacketAdMaxId_ implements EntityInfo<RedPacketAdMaxId> {

    public static final String __DB_NAME = "RedPacketAdMaxId";
    public static final int __ENTITY_ID = 50;
    public static final String __ENTITY_NAME = "RedPacketAdMaxId";
    public static final Class<RedPacketAdMaxId> __ENTITY_CLASS = RedPacketAdMaxId.class;
    public static final CursorFactory<RedPacketAdMaxId> __CURSOR_FACTORY = new RedPacketAdMaxIdCursor.Factory();

    static final RedPacketAdMaxIdIdGetter __ID_GETTER = new RedPacketAdMaxIdIdGetter();

    public final static RedPacketAdMaxId_ __INSTANCE = new RedPacketAdMaxId_();

    public final static Property<RedPacketAdMaxId> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<RedPacketAdMaxId> maxId = new Property<>(__INSTANCE, 1, 2, long.class, "maxId", false, "version");

    public final static Property<RedPacketAdMaxId>[] __ALL_PROPERTIES = new Property[] {
        id,
        maxId
    };

    public final static Property<RedPacketAdMaxId> __ID_PROPERTY = id;

    @Override
    public Class<RedPacketAdMaxId> getEntityClass() {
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
    public Property<RedPacketAdMaxId>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RedPacketAdMaxId> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedPacketAdMaxId> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedPacketAdMaxId> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class RedPacketAdMaxIdIdGetter implements IdGetter<RedPacketAdMaxId> {
        @Override
        public long getId(RedPacketAdMaxId object) {
            return object.getId();
        }
    }

}
