/*
 * Describes the TradeRecord entity to ObjectBox: stored name, entity id, sixteen Property
 * descriptors, the id getter, the cursor factory and two RelationInfo objects for the CoinDB
 * links. The EntityInfo overrides only return static fields. TradeRecordDbCursor reads property
 * ids from here while writing, and TradeRecordDb builds its two ToOne fields from mainCoin and
 * contractCoin.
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
 * ObjectBox 实体元数据类 (TradeRecord, entity id 17 in MyObjectBox)
 */
public final class TradeRecordDb_ implements EntityInfo<TradeRecordDb> {

    public static final String __DB_NAME = "TradeRecord";
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "TradeRecord";
    public static final Class<TradeRecordDb> __ENTITY_CLASS = TradeRecordDb.class;
    public static final CursorFactory<TradeRecordDb> __CURSOR_FACTORY = new TradeRecordDbCursor.Factory();

    static final TradeRecordDbIdGetter __ID_GETTER = new TradeRecordDbIdGetter();

    /**
     * Declared before every Property and RelationInfo that takes it as owner. Static fields
     * initialize in source order, so moving it down would leave them holding null.
     */
    public final static TradeRecordDb_ __INSTANCE = new TradeRecordDb_();

    public final static Property<TradeRecordDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The trailing "hash" is the stored name, so the value sits under "hash" rather than under the
     * field name tradeHash.
     */
    public final static Property<TradeRecordDb> tradeHash = new Property<>(__INSTANCE, 1, 2, String.class, "tradeHash", false, "hash");
    public final static Property<TradeRecordDb> status = new Property<>(__INSTANCE, 2, 3, int.class, "status");
    public final static Property<TradeRecordDb> amount = new Property<>(__INSTANCE, 3, 4, String.class, "amount");
    public final static Property<TradeRecordDb> fromAddress = new Property<>(__INSTANCE, 4, 5, String.class, "fromAddress");
    public final static Property<TradeRecordDb> toAddress = new Property<>(__INSTANCE, 5, 6, String.class, "toAddress");
    public final static Property<TradeRecordDb> fee = new Property<>(__INSTANCE, 6, 7, String.class, "fee");
    public final static Property<TradeRecordDb> effectiveGasPrice = new Property<>(__INSTANCE, 7, 8, String.class, "effectiveGasPrice");
    public final static Property<TradeRecordDb> gasUsed = new Property<>(__INSTANCE, 8, 9, String.class, "gasUsed");
    public final static Property<TradeRecordDb> blockNumber = new Property<>(__INSTANCE, 9, 10, String.class, "blockNumber");
    public final static Property<TradeRecordDb> tradeTimeStamp = new Property<>(__INSTANCE, 10, 11, long.class, "tradeTimeStamp");
    public final static Property<TradeRecordDb> tradeMethodType = new Property<>(__INSTANCE, 11, 12, int.class, "tradeMethodType");
    public final static Property<TradeRecordDb> contractAddress = new Property<>(__INSTANCE, 12, 13, String.class, "contractAddress");
    public final static Property<TradeRecordDb> contractAmount = new Property<>(__INSTANCE, 13, 14, String.class, "contractAmount");
    /**
     * These two ids are virtual: the true after false marks properties with no backing field on
     * TradeRecordDb. The cursor fills them from each ToOne's target id instead of a getter, and
     * the nulls leave them without a converter.
     */
    public final static Property<TradeRecordDb> mainCoinId = new Property<>(__INSTANCE, 14, 15, long.class, "mainCoinId", false, true, "mainCoinId", null, null);
    public final static Property<TradeRecordDb> contractCoinId = new Property<>(__INSTANCE, 15, 16, long.class, "contractCoinId", false, true, "contractCoinId", null, null);

    /**
     * Listed in ordinal order 0 to 15, and each schema id is its ordinal plus one.
     */
    public final static Property<TradeRecordDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        tradeHash,
        status,
        amount,
        fromAddress,
        toAddress,
        fee,
        effectiveGasPrice,
        gasUsed,
        blockNumber,
        tradeTimeStamp,
        tradeMethodType,
        contractAddress,
        contractAmount,
        mainCoinId,
        contractCoinId
    };

    public final static Property<TradeRecordDb> __ID_PROPERTY = id;

    /**
     * Links TradeRecordDb to CoinDB through mainCoinId, so it must be declared after that
     * property. The ToOneGetter gives library code the relation object of any TradeRecordDb.
     */
    public static final RelationInfo<TradeRecordDb, CoinDB> mainCoin =
            new RelationInfo<>(__INSTANCE, CoinDB_.__INSTANCE, mainCoinId, new ToOneGetter<TradeRecordDb, CoinDB>() {
                @Override
                public ToOne<CoinDB> getToOne(TradeRecordDb entity) {
                    return entity.getMainCoin();
                }
            });

    /**
     * Same wiring for the contract coin, kept on contractCoinId so each link has its own stored
     * id.
     */
    public static final RelationInfo<TradeRecordDb, CoinDB> contractCoin =
            new RelationInfo<>(__INSTANCE, CoinDB_.__INSTANCE, contractCoinId, new ToOneGetter<TradeRecordDb, CoinDB>() {
                @Override
                public ToOne<CoinDB> getToOne(TradeRecordDb entity) {
                    return entity.getContractCoin();
                }
            });

    @Override
    public Class<TradeRecordDb> getEntityClass() {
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
    public Property<TradeRecordDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TradeRecordDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TradeRecordDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TradeRecordDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the entity; TradeRecordDbCursor.getId delegates to this same
     * instance.
     */
    static final class TradeRecordDbIdGetter implements IdGetter<TradeRecordDb> {
        @Override
        public long getId(TradeRecordDb object) {
            return object.getId();
        }
    }

}
