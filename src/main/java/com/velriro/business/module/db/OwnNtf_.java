package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class OwnNtf_ implements EntityInfo<OwnNtf> {

    public static final String __DB_NAME = "OwnNtf";
    public static final int __ENTITY_ID = 40;
    public static final String __ENTITY_NAME = "OwnNtf";
    public static final Class<OwnNtf> __ENTITY_CLASS = OwnNtf.class;
    public static final CursorFactory<OwnNtf> __CURSOR_FACTORY = new OwnNtfCursor.Factory();

    static final OwnNtfIdGetter __ID_GETTER = new OwnNtfIdGetter();

    public final static OwnNtf_ __INSTANCE = new OwnNtf_();

    public final static Property<OwnNtf> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<OwnNtf> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<OwnNtf> enableWear = new Property<>(__INSTANCE, 2, 3, boolean.class, "enableWear", false, "enableWear");
    public final static Property<OwnNtf> imageId = new Property<>(__INSTANCE, 3, 4, String.class, "imageId", false, "imageId");
    public final static Property<OwnNtf> tokenId = new Property<>(__INSTANCE, 4, 5, String.class, "tokenId", false, "tokenId");
    public final static Property<OwnNtf> didIdAndTokenid = new Property<>(__INSTANCE, 5, 6, String.class, "didIdAndTokenid", false, "didIdAndTokenid");

    public final static Property<OwnNtf>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        enableWear,
        imageId,
        tokenId,
        didIdAndTokenid
    };

    public final static Property<OwnNtf> __ID_PROPERTY = id;

    @Override
    public Class<OwnNtf> getEntityClass() {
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
    public Property<OwnNtf>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<OwnNtf> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<OwnNtf> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<OwnNtf> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class OwnNtfIdGetter implements IdGetter<OwnNtf> {
        @Override
        public long getId(OwnNtf object) {
            return object.getId();
        }
    }

}
