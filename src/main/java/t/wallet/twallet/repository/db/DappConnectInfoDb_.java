/*
 * Describes the DappConnectInfo entity to ObjectBox: its stored name, entity id, four Property
 * descriptors, the id getter and the cursor factory. Each EntityInfo override just returns one of
 * these static fields. DappConnectInfoDbCursor reads its property ids from here when it writes an
 * entity.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (DappConnectInfo, entity id 28 in MyObjectBox)
 */
public final class DappConnectInfoDb_ implements EntityInfo<DappConnectInfoDb> {

    public static final String __DB_NAME = "DappConnectInfo";
    public static final int __ENTITY_ID = 28;
    public static final String __ENTITY_NAME = "DappConnectInfo";
    public static final Class<DappConnectInfoDb> __ENTITY_CLASS = DappConnectInfoDb.class;
    public static final CursorFactory<DappConnectInfoDb> __CURSOR_FACTORY = new DappConnectInfoDbCursor.Factory();

    static final DappConnectInfoDbIdGetter __ID_GETTER = new DappConnectInfoDbIdGetter();

    /**
     * Must stay above the Property fields. Java runs static initializers in source order, so a
     * Property built earlier would capture null as its entity.
     */
    public final static DappConnectInfoDb_ __INSTANCE = new DappConnectInfoDb_();

    /**
     * In each Property the second argument is the position in __ALL_PROPERTIES and the third is
     * the schema id the cursor writes under. For id, the trailing true marks the primary key and
     * "id" is its stored name.
     */
    public final static Property<DappConnectInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DappConnectInfoDb> dappUrl = new Property<>(__INSTANCE, 1, 2, String.class, "dappUrl");
    /**
     * Schema ids do not follow ordinal order: accountId is 4 while walletAddress is 3. Code must
     * therefore use .id rather than assume a position.
     */
    public final static Property<DappConnectInfoDb> accountId = new Property<>(__INSTANCE, 2, 4, String.class, "accountId");
    public final static Property<DappConnectInfoDb> walletAddress = new Property<>(__INSTANCE, 3, 3, String.class, "walletAddress");

    /**
     * Listed in ordinal order, so entry n is the Property constructed with ordinal n.
     */
    public final static Property<DappConnectInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        dappUrl,
        accountId,
        walletAddress
    };

    public final static Property<DappConnectInfoDb> __ID_PROPERTY = id;

    @Override
    public Class<DappConnectInfoDb> getEntityClass() {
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
    public Property<DappConnectInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DappConnectInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DappConnectInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DappConnectInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the entity's id as is: 0 until a put writes the assigned id back.
     */
    static final class DappConnectInfoDbIdGetter implements IdGetter<DappConnectInfoDb> {
        @Override
        public long getId(DappConnectInfoDb object) {
            return object.getId();
        }
    }

}
