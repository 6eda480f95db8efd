/*
 * Describes AccountInfoDB to ObjectBox: entity id and name, the five properties with their ids,
 * the id getter and the cursor factory. AccountInfoDBCursor takes its property ids from the
 * Property fields here, and queries such as AccountRepository's accountId match use them. Static
 * fields initialise in textual order, which the Property fields rely on.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (AccountInfoDB, entity id 24 in MyObjectBox)
 */
public final class AccountInfoDB_ implements EntityInfo<AccountInfoDB> {

    public static final String __DB_NAME = "AccountInfoDB";
    public static final int __ENTITY_ID = 24;
    public static final String __ENTITY_NAME = "AccountInfoDB";
    public static final Class<AccountInfoDB> __ENTITY_CLASS = AccountInfoDB.class;
    /**
     * Gives ObjectBox a new AccountInfoDBCursor for each transaction.
     */
    public static final CursorFactory<AccountInfoDB> __CURSOR_FACTORY = new AccountInfoDBCursor.Factory();

    static final AccountInfoDBIdGetter __ID_GETTER = new AccountInfoDBIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors; static fields
     * initialise top to bottom.
     */
    public final static AccountInfoDB_ __INSTANCE = new AccountInfoDB_();

    /**
     * The arguments are ordinal 0, property id 1, type, name, the id flag and the column name.
     */
    public final static Property<AccountInfoDB> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property id 2 is the value AccountInfoDBCursor keeps as the accountId slot.
     */
    public final static Property<AccountInfoDB> accountId = new Property<>(__INSTANCE, 1, 2, String.class, "accountId");
    public final static Property<AccountInfoDB> chainId = new Property<>(__INSTANCE, 2, 3, long.class, "chainId");
    public final static Property<AccountInfoDB> walletId = new Property<>(__INSTANCE, 3, 4, long.class, "walletId");
    /**
     * A long[] column; the cursor writes it with collectLongArray rather than the combined call.
     */
    public final static Property<AccountInfoDB> chainIdSort = new Property<>(__INSTANCE, 4, 5, long[].class, "chainIdSort");

    /**
     * Listed in ordinal order, 0 to 4, matching the first number of each Property.
     */
    public final static Property<AccountInfoDB>[] __ALL_PROPERTIES = new Property[] {
        id,
        accountId,
        chainId,
        walletId,
        chainIdSort
    };

    public final static Property<AccountInfoDB> __ID_PROPERTY = id;

    @Override
    public Class<AccountInfoDB> getEntityClass() {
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
    public Property<AccountInfoDB>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AccountInfoDB> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AccountInfoDB> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AccountInfoDB> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id the cursor's getId returns, 0 for an unsaved entity.
     */
    static final class AccountInfoDBIdGetter implements IdGetter<AccountInfoDB> {
        @Override
        public long getId(AccountInfoDB object) {
            return object.getId();
        }
    }

}
