package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class NftImageObject_ implements EntityInfo<NftImageObject> {

    public static final String __DB_NAME = "NftImageObject";
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "NftImageObject";
    public static final Class<NftImageObject> __ENTITY_CLASS = NftImageObject.class;
    public static final CursorFactory<NftImageObject> __CURSOR_FACTORY = new NftImageObjectCursor.Factory();

    static final NftImageObjectIdGetter __ID_GETTER = new NftImageObjectIdGetter();

    public final static NftImageObject_ __INSTANCE = new NftImageObject_();

    public final static Property<NftImageObject> oId = new Property<>(__INSTANCE, 0, 4, long.class, "oId", true, "oId");
    public final static Property<NftImageObject> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", false, "imageId");
    public final static Property<NftImageObject> image = new Property<>(__INSTANCE, 2, 3, String.class, "image", false, "objectId");

    public final static Property<NftImageObject>[] __ALL_PROPERTIES = new Property[] {
        oId,
        id,
        image
    };

    public final static Property<NftImageObject> __ID_PROPERTY = oId;

    @Override
    public Class<NftImageObject> getEntityClass() {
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
    public Property<NftImageObject>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NftImageObject> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NftImageObject> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NftImageObject> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class NftImageObjectIdGetter implements IdGetter<NftImageObject> {
        @Override
        public long getId(NftImageObject object) {
            return object.getOId();
        }
    }

}
