package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class NftUserImage_ implements EntityInfo<NftUserImage> {

    public static final String __DB_NAME = "NftUserImage";
    public static final int __ENTITY_ID = 42;
    public static final String __ENTITY_NAME = "NftUserImage";
    public static final Class<NftUserImage> __ENTITY_CLASS = NftUserImage.class;
    public static final CursorFactory<NftUserImage> __CURSOR_FACTORY = new NftUserImageCursor.Factory();

    static final NftUserImageIdGetter __ID_GETTER = new NftUserImageIdGetter();

    public final static NftUserImage_ __INSTANCE = new NftUserImage_();

    public final static Property<NftUserImage> oId = new Property<>(__INSTANCE, 0, 4, long.class, "oId", true, "oId");
    public final static Property<NftUserImage> tgId = new Property<>(__INSTANCE, 1, 2, long.class, "tgId", false, "tgId");
    public final static Property<NftUserImage> imageId = new Property<>(__INSTANCE, 2, 3, long.class, "imageId", false, "imageId");

    public final static Property<NftUserImage>[] __ALL_PROPERTIES = new Property[] {
        oId,
        tgId,
        imageId
    };

    public final static Property<NftUserImage> __ID_PROPERTY = oId;

    @Override
    public Class<NftUserImage> getEntityClass() {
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
    public Property<NftUserImage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NftUserImage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NftUserImage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NftUserImage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class NftUserImageIdGetter implements IdGetter<NftUserImage> {
        @Override
        public long getId(NftUserImage object) {
            return object.getOId();
        }
    }

}
