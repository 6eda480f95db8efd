package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class NftDetail_ implements EntityInfo<NftDetail> {

    public static final String __DB_NAME = "NftDetail";
    public static final int __ENTITY_ID = 41;
    public static final String __ENTITY_NAME = "NftDetail";
    public static final Class<NftDetail> __ENTITY_CLASS = NftDetail.class;
    public static final CursorFactory<NftDetail> __CURSOR_FACTORY = new NftDetailCursor.Factory();

    static final NftDetailIdGetter __ID_GETTER = new NftDetailIdGetter();

    public final static NftDetail_ __INSTANCE = new NftDetail_();

    public final static Property<NftDetail> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<NftDetail> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<NftDetail> didFullName = new Property<>(__INSTANCE, 2, 3, String.class, "didFullName", false, "didFullName");
    public final static Property<NftDetail> didInfoStatus = new Property<>(__INSTANCE, 3, 4, String.class, "didInfoStatus", false, "didInfoStatus");
    public final static Property<NftDetail> didName = new Property<>(__INSTANCE, 4, 5, String.class, "didName", false, "didName");
    public final static Property<NftDetail> logoUrl = new Property<>(__INSTANCE, 5, 6, String.class, "logoUrl", false, "logoUrl");
    public final static Property<NftDetail> topSwitch = new Property<>(__INSTANCE, 6, 7, boolean.class, "topSwitch", false, "topSwitch");
    public final static Property<NftDetail> weight = new Property<>(__INSTANCE, 7, 8, int.class, "weight", false, "weight");

    public final static Property<NftDetail>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        didFullName,
        didInfoStatus,
        didName,
        logoUrl,
        topSwitch,
        weight
    };

    public final static Property<NftDetail> __ID_PROPERTY = id;

    @Override
    public Class<NftDetail> getEntityClass() {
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
    public Property<NftDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<NftDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<NftDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<NftDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class NftDetailIdGetter implements IdGetter<NftDetail> {
        @Override
        public long getId(NftDetail object) {
            return object.getId();
        }
    }

}
