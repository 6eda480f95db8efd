/*
 * Describes VerifyChatsEntity to ObjectBox: entity id 7, with two properties, the Long key id and
 * chatId. VerifyChatsEntityCursor takes chatId's property id from here. The EntityInfo methods
 * return the static constants as they are, so ObjectBox gets the same objects on every call.
 */
package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class VerifyChatsEntity_ implements EntityInfo<VerifyChatsEntity> {

    public static final String __DB_NAME = "VerifyChatsEntity";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "VerifyChatsEntity";
    public static final Class<VerifyChatsEntity> __ENTITY_CLASS = VerifyChatsEntity.class;
    public static final CursorFactory<VerifyChatsEntity> __CURSOR_FACTORY = new VerifyChatsEntityCursor.Factory();

    static final VerifyChatsEntityIdGetter __ID_GETTER = new VerifyChatsEntityIdGetter();

    /**
     * Created before the Property fields that name it as their owner. Static fields are set top to
     * bottom, so placing it later would give them null.
     */
    public final static VerifyChatsEntity_ __INSTANCE = new VerifyChatsEntity_();

    public final static Property<VerifyChatsEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    /**
     * Arguments: entity, ordinal 1, property id 2, type Long, field name, not the key, database
     * name chatId.
     */
    public final static Property<VerifyChatsEntity> chatId = new Property<>(__INSTANCE, 1, 2, Long.class, "chatId", false, "chatId");

    public final static Property<VerifyChatsEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        chatId
    };

    /**
     * id is the key. Its getter turns a null id into 0 for objects that have not been put yet.
     */
    public final static Property<VerifyChatsEntity> __ID_PROPERTY = id;

    @Override
    public Class<VerifyChatsEntity> getEntityClass() {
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
    public Property<VerifyChatsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VerifyChatsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VerifyChatsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VerifyChatsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Used for the put key by VerifyChatsEntityCursor as well as by ObjectBox itself.
     */
    static final class VerifyChatsEntityIdGetter implements IdGetter<VerifyChatsEntity> {
        @Override
        public long getId(VerifyChatsEntity object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
