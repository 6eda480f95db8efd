package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class DidDetail_ implements EntityInfo<DidDetail> {

    public static final String __DB_NAME = "DidDetail";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "DidDetail";
    public static final Class<DidDetail> __ENTITY_CLASS = DidDetail.class;
    public static final CursorFactory<DidDetail> __CURSOR_FACTORY = new DidDetailCursor.Factory();

    static final DidDetailIdGetter __ID_GETTER = new DidDetailIdGetter();

    public final static DidDetail_ __INSTANCE = new DidDetail_();

    public final static Property<DidDetail> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DidDetail> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<DidDetail> didName = new Property<>(__INSTANCE, 2, 3, String.class, "didName", false, "didName");
    public final static Property<DidDetail> didFullName = new Property<>(__INSTANCE, 3, 4, String.class, "didFullName", false, "didFullName");
    public final static Property<DidDetail> weight = new Property<>(__INSTANCE, 4, 5, long.class, "weight", false, "weight");
    public final static Property<DidDetail> didInfoStatus = new Property<>(__INSTANCE, 5, 6, String.class, "didInfoStatus", false, "didInfoStatus");
    public final static Property<DidDetail> logoUrl = new Property<>(__INSTANCE, 6, 7, String.class, "logoUrl", false, "logoUrl");
    public final static Property<DidDetail> topSwitch = new Property<>(__INSTANCE, 7, 8, boolean.class, "topSwitch", false, "topSwitch");
    public final static Property<DidDetail> didLikeTextSwitch = new Property<>(__INSTANCE, 8, 9, boolean.class, "didLikeTextSwitch", false, "didLikeTextSwitch");
    public final static Property<DidDetail> auditTextUrl = new Property<>(__INSTANCE, 9, 10, String.class, "auditTextUrl", false, "auditTextUrl");
    public final static Property<DidDetail> bail = new Property<>(__INSTANCE, 10, 11, String.class, "bail", false, "bail");
    public final static Property<DidDetail> enGroupKey = new Property<>(__INSTANCE, 11, 12, String.class, "enGroupKey", false, "enGroupKey");
    public final static Property<DidDetail> kycSwitch = new Property<>(__INSTANCE, 12, 13, String.class, "kycSwitch", false, "kycSwitch");
    public final static Property<DidDetail> officialUrl = new Property<>(__INSTANCE, 13, 14, String.class, "officialUrl", false, "officialUrl");
    public final static Property<DidDetail> twitterUrl = new Property<>(__INSTANCE, 14, 15, String.class, "twitterUrl", false, "twitterUrl");
    public final static Property<DidDetail> zhGroupKey = new Property<>(__INSTANCE, 15, 16, String.class, "zhGroupKey", false, "zhGroupKey");
    public final static Property<DidDetail> coinLogo = new Property<>(__INSTANCE, 16, 17, String.class, "coinLogo", false, "coinLogo");
    public final static Property<DidDetail> didLikeTexts = new Property<>(__INSTANCE, 17, 18, String.class, "didLikeTexts", false, "didLikeTexts");

    public final static Property<DidDetail>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        didName,
        didFullName,
        weight,
        didInfoStatus,
        logoUrl,
        topSwitch,
        didLikeTextSwitch,
        auditTextUrl,
        bail,
        enGroupKey,
        kycSwitch,
        officialUrl,
        twitterUrl,
        zhGroupKey,
        coinLogo,
        didLikeTexts
    };

    public final static Property<DidDetail> __ID_PROPERTY = id;

    @Override
    public Class<DidDetail> getEntityClass() {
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
    public Property<DidDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DidDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DidDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DidDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DidDetailIdGetter implements IdGetter<DidDetail> {
        @Override
        public long getId(DidDetail object) {
            return object.getId();
        }
    }

}
