/*
 * Describes the BlackGroupModel entity to ObjectBox. Static fields hold the names, entity id, the
 * single id property, the id getter and the cursor factory, and each EntityInfo method returns one
 * of them. BlackGroupModelCursor takes its id getter from here.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for BlackGroupModel, written by hand in the pattern of the generated classes.
 */
public final class BlackGroupModel_ implements EntityInfo<BlackGroupModel> {

    public static final String __DB_NAME = "BlackGroupModel";
    /**
     * Entity id 3, different from the 2 and 4 used by BadgeVersionModel_ and BYWord_.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "BlackGroupModel";
    public static final Class<BlackGroupModel> __ENTITY_CLASS = BlackGroupModel.class;
    public static final CursorFactory<BlackGroupModel> __CURSOR_FACTORY = new BlackGroupModelCursor.Factory();

    static final BlackGroupModelIdGetter __ID_GETTER = new BlackGroupModelIdGetter();

    /**
     * Declared before the property because static fields initialize in text order and the property
     * needs this owner.
     */
    public final static BlackGroupModel_ __INSTANCE = new BlackGroupModel_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property.
     */
    public final static Property<BlackGroupModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The id is the only entry, so the cursor has no value to send.
     */
    public final static Property<BlackGroupModel>[] __ALL_PROPERTIES = new Property[] {
        id
    };

    public final static Property<BlackGroupModel> __ID_PROPERTY = id;

    @Override
    public Class<BlackGroupModel> getEntityClass() {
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
    public Property<BlackGroupModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BlackGroupModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BlackGroupModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BlackGroupModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the object's own id for BlackGroupModelCursor.getId.
     */
    static final class BlackGroupModelIdGetter implements IdGetter<BlackGroupModel> {
        @Override
        public long getId(BlackGroupModel object) {
            return object.getId();
        }
    }
}
