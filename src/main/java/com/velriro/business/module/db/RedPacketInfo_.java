package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class RedPacketInfo_ implements EntityInfo<RedPacketInfo> {

    public static final String __DB_NAME = "RedPacketInfo";
    public static final int __ENTITY_ID = 54;
    public static final String __ENTITY_NAME = "RedPacketInfo";
    public static final Class<RedPacketInfo> __ENTITY_CLASS = RedPacketInfo.class;
    public static final CursorFactory<RedPacketInfo> __CURSOR_FACTORY = new RedPacketInfoCursor.Factory();

    static final RedPacketInfoIdGetter __ID_GETTER = new RedPacketInfoIdGetter();

    public final static RedPacketInfo_ __INSTANCE = new RedPacketInfo_();

    public final static Property<RedPacketInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<RedPacketInfo> redCode = new Property<>(__INSTANCE, 1, 2, String.class, "redCode", false, "redCode");
    public final static Property<RedPacketInfo> senderId = new Property<>(__INSTANCE, 2, 3, String.class, "senderId", false, "senderId");
    public final static Property<RedPacketInfo> identifyId = new Property<>(__INSTANCE, 3, 4, String.class, "identifyId", false, "identifyId");
    public final static Property<RedPacketInfo> redType = new Property<>(__INSTANCE, 4, 5, Integer.class, "redType", false, "redType");
    public final static Property<RedPacketInfo> coinName = new Property<>(__INSTANCE, 5, 6, String.class, "coinName", false, "coinName");
    public final static Property<RedPacketInfo> describe = new Property<>(__INSTANCE, 6, 7, String.class, "describe", false, "describe");
    public final static Property<RedPacketInfo> messageId = new Property<>(__INSTANCE, 7, 8, String.class, "messageId", false, "messageId");
    public final static Property<RedPacketInfo> status = new Property<>(__INSTANCE, 8, 9, String.class, "status", false, "status");
    public final static Property<RedPacketInfo> environment = new Property<>(__INSTANCE, 9, 10, Long.class, "environment", false, "environment");
    public final static Property<RedPacketInfo> receiverStatus = new Property<>(__INSTANCE, 10, 11, String.class, "receiverStatus", false, "receiverStatus");

    public final static Property<RedPacketInfo>[] __ALL_PROPERTIES = new Property[] {
        id,
        redCode,
        senderId,
        identifyId,
        redType,
        coinName,
        describe,
        messageId,
        status,
        environment,
        receiverStatus
    };

    public final static Property<RedPacketInfo> __ID_PROPERTY = id;

    @Override
    public Class<RedPacketInfo> getEntityClass() {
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
    public Property<RedPacketInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RedPacketInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedPacketInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedPacketInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class RedPacketInfoIdGetter implements IdGetter<RedPacketInfo> {
        @Override
        public long getId(RedPacketInfo object) {
            return object.getId();
        }
    }

}
