/*
 * Describes CoinConfigDb to ObjectBox: its stored name and entity id, six properties, the id
 * property, an id reader and the cursor factory. Each EntityInfo getter returns one of the static
 * constants. CoinConfigDbCursor loads its property ids from here. The id reader applies the same
 * null-to-0 rule that put uses for the key.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (CoinConfigDb, entity id 20 in MyObjectBox)
 */
public final class CoinConfigDb_ implements EntityInfo<CoinConfigDb> {

    public static final String __DB_NAME = "CoinConfigDb";
    public static final int __ENTITY_ID = 20;
    public static final String __ENTITY_NAME = "CoinConfigDb";
    public static final Class<CoinConfigDb> __ENTITY_CLASS = CoinConfigDb.class;
    public static final CursorFactory<CoinConfigDb> __CURSOR_FACTORY = new CoinConfigDbCursor.Factory();

    static final CoinConfigDbIdGetter __ID_GETTER = new CoinConfigDbIdGetter();

    /**
     * __INSTANCE must be set before the Property fields that take it, because Java initialises
     * statics in declaration order.
     */
    public final static CoinConfigDb_ __INSTANCE = new CoinConfigDb_();

    /**
     * The id property is typed Long rather than long, matching the nullable id on CoinConfigDb.
     * The trailing true marks it as the id. isDisplay below is likewise Boolean because it can be
     * null.
     */
    public final static Property<CoinConfigDb> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
    public final static Property<CoinConfigDb> tokenName = new Property<>(__INSTANCE, 1, 2, String.class, "tokenName");
    public final static Property<CoinConfigDb> chain = new Property<>(__INSTANCE, 2, 3, String.class, "chain");
    public final static Property<CoinConfigDb> contractAddress = new Property<>(__INSTANCE, 3, 4, String.class, "contractAddress");
    public final static Property<CoinConfigDb> iconUrl = new Property<>(__INSTANCE, 4, 5, String.class, "iconUrl");
    public final static Property<CoinConfigDb> isDisplay = new Property<>(__INSTANCE, 5, 6, Boolean.class, "isDisplay");

    /**
     * The order matches each property's second constructor argument, 0 to 5.
     */
    public final static Property<CoinConfigDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        tokenName,
        chain,
        contractAddress,
        iconUrl,
        isDisplay
    };

    public final static Property<CoinConfigDb> __ID_PROPERTY = id;

    @Override
    public Class<CoinConfigDb> getEntityClass() {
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
    public Property<CoinConfigDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CoinConfigDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CoinConfigDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CoinConfigDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Null maps to 0, the same rule put applies to the key, so an unsaved config reports id 0
     * instead of throwing on unboxing.
     */
    static final class CoinConfigDbIdGetter implements IdGetter<CoinConfigDb> {
        @Override
        public long getId(CoinConfigDb object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
