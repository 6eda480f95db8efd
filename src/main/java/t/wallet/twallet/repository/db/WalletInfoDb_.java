/*
 * Describes the WalletInfoDb table to ObjectBox: its entity name and id, id getter, cursor factory
 * and three Property constants. The EntityInfo overrides return these unchanged.
 * WalletInfoDbCursor takes its property ids from here.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (WalletInfoDb, entity id 14 in MyObjectBox)
 */
public final class WalletInfoDb_ implements EntityInfo<WalletInfoDb> {

    public static final String __DB_NAME = "WalletInfoDb";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "WalletInfoDb";
    public static final Class<WalletInfoDb> __ENTITY_CLASS = WalletInfoDb.class;
    public static final CursorFactory<WalletInfoDb> __CURSOR_FACTORY = new WalletInfoDbCursor.Factory();

    static final WalletInfoDbIdGetter __ID_GETTER = new WalletInfoDbIdGetter();

    /**
     * Must come before the Property fields, which take it during static initialization. Placed
     * after them, they would get null.
     */
    public final static WalletInfoDb_ __INSTANCE = new WalletInfoDb_();

    public final static Property<WalletInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<WalletInfoDb> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    /**
     * The field is named walletAddress, but the last argument stores it under "address". Queries
     * built with this constant reach that column.
     */
    public final static Property<WalletInfoDb> walletAddress = new Property<>(__INSTANCE, 2, 3, String.class, "walletAddress", false, "address");

    /**
     * The order matches each property's second constructor number, which is its index in this
     * array.
     */
    public final static Property<WalletInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        name,
        walletAddress
    };

    /**
     * id is the key property. Its constructor passes true for that role, and getIdProperty returns
     * this field.
     */
    public final static Property<WalletInfoDb> __ID_PROPERTY = id;

    @Override
    public Class<WalletInfoDb> getEntityClass() {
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
    public Property<WalletInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WalletInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WalletInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WalletInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Gives ObjectBox the id of a WalletInfoDb, which stays 0 until the first put assigns one.
     */
    static final class WalletInfoDbIdGetter implements IdGetter<WalletInfoDb> {
        @Override
        public long getId(WalletInfoDb object) {
            return object.getId();
        }
    }

}
