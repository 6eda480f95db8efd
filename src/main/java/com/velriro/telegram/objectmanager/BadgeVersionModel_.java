/*
 * Describes the BadgeVersionModel entity to ObjectBox. Its names, entity id, single id property,
 * id getter and cursor factory are kept in static fields that the EntityInfo methods return
 * unchanged. BadgeVersionModelCursor uses the id getter from here for getId.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for BadgeVersionModel, written by hand in the pattern of the generated classes.
 */
public final class BadgeVersionModel_ implements EntityInfo<BadgeVersionModel> {

    public static final String __DB_NAME = "BadgeVersionModel";
    /**
     * Entity id 2; BlackGroupModel_ uses 3 and BYWord_ uses 4, so no two entities shown share one.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "BadgeVersionModel";
    public static final Class<BadgeVersionModel> __ENTITY_CLASS = BadgeVersionModel.class;
    public static final CursorFactory<BadgeVersionModel> __CURSOR_FACTORY = new BadgeVersionModelCursor.Factory();

    static final BadgeVersionModelIdGetter __ID_GETTER = new BadgeVersionModelIdGetter();

    /**
     * Must stay above the property below, which takes __INSTANCE as its owner when the static
     * fields initialize in text order.
     */
    public final static BadgeVersionModel_ __INSTANCE = new BadgeVersionModel_();

    /**
     * Owner, ordinal 0, property id 1, type long, name, id flag true and database name.
     */
    public final static Property<BadgeVersionModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Holds only the id, which matches the empty value slots in the cursor's put.
     */
    public final static Property<BadgeVersionModel>[] __ALL_PROPERTIES = new Property[] {
        id
    };

    public final static Property<BadgeVersionModel> __ID_PROPERTY = id;

    @Override
    public Class<BadgeVersionModel> getEntityClass() {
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
    public Property<BadgeVersionModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BadgeVersionModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BadgeVersionModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BadgeVersionModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the object's own id; BadgeVersionModelCursor.getId delegates here.
     */
    static final class BadgeVersionModelIdGetter implements IdGetter<BadgeVersionModel> {
        @Override
        public long getId(BadgeVersionModel object) {
            return object.getId();
        }
    }
}
