/*
 * Describes the WalletReportInfo table to ObjectBox: its name, entity id, id getter, cursor
 * factory and the id, type, event and timestamp properties. The EntityInfo overrides return these
 * static fields as they are. WalletReportInfoCursor reads its property ids from the type, event
 * and timestamp constants.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (WalletReportInfo, entity id 29 in MyObjectBox)
 */
public final class WalletReportInfo_ implements EntityInfo<WalletReportInfo> {

    public static final String __DB_NAME = "WalletReportInfo";
    public static final int __ENTITY_ID = 29;
    public static final String __ENTITY_NAME = "WalletReportInfo";
    public static final Class<WalletReportInfo> __ENTITY_CLASS = WalletReportInfo.class;
    public static final CursorFactory<WalletReportInfo> __CURSOR_FACTORY = new WalletReportInfoCursor.Factory();

    static final WalletReportInfoIdGetter __ID_GETTER = new WalletReportInfoIdGetter();

    /**
     * Declared before the properties, which receive it while the class initializes. Declared after
     * them, they would hold null.
     */
    public final static WalletReportInfo_ __INSTANCE = new WalletReportInfo_();

    public final static Property<WalletReportInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Property ids 6, 7 and 8 are what the cursor passes. The places 1 to 3 only index
     * __ALL_PROPERTIES.
     */
    public final static Property<WalletReportInfo> type = new Property<>(__INSTANCE, 1, 6, int.class, "type");
    public final static Property<WalletReportInfo> event = new Property<>(__INSTANCE, 2, 7, int.class, "event");
    public final static Property<WalletReportInfo> timestamp = new Property<>(__INSTANCE, 3, 8, long.class, "timestamp");

    /**
     * The order must match the second constructor argument of each property.
     */
    public final static Property<WalletReportInfo>[] __ALL_PROPERTIES = new Property[] {
        id,
        type,
        event,
        timestamp
    };

    /**
     * id is the key property, marked by the true in its constructor, and getIdProperty returns it.
     */
    public final static Property<WalletReportInfo> __ID_PROPERTY = id;

    @Override
    public Class<WalletReportInfo> getEntityClass() {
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
    public Property<WalletReportInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WalletReportInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WalletReportInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WalletReportInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the entity's id, which is 0 for an object never put.
     */
    static final class WalletReportInfoIdGetter implements IdGetter<WalletReportInfo> {
        @Override
        public long getId(WalletReportInfo object) {
            return object.getId();
        }
    }

}
