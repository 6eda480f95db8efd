package com.velriro.business.db.ace;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class AceMessageDbEntity_ implements EntityInfo<AceMessageDbEntity> {

    public static final String __DB_NAME = "AceMessageDbEntity";
    public static final int __ENTITY_ID = 37;
    public static final String __ENTITY_NAME = "AceMessageDbEntity";
    public static final Class<AceMessageDbEntity> __ENTITY_CLASS = AceMessageDbEntity.class;
    public static final CursorFactory<AceMessageDbEntity> __CURSOR_FACTORY = new AceMessageDbEntityCursor.Factory();

    static final AceMessageDbEntityIdGetter __ID_GETTER = new AceMessageDbEntityIdGetter();

    public final static AceMessageDbEntity_ __INSTANCE = new AceMessageDbEntity_();

    public final static Property<AceMessageDbEntity> idSelf = new Property<>(__INSTANCE, 0, 5, long.class, "idSelf", true, "idSelf");
    public final static Property<AceMessageDbEntity> id = new Property<>(__INSTANCE, 1, 1, int.class, "id", false, "id");
    public final static Property<AceMessageDbEntity> message = new Property<>(__INSTANCE, 2, 6, String.class, "message", false, "message");
    public final static Property<AceMessageDbEntity> timestamp = new Property<>(__INSTANCE, 3, 7, long.class, "timestamp", false, "timestamp");
    public final static Property<AceMessageDbEntity> coinDisplayName = new Property<>(__INSTANCE, 4, 8, String.class, "coinDisplayName", false, "coinDisplayName");
    public final static Property<AceMessageDbEntity> type = new Property<>(__INSTANCE, 5, 9, int.class, "type", false, "type");

    public final static Property<AceMessageDbEntity>[] __ALL_PROPERTIES = new Property[] {
        idSelf,
        id,
        message,
        timestamp,
        coinDisplayName,
        type
    };

    public final static Property<AceMessageDbEntity> __ID_PROPERTY = idSelf;

    @Override
    public Class<AceMessageDbEntity> getEntityClass() {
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
    public Property<AceMessageDbEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AceMessageDbEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AceMessageDbEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AceMessageDbEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class AceMessageDbEntityIdGetter implements IdGetter<AceMessageDbEntity> {
        @Override
        public long getId(AceMessageDbEntity object) {
            return object.getIdSelf();
        }
    }

}
