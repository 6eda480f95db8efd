/*
 * Describes ChainBinanceInfoDb to ObjectBox: its stored name and entity id, its four properties
 * with their ids, which property is the id, how to read an entity's id, and which factory opens
 * its cursor. Each EntityInfo getter returns one of these static constants.
 * ChainBinanceInfoDbCursor reads its property ids from the Property fields here.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (ChainBinanceInfo, entity id 25 in MyObjectBox)
 */
public final class ChainBinanceInfoDb_ implements EntityInfo<ChainBinanceInfoDb> {

    public static final String __DB_NAME = "ChainBinanceInfo";
    public static final int __ENTITY_ID = 25;
    public static final String __ENTITY_NAME = "ChainBinanceInfo";
    public static final Class<ChainBinanceInfoDb> __ENTITY_CLASS = ChainBinanceInfoDb.class;
    public static final CursorFactory<ChainBinanceInfoDb> __CURSOR_FACTORY = new ChainBinanceInfoDbCursor.Factory();

    static final ChainBinanceInfoDbIdGetter __ID_GETTER = new ChainBinanceInfoDbIdGetter();

    /**
     * __INSTANCE must be set before the Property fields below, because each of them takes it. Java
     * runs static initialisers from top to bottom, so moving this line lower would give them null.
     */
    public final static ChainBinanceInfoDb_ __INSTANCE = new ChainBinanceInfoDb_();

    /**
     * The arguments are the owner, the position in __ALL_PROPERTIES, the property id, the type and
     * the name, and the trailing true marks this as the id property. The cursor writes by the
     * third number, so coinName, for example, is stored under id 5 even though its position is 2.
     */
    public final static Property<ChainBinanceInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ChainBinanceInfoDb> chainName = new Property<>(__INSTANCE, 1, 3, String.class, "chainName");
    public final static Property<ChainBinanceInfoDb> coinName = new Property<>(__INSTANCE, 2, 5, String.class, "coinName");
    public final static Property<ChainBinanceInfoDb> coinIcon = new Property<>(__INSTANCE, 3, 7, String.class, "coinIcon");

    /**
     * Listed in the same order as each property's second argument, 0 to 3.
     */
    public final static Property<ChainBinanceInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        chainName,
        coinName,
        coinIcon
    };

    public final static Property<ChainBinanceInfoDb> __ID_PROPERTY = id;

    @Override
    public Class<ChainBinanceInfoDb> getEntityClass() {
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
    public Property<ChainBinanceInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChainBinanceInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChainBinanceInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChainBinanceInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the primitive id unchanged, so an entity that has not been put yet reports 0.
     */
    static final class ChainBinanceInfoDbIdGetter implements IdGetter<ChainBinanceInfoDb> {
        @Override
        public long getId(ChainBinanceInfoDb object) {
            return object.getId();
        }
    }

}
