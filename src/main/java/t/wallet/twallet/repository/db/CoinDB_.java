/*
 * Describes CoinDB to ObjectBox: its stored name and entity id, seven properties, the id property,
 * an id reader and the cursor factory. Each EntityInfo getter returns one of the static constants.
 * CoinDBCursor takes its property ids from here. ChainInfoDb_ points its mainCoin relation at the
 * __INSTANCE of this class.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (CoinDB, entity id 9 in MyObjectBox)
 */
public final class CoinDB_ implements EntityInfo<CoinDB> {

    public static final String __DB_NAME = "CoinDB";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "CoinDB";
    public static final Class<CoinDB> __ENTITY_CLASS = CoinDB.class;
    public static final CursorFactory<CoinDB> __CURSOR_FACTORY = new CoinDBCursor.Factory();

    static final CoinDBIdGetter __ID_GETTER = new CoinDBIdGetter();

    /**
     * __INSTANCE has to be initialised before the Property fields below, which each take it; Java
     * runs these static lines in order.
     */
    public final static CoinDB_ __INSTANCE = new CoinDB_();

    /**
     * Each property's id is one above its position, for example isDisplay has position 6 and id 7.
     * The trailing true on this line marks id as the id property.
     */
    public final static Property<CoinDB> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<CoinDB> symbol = new Property<>(__INSTANCE, 1, 2, String.class, "symbol");
    public final static Property<CoinDB> address = new Property<>(__INSTANCE, 2, 3, String.class, "address");
    public final static Property<CoinDB> iconPath = new Property<>(__INSTANCE, 3, 4, String.class, "iconPath");
    public final static Property<CoinDB> decimals = new Property<>(__INSTANCE, 4, 5, int.class, "decimals");
    public final static Property<CoinDB> chainName = new Property<>(__INSTANCE, 5, 6, String.class, "chainName");
    public final static Property<CoinDB> isDisplay = new Property<>(__INSTANCE, 6, 7, boolean.class, "isDisplay");

    /**
     * The order matches each property's second constructor argument, 0 to 6.
     */
    public final static Property<CoinDB>[] __ALL_PROPERTIES = new Property[] {
        id,
        symbol,
        address,
        iconPath,
        decimals,
        chainName,
        isDisplay
    };

    public final static Property<CoinDB> __ID_PROPERTY = id;

    @Override
    public Class<CoinDB> getEntityClass() {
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
    public Property<CoinDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CoinDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CoinDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CoinDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the primitive id unchanged, so a coin that has never been put reports 0.
     */
    static final class CoinDBIdGetter implements IdGetter<CoinDB> {
        @Override
        public long getId(CoinDB object) {
            return object.getId();
        }
    }

}
