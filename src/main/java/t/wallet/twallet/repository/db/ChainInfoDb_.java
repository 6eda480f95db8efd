/*
 * Describes ChainInfoDb to ObjectBox: its stored name and entity id, its eighteen properties, the
 * id property, an id reader, the cursor factory and the mainCoin relation to CoinDB. The
 * EntityInfo getters return the static constants. ChainInfoDbCursor reads every property id from
 * here. ChainInfoDb builds its ToOne from the mainCoin RelationInfo, which ties the mainCoinId
 * property to CoinDB_ and to the entity's own ToOne.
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
 * ObjectBox 实体元数据类 (ChainInfo, entity id 19 in MyObjectBox)
 */
public final class ChainInfoDb_ implements EntityInfo<ChainInfoDb> {

    /**
     * The store knows this entity as ChainInfo, not by the Kotlin class name ChainInfoDb.
     */
    public static final String __DB_NAME = "ChainInfo";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "ChainInfo";
    public static final Class<ChainInfoDb> __ENTITY_CLASS = ChainInfoDb.class;
    public static final CursorFactory<ChainInfoDb> __CURSOR_FACTORY = new ChainInfoDbCursor.Factory();

    static final ChainInfoDbIdGetter __ID_GETTER = new ChainInfoDbIdGetter();

    /**
     * __INSTANCE must be initialised before the Property fields and the RelationInfo that take it.
     * Java's top-to-bottom static initialisation would otherwise hand them null.
     */
    public final static ChainInfoDb_ __INSTANCE = new ChainInfoDb_();

    public final static Property<ChainInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ChainInfoDb> chainId = new Property<>(__INSTANCE, 1, 2, long.class, "chainId");
    public final static Property<ChainInfoDb> chainName = new Property<>(__INSTANCE, 2, 3, String.class, "chainName");
    public final static Property<ChainInfoDb> chainIcon = new Property<>(__INSTANCE, 3, 4, String.class, "chainIcon");
    public final static Property<ChainInfoDb> name20 = new Property<>(__INSTANCE, 4, 5, String.class, "name20");
    public final static Property<ChainInfoDb> chainFullName = new Property<>(__INSTANCE, 5, 6, String.class, "chainFullName");
    public final static Property<ChainInfoDb> rpcNodes = new Property<>(__INSTANCE, 6, 7, String.class, "rpcNodes");
    public final static Property<ChainInfoDb> browser = new Property<>(__INSTANCE, 7, 8, String.class, "browser");
    public final static Property<ChainInfoDb> enable = new Property<>(__INSTANCE, 8, 9, Boolean.class, "enable");
    public final static Property<ChainInfoDb> swapEnable = new Property<>(__INSTANCE, 9, 10, Boolean.class, "swapEnable");
    /**
     * Property ids here do not follow positions: chainDelete has position 10 and id 16, and
     * rpcNodeUsable has position 15 and id 13. The cursor writes by id, while __ALL_PROPERTIES is
     * ordered by position.
     */
    public final static Property<ChainInfoDb> chainDelete = new Property<>(__INSTANCE, 10, 16, boolean.class, "chainDelete");
    public final static Property<ChainInfoDb> dataEnable = new Property<>(__INSTANCE, 11, 17, boolean.class, "dataEnable");
    public final static Property<ChainInfoDb> binancePayEnable = new Property<>(__INSTANCE, 12, 18, boolean.class, "binancePayEnable");
    public final static Property<ChainInfoDb> impactEnable = new Property<>(__INSTANCE, 13, 19, int.class, "impactEnable");
    public final static Property<ChainInfoDb> securityEnable = new Property<>(__INSTANCE, 14, 20, boolean.class, "securityEnable");
    public final static Property<ChainInfoDb> rpcNodeUsable = new Property<>(__INSTANCE, 15, 13, String.class, "rpcNodeUsable");
    public final static Property<ChainInfoDb> chainNumber = new Property<>(__INSTANCE, 16, 14, long.class, "chainNumber");
    /**
     * After isId false, the extra true marks mainCoinId as having no backing field on ChainInfoDb;
     * the cursor takes its value from the mainCoin ToOne. This is the column the relation below
     * joins on.
     */
    public final static Property<ChainInfoDb> mainCoinId = new Property<>(__INSTANCE, 17, 15, long.class, "mainCoinId", false, true, "mainCoinId", null, null);

    /**
     * The order matches each property's second constructor argument, 0 to 17, and not its id.
     */
    public final static Property<ChainInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        chainId,
        chainName,
        chainIcon,
        name20,
        chainFullName,
        rpcNodes,
        browser,
        enable,
        swapEnable,
        chainDelete,
        dataEnable,
        binancePayEnable,
        impactEnable,
        securityEnable,
        rpcNodeUsable,
        chainNumber,
        mainCoinId
    };

    public final static Property<ChainInfoDb> __ID_PROPERTY = id;

    /**
     * This is declared after mainCoinId and __INSTANCE because it takes both. The getter lets
     * ObjectBox reach the ToOne on any ChainInfoDb to read or set its target.
     */
    public static final RelationInfo<ChainInfoDb, CoinDB> mainCoin =
            new RelationInfo<>(__INSTANCE, CoinDB_.__INSTANCE, mainCoinId, new ToOneGetter<ChainInfoDb, CoinDB>() {
                @Override
                public ToOne<CoinDB> getToOne(ChainInfoDb entity) {
                    return entity.getMainCoin();
                }
            });

    @Override
    public Class<ChainInfoDb> getEntityClass() {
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
    public Property<ChainInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChainInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChainInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChainInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the primitive id unchanged, so an unsaved chain reports 0.
     */
    static final class ChainInfoDbIdGetter implements IdGetter<ChainInfoDb> {
        @Override
        public long getId(ChainInfoDb object) {
            return object.getId();
        }
    }

}
