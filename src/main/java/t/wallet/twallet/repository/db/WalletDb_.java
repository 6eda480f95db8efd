/*
 * Describes the WalletDb table to ObjectBox: its name, entity id, one Property per stored field
 * and the cursor factory WalletDbCursor uses to write rows. Only the eight fields listed here are
 * stored. The transient list flags of WalletDb and its derived values have no Property. The store
 * gets all of this through the EntityInfo overrides, which return the static fields unchanged.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (WalletDb, entity id 23 in MyObjectBox)
 */
public final class WalletDb_ implements EntityInfo<WalletDb> {

    public static final String __DB_NAME = "WalletDb";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "WalletDb";
    public static final Class<WalletDb> __ENTITY_CLASS = WalletDb.class;
    public static final CursorFactory<WalletDb> __CURSOR_FACTORY = new WalletDbCursor.Factory();

    static final WalletDbIdGetter __ID_GETTER = new WalletDbIdGetter();

    /**
     * Created before the Property fields, which need it during static initialization. Moving it
     * below them would leave their entity reference null.
     */
    public final static WalletDb_ __INSTANCE = new WalletDb_();

    public final static Property<WalletDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property ids need not follow field order. accountId sits at place 1 but has id 10, and
     * WalletDbCursor passes the id, not the place.
     */
    public final static Property<WalletDb> accountId = new Property<>(__INSTANCE, 1, 10, String.class, "accountId");
    public final static Property<WalletDb> address = new Property<>(__INSTANCE, 2, 2, String.class, "address");
    public final static Property<WalletDb> name = new Property<>(__INSTANCE, 3, 3, String.class, "name");
    public final static Property<WalletDb> createType = new Property<>(__INSTANCE, 4, 7, int.class, "createType");
    public final static Property<WalletDb> derivationPath = new Property<>(__INSTANCE, 5, 4, String.class, "derivationPath");
    public final static Property<WalletDb> parentWalletId = new Property<>(__INSTANCE, 6, 11, long.class, "parentWalletId");
    public final static Property<WalletDb> email = new Property<>(__INSTANCE, 7, 6, String.class, "email");

    /**
     * The index here must equal each property's second constructor number.
     */
    public final static Property<WalletDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        accountId,
        address,
        name,
        createType,
        derivationPath,
        parentWalletId,
        email
    };

    public final static Property<WalletDb> __ID_PROPERTY = id;

    @Override
    public Class<WalletDb> getEntityClass() {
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
    public Property<WalletDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WalletDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WalletDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WalletDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Serves both getIdGetter and WalletDbCursor.getId, which reads the id through it.
     */
    static final class WalletDbIdGetter implements IdGetter<WalletDb> {
        @Override
        public long getId(WalletDb object) {
            return object.getId();
        }
    }

}
