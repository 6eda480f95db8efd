/*
 * Describes the UserCoins entity to ObjectBox: its name, numeric id, Property constants used in
 * queries, the cursor factory that writes rows and the id getter. The store reads all of this
 * through the EntityInfo overrides, which return the static fields unchanged. The coin relation
 * ties the stored coinId to a CoinDB row through the entity's own ToOne, so loading and saving
 * that link both go through getCoin().
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * ObjectBox 实体元数据类 (UserCoins, entity id 21 in MyObjectBox)
 */
public final class UserCoinDb_ implements EntityInfo<UserCoinDb> {

    public static final String __DB_NAME = "UserCoins";
    public static final int __ENTITY_ID = 21;
    public static final String __ENTITY_NAME = "UserCoins";
    public static final Class<UserCoinDb> __ENTITY_CLASS = UserCoinDb.class;
    public static final CursorFactory<UserCoinDb> __CURSOR_FACTORY = new UserCoinDbCursor.Factory();

    static final UserCoinDbIdGetter __ID_GETTER = new UserCoinDbIdGetter();

    /**
     * Must be created before the Property fields below. Java runs static initializers in order,
     * and each Property takes this instance, so declaring it after them would hand them null.
     */
    public final static UserCoinDb_ __INSTANCE = new UserCoinDb_();

    /**
     * The second number is the place in __ALL_PROPERTIES and the third is the property id. These
     * differ for priceUsd (place 4, id 11), so neither can stand in for the other.
     */
    public final static Property<UserCoinDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UserCoinDb> coinAddress = new Property<>(__INSTANCE, 1, 2, String.class, "coinAddress");
    public final static Property<UserCoinDb> balance = new Property<>(__INSTANCE, 2, 3, String.class, "balance");
    public final static Property<UserCoinDb> legalBalance = new Property<>(__INSTANCE, 3, 4, String.class, "legalBalance");
    public final static Property<UserCoinDb> priceUsd = new Property<>(__INSTANCE, 4, 11, String.class, "priceUsd");
    public final static Property<UserCoinDb> added = new Property<>(__INSTANCE, 5, 5, boolean.class, "added");
    public final static Property<UserCoinDb> sort = new Property<>(__INSTANCE, 6, 6, int.class, "sort");
    public final static Property<UserCoinDb> iconPath = new Property<>(__INSTANCE, 7, 7, String.class, "iconPath");
    public final static Property<UserCoinDb> symbol = new Property<>(__INSTANCE, 8, 8, String.class, "symbol");
    public final static Property<UserCoinDb> balanceString = new Property<>(__INSTANCE, 9, 9, String.class, "balanceString");
    /**
     * Holds the CoinDB id that the coin relation below reads and writes.
     */
    public final static Property<UserCoinDb> coinId = new Property<>(__INSTANCE, 10, 10, long.class, "coinId", false, true, "coinId", null, null);

    /**
     * The order must follow each property's second constructor number, which is its index here.
     */
    public final static Property<UserCoinDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        coinAddress,
        balance,
        legalBalance,
        priceUsd,
        added,
        sort,
        iconPath,
        symbol,
        balanceString,
        coinId
    };

    public final static Property<UserCoinDb> __ID_PROPERTY = id;

    /**
     * Links coinId to CoinDB_. The getter hands ObjectBox the entity's ToOne, so the related coin
     * is reached through getCoin().
     */
    public static final RelationInfo<UserCoinDb, CoinDB> coin =
            new RelationInfo<>(__INSTANCE, CoinDB_.__INSTANCE, coinId, new ToOneGetter<UserCoinDb, CoinDB>() {
                @Override
                public ToOne<CoinDB> getToOne(UserCoinDb entity) {
                    return entity.getCoin();
                }
            });

    @Override
    public Class<UserCoinDb> getEntityClass() {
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
    public Property<UserCoinDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserCoinDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserCoinDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserCoinDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id the store assigned, which lets ObjectBox tell an object that was never put,
     * with id 0, from a stored one.
     */
    static final class UserCoinDbIdGetter implements IdGetter<UserCoinDb> {
        @Override
        public long getId(UserCoinDb object) {
            return object.getId();
        }
    }

}
