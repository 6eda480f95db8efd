/*
 * Describes the HotListRankDayEntity model to ObjectBox: its names and entity id, the six stored
 * properties, which one is the key, how to read the key and how to create cursors. The library
 * queries it through the EntityInfo methods, each returning a static constant.
 * HotListRankDayEntityCursor reads the property ids and the id getter straight from these static
 * fields. The nested getter reports a missing id as 0.
 */
package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类
 */
public final class HotListRankDayEntity_ implements EntityInfo<HotListRankDayEntity> {

    public static final String __DB_NAME = "HotListRankDayEntity";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "HotListRankDayEntity";
    public static final Class<HotListRankDayEntity> __ENTITY_CLASS = HotListRankDayEntity.class;
    public static final CursorFactory<HotListRankDayEntity> __CURSOR_FACTORY = new HotListRankDayEntityCursor.Factory();

    static final HotListRankDayEntityIdGetter __ID_GETTER = new HotListRankDayEntityIdGetter();

    /**
     * Must stay above the Property fields: static fields initialise in text order, and each
     * Property is built with __INSTANCE, which would still be null if declared later.
     */
    public final static HotListRankDayEntity_ __INSTANCE = new HotListRankDayEntity_();

    /**
     * Arguments are ordinal, property id, Java type and name; the key property also passes true
     * and its database name. The property ids, 1 to 6 here, are what the cursor sends with each
     * value.
     */
    public final static Property<HotListRankDayEntity> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<HotListRankDayEntity> didId = new Property<>(__INSTANCE, 1, 2, int.class, "didId");
    public final static Property<HotListRankDayEntity> didShortName = new Property<>(__INSTANCE, 2, 3, String.class, "didShortName");
    public final static Property<HotListRankDayEntity> lastPoint = new Property<>(__INSTANCE, 3, 4, Long.class, "lastPoint");
    public final static Property<HotListRankDayEntity> logoUrl = new Property<>(__INSTANCE, 4, 5, String.class, "logoUrl");
    public final static Property<HotListRankDayEntity> nowPoint = new Property<>(__INSTANCE, 5, 6, Long.class, "nowPoint");

    /**
     * Listed in ordinal order, 0 to 5; keep it in step with the fields when adding a property.
     */
    public final static Property<HotListRankDayEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        didShortName,
        lastPoint,
        logoUrl,
        nowPoint
    };

    public final static Property<HotListRankDayEntity> __ID_PROPERTY = id;

    @Override
    public Class<HotListRankDayEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        // Returns the same text as __ENTITY_NAME, and getDbName does the same for __DB_NAME, so a
        // rename must touch the constants and these literals together.
        return "HotListRankDayEntity";
    }

    @Override
    public String getDbName() {
        return "HotListRankDayEntity";
    }

    @Override
    public Property<HotListRankDayEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HotListRankDayEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HotListRankDayEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HotListRankDayEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class HotListRankDayEntityIdGetter implements IdGetter<HotListRankDayEntity> {
        @Override
        public long getId(HotListRankDayEntity object) {
            // An object never put has a null id; 0 lets the store treat it as new.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
