/*
 * Describes the HasLiveContentModel entity to ObjectBox. Static fields hold the names, entity id,
 * the single id property, the id getter and the cursor factory, and the EntityInfo methods just
 * return them. HasLiveContentModelCursor gets its id getter from here.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for HasLiveContentModel, written by hand in the pattern of the generated classes.
 */
public final class HasLiveContentModel_ implements EntityInfo<HasLiveContentModel> {

    public static final String __DB_NAME = "HasLiveContentModel";
    /**
     * Entity id 7, the highest of the entity infos shown, each of which uses its own number.
     */
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "HasLiveContentModel";
    public static final Class<HasLiveContentModel> __ENTITY_CLASS = HasLiveContentModel.class;
    public static final CursorFactory<HasLiveContentModel> __CURSOR_FACTORY = new HasLiveContentModelCursor.Factory();

    static final HasLiveContentModelIdGetter __ID_GETTER = new HasLiveContentModelIdGetter();

    /**
     * Has to precede the property below, because static initializers run in text order and the
     * property takes this instance as its owner.
     */
    public final static HasLiveContentModel_ __INSTANCE = new HasLiveContentModel_();

    /**
     * Ordinal 0, property id 1, type long, name and database name "id", with the id flag set.
     */
    public final static Property<HasLiveContentModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Only the id, which is why the cursor's put has no value slots to fill.
     */
    public final static Property<HasLiveContentModel>[] __ALL_PROPERTIES = new Property[] {
        id
    };

    public final static Property<HasLiveContentModel> __ID_PROPERTY = id;

    @Override
    public Class<HasLiveContentModel> getEntityClass() {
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
    public Property<HasLiveContentModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<HasLiveContentModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<HasLiveContentModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<HasLiveContentModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the object's id to HasLiveContentModelCursor.getId.
     */
    static final class HasLiveContentModelIdGetter implements IdGetter<HasLiveContentModel> {
        @Override
        public long getId(HasLiveContentModel object) {
            return object.getId();
        }
    }
}
