package com.velriro.business.module.coin;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class CoinDetail_ implements EntityInfo<CoinDetail> {

    public static final String __DB_NAME = "CoinDetail";
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "CoinDetail";
    public static final Class<CoinDetail> __ENTITY_CLASS = CoinDetail.class;
    public static final CursorFactory<CoinDetail> __CURSOR_FACTORY = new CoinDetailCursor.Factory();

    static final CoinDetailIdGetter __ID_GETTER = new CoinDetailIdGetter();

    public final static CoinDetail_ __INSTANCE = new CoinDetail_();

    public final static Property<CoinDetail> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<CoinDetail> name = new Property<>(__INSTANCE, 1, 2, String.class, "name", false, "coinName");
    public final static Property<CoinDetail> fullName = new Property<>(__INSTANCE, 2, 3, String.class, "fullName", false, "fullName");
    public final static Property<CoinDetail> chainName = new Property<>(__INSTANCE, 3, 4, String.class, "chainName", false, "chainName");
    public final static Property<CoinDetail> chain = new Property<>(__INSTANCE, 4, 7, String.class, "chain", false, "chain");
    public final static Property<CoinDetail> tokenDecimal = new Property<>(__INSTANCE, 5, 5, long.class, "tokenDecimal", false, "tokenDecimal");
    public final static Property<CoinDetail> logo = new Property<>(__INSTANCE, 6, 6, String.class, "logo", false, "logo");

    public final static Property<CoinDetail>[] __ALL_PROPERTIES = new Property[] {
        id,
        name,
        fullName,
        chainName,
        chain,
        tokenDecimal,
        logo
    };

    public final static Property<CoinDetail> __ID_PROPERTY = id;

    @Override
    public Class<CoinDetail> getEntityClass() {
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
    public Property<CoinDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CoinDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CoinDetail> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CoinDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class CoinDetailIdGetter implements IdGetter<CoinDetail> {
        @Override
        public long getId(CoinDetail object) {
            return object.getId();
        }
    }

}
