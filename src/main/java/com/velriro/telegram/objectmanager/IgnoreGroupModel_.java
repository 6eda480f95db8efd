/*
 * Describes the IgnoreGroupModel entity to ObjectBox: its class and name, entity id 8, its two
 * properties, the id property and getter, and the cursor factory, all handed out by the EntityInfo
 * methods. IgnoreGroupModelCursor reads __ID_GETTER and b's property id as static fields. Static
 * fields initialise top to bottom, so their order matters.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for IgnoreGroupModel, written by hand in the pattern of the generated classes.
 */
public final class IgnoreGroupModel_ implements EntityInfo<IgnoreGroupModel> {

    public static final String __DB_NAME = "IgnoreGroupModel";
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "IgnoreGroupModel";
    public static final Class<IgnoreGroupModel> __ENTITY_CLASS = IgnoreGroupModel.class;
    public static final CursorFactory<IgnoreGroupModel> __CURSOR_FACTORY = new IgnoreGroupModelCursor.Factory();

    static final IgnoreGroupModelIdGetter __ID_GETTER = new IgnoreGroupModelIdGetter();

    /**
     * Must come before id and b, because each Property takes it. Placed after them, they would be
     * built with null.
     */
    public final static IgnoreGroupModel_ __INSTANCE = new IgnoreGroupModel_();

    /**
     * The arguments are entity, ordinal, property id, type, name, id flag and DB name. Here id is
     * ordinal 0 with property id 1, and it is marked as the key.
     */
    public final static Property<IgnoreGroupModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<IgnoreGroupModel> b = new Property<>(__INSTANCE, 1, 2, String.class, "b");

    /**
     * Declared after both properties. Placed earlier, it would hold two nulls.
     */
    public final static Property<IgnoreGroupModel>[] __ALL_PROPERTIES = new Property[] {
        id,
        b
    };

    public final static Property<IgnoreGroupModel> __ID_PROPERTY = id;

    @Override
    public Class<IgnoreGroupModel> getEntityClass() {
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
    public Property<IgnoreGroupModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<IgnoreGroupModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<IgnoreGroupModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<IgnoreGroupModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class IgnoreGroupModelIdGetter implements IdGetter<IgnoreGroupModel> {
        @Override
        public long getId(IgnoreGroupModel object) {
            return object.getId();
        }
    }
}
