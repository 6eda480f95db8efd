/*
 * Gives ObjectBox the schema of the IndexDb entity: its name in the store, entity id, three
 * Property descriptors, the id getter and the cursor factory. Every EntityInfo override returns a
 * static field. IndexDbCursor reads the address and count ids from here when writing.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (IndexDb, entity id 22 in MyObjectBox)
 */
public final class IndexDb_ implements EntityInfo<IndexDb> {

    public static final String __DB_NAME = "IndexDb";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "IndexDb";
    public static final Class<IndexDb> __ENTITY_CLASS = IndexDb.class;
    public static final CursorFactory<IndexDb> __CURSOR_FACTORY = new IndexDbCursor.Factory();

    static final IndexDbIdGetter __ID_GETTER = new IndexDbIdGetter();

    /**
     * Must precede the Property fields, which capture it as their owning entity; static
     * initialization runs in source order.
     */
    public final static IndexDb_ __INSTANCE = new IndexDb_();

    public final static Property<IndexDb> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<IndexDb> address = new Property<>(__INSTANCE, 1, 2, String.class, "address");
    /**
     * For all three properties the schema id is the ordinal plus one; count, for example, has
     * ordinal 2 and id 3.
     */
    public final static Property<IndexDb> count = new Property<>(__INSTANCE, 2, 3, int.class, "count");

    public final static Property<IndexDb>[] __ALL_PROPERTIES = new Property[] {
        id,
        address,
        count
    };

    public final static Property<IndexDb> __ID_PROPERTY = id;

    @Override
    public Class<IndexDb> getEntityClass() {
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
    public Property<IndexDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<IndexDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<IndexDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IndexDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the stored field unchanged: 0 until IndexDbCursor.put writes the assigned id back.
     */
    static final class IndexDbIdGetter implements IdGetter<IndexDb> {
        @Override
        public long getId(IndexDb object) {
            return object.getId();
        }
    }

}
