package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class RedPacketCover_ implements EntityInfo<RedPacketCover> {

    public static final String __DB_NAME = "RedPacketCover";
    public static final int __ENTITY_ID = 52;
    public static final String __ENTITY_NAME = "RedPacketCover";
    public static final Class<RedPacketCover> __ENTITY_CLASS = RedPacketCover.class;
    public static final CursorFactory<RedPacketCover> __CURSOR_FACTORY = new RedPacketCoverCursor.Factory();

    static final RedPacketCoverIdGetter __ID_GETTER = new RedPacketCoverIdGetter();

    public final static RedPacketCover_ __INSTANCE = new RedPacketCover_();

    public final static Property<RedPacketCover> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<RedPacketCover> imageUrl = new Property<>(__INSTANCE, 1, 2, String.class, "imageUrl", false, "imageUrl");
    public final static Property<RedPacketCover> scene = new Property<>(__INSTANCE, 2, 3, int.class, "scene", false, "scene");
    public final static Property<RedPacketCover> startTime = new Property<>(__INSTANCE, 3, 4, long.class, "startTime", false, "startTime");
    public final static Property<RedPacketCover> endTime = new Property<>(__INSTANCE, 4, 5, long.class, "endTime", false, "endTime");

    public final static Property<RedPacketCover>[] __ALL_PROPERTIES = new Property[] {
        id,
        imageUrl,
        scene,
        startTime,
        endTime
    };

    public final static Property<RedPacketCover> __ID_PROPERTY = id;

    @Override
    public Class<RedPacketCover> getEntityClass() {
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
    public Property<RedPacketCover>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RedPacketCover> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedPacketCover> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedPacketCover> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class RedPacketCoverIdGetter implements IdGetter<RedPacketCover> {
        @Override
        public long getId(RedPacketCover object) {
            return object.getId();
        }
    }

}
