package com.velriro.business.module.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class DidUserWallet_ implements EntityInfo<DidUserWallet> {

    public static final String __DB_NAME = "DidUserWallet";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "DidUserWallet";
    public static final Class<DidUserWallet> __ENTITY_CLASS = DidUserWallet.class;
    public static final CursorFactory<DidUserWallet> __CURSOR_FACTORY = new DidUserWalletCursor.Factory();

    static final DidUserWalletIdGetter __ID_GETTER = new DidUserWalletIdGetter();

    public final static DidUserWallet_ __INSTANCE = new DidUserWallet_();

    public final static Property<DidUserWallet> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DidUserWallet> didId = new Property<>(__INSTANCE, 1, 2, long.class, "didId", false, "didId");
    public final static Property<DidUserWallet> balance = new Property<>(__INSTANCE, 2, 3, String.class, "balance", false, "balance");
    public final static Property<DidUserWallet> enableWear = new Property<>(__INSTANCE, 3, 4, boolean.class, "enableWear", false, "enableWear");
    public final static Property<DidUserWallet> userTgId = new Property<>(__INSTANCE, 4, 5, long.class, "userTgId", false, "userTgId");
    public final static Property<DidUserWallet> balanceOrigin = new Property<>(__INSTANCE, 5, 6, long.class, "balanceOrigin", false, "balanceOrigin");
    public final static Property<DidUserWallet> balanceDecimal = new Property<>(__INSTANCE, 6, 7, long.class, "balanceDecimal", false, "balanceDecimal");

    public final static Property<DidUserWallet>[] __ALL_PROPERTIES = new Property[] {
        id,
        didId,
        balance,
        enableWear,
        userTgId,
        balanceOrigin,
        balanceDecimal
    };

    public final static Property<DidUserWallet> __ID_PROPERTY = id;

    @Override
    public Class<DidUserWallet> getEntityClass() {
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
    public Property<DidUserWallet>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DidUserWallet> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DidUserWallet> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DidUserWallet> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class DidUserWalletIdGetter implements IdGetter<DidUserWallet> {
        @Override
        public long getId(DidUserWallet object) {
            return object.getId();
        }
    }

}
