/*
 * Describes ChainImpactInfoDb to ObjectBox: its stored name and entity id, its five properties
 * with their ids, the id property, an id reader and the cursor factory. Each EntityInfo getter
 * returns one of the static constants. ChainImpactInfoDbCursor takes the ids of address, buyTax,
 * sellTax and isHoneyPot from the Property fields here when it loads.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (ChainImpactInfo, entity id 26 in MyObjectBox)
 */
public final class ChainImpactInfoDb_ implements EntityInfo<ChainImpactInfoDb> {

    public static final String __DB_NAME = "ChainImpactInfo";
    public static final int __ENTITY_ID = 26;
    public static final String __ENTITY_NAME = "ChainImpactInfo";
    public static final Class<ChainImpactInfoDb> __ENTITY_CLASS = ChainImpactInfoDb.class;
    public static final CursorFactory<ChainImpactInfoDb> __CURSOR_FACTORY = new ChainImpactInfoDbCursor.Factory();

    static final ChainImpactInfoDbIdGetter __ID_GETTER = new ChainImpactInfoDbIdGetter();

    /**
     * __INSTANCE has to be initialised before the Property fields, which each receive it. Java
     * runs static initialisers in declaration order, so placing it below them would pass null.
     */
    public final static ChainImpactInfoDb_ __INSTANCE = new ChainImpactInfoDb_();

    /**
     * Here every property's id is one above its position, for example isHoneyPot has position 4
     * and id 5. The trailing true on this line marks id as the id property.
     */
    public final static Property<ChainImpactInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ChainImpactInfoDb> address = new Property<>(__INSTANCE, 1, 2, String.class, "address");
    public final static Property<ChainImpactInfoDb> buyTax = new Property<>(__INSTANCE, 2, 3, String.class, "buyTax");
    public final static Property<ChainImpactInfoDb> sellTax = new Property<>(__INSTANCE, 3, 4, String.class, "sellTax");
    public final static Property<ChainImpactInfoDb> isHoneyPot = new Property<>(__INSTANCE, 4, 5, String.class, "isHoneyPot");

    /**
     * The order matches each property's second constructor argument, 0 to 4.
     */
    public final static Property<ChainImpactInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        address,
        buyTax,
        sellTax,
        isHoneyPot
    };

    public final static Property<ChainImpactInfoDb> __ID_PROPERTY = id;

    @Override
    public Class<ChainImpactInfoDb> getEntityClass() {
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
    public Property<ChainImpactInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChainImpactInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChainImpactInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChainImpactInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the primitive id as it is, so an unsaved entity reports 0, the key that makes put
     * insert.
     */
    static final class ChainImpactInfoDbIdGetter implements IdGetter<ChainImpactInfoDb> {
        @Override
        public long getId(ChainImpactInfoDb object) {
            return object.getId();
        }
    }

}
