/*
 * Holds the ObjectBox schema for the DappInfo entity: stored name, entity id, eight Property
 * descriptors, the id getter and the cursor factory. The EntityInfo overrides only return these
 * static fields. DappInfoDbCursor looks up each property's schema id here before writing.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (DappInfo, entity id 27 in MyObjectBox)
 */
public final class DappInfoDb_ implements EntityInfo<DappInfoDb> {

    public static final String __DB_NAME = "DappInfo";
    public static final int __ENTITY_ID = 27;
    public static final String __ENTITY_NAME = "DappInfo";
    public static final Class<DappInfoDb> __ENTITY_CLASS = DappInfoDb.class;
    public static final CursorFactory<DappInfoDb> __CURSOR_FACTORY = new DappInfoDbCursor.Factory();

    static final DappInfoDbIdGetter __ID_GETTER = new DappInfoDbIdGetter();

    /**
     * Kept above the Property declarations because static fields initialize top to bottom. Moving
     * it lower would pass null to every Property constructor.
     */
    public final static DappInfoDb_ __INSTANCE = new DappInfoDb_();

    public final static Property<DappInfoDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<DappInfoDb> dappUrl = new Property<>(__INSTANCE, 1, 2, String.class, "dappUrl");
    public final static Property<DappInfoDb> dappIconUrl = new Property<>(__INSTANCE, 2, 3, String.class, "dappIconUrl");
    public final static Property<DappInfoDb> dappName = new Property<>(__INSTANCE, 3, 4, String.class, "dappName");
    /**
     * Ordinals run 0 to 7 in declaration order, but schema ids skip 6 (isDeleteByRecent is 7), so
     * positions and ids cannot be swapped for one another.
     */
    public final static Property<DappInfoDb> isCollected = new Property<>(__INSTANCE, 4, 5, boolean.class, "isCollected");
    public final static Property<DappInfoDb> isDeleteByRecent = new Property<>(__INSTANCE, 5, 7, boolean.class, "isDeleteByRecent");
    public final static Property<DappInfoDb> lastViewTime = new Property<>(__INSTANCE, 6, 8, long.class, "lastViewTime");
    public final static Property<DappInfoDb> isDefaultCollectItem = new Property<>(__INSTANCE, 7, 9, boolean.class, "isDefaultCollectItem");

    /**
     * Entries follow ordinal order, so index n holds the Property built with ordinal n.
     */
    public final static Property<DappInfoDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        dappUrl,
        dappIconUrl,
        dappName,
        isCollected,
        isDeleteByRecent,
        lastViewTime,
        isDefaultCollectItem
    };

    /**
     * The primary-key Property is the same object as id, so code comparing against either gets the
     * same instance.
     */
    public final static Property<DappInfoDb> __ID_PROPERTY = id;

    @Override
    public Class<DappInfoDb> getEntityClass() {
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
    public Property<DappInfoDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DappInfoDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DappInfoDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DappInfoDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id field directly; DappInfoDbCursor.getId uses this same instance.
     */
    static final class DappInfoDbIdGetter implements IdGetter<DappInfoDb> {
        @Override
        public long getId(DappInfoDb object) {
            return object.getId();
        }
    }

}
