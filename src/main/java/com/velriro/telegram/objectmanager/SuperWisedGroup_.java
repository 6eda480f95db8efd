/*
 * Describes SuperWisedGroup to ObjectBox: entity id 10, the key id and the string l, the id getter
 * and the cursor factory, all handed out by the EntityInfo methods. SuperWisedGroupCursor reads
 * __ID_GETTER and l's property id as static fields. Static fields initialise top to bottom, so
 * their order matters.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for SuperWisedGroup, written by hand in the pattern of the generated classes.
 */
public final class SuperWisedGroup_ implements EntityInfo<SuperWisedGroup> {

    public static final String __DB_NAME = "SuperWisedGroup";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "SuperWisedGroup";
    public static final Class<SuperWisedGroup> __ENTITY_CLASS = SuperWisedGroup.class;
    public static final CursorFactory<SuperWisedGroup> __CURSOR_FACTORY = new SuperWisedGroupCursor.Factory();

    static final SuperWisedGroupIdGetter __ID_GETTER = new SuperWisedGroupIdGetter();

    /**
     * Must come before id and l, because each Property takes it. Placed after them, they would be
     * built with null.
     */
    public final static SuperWisedGroup_ __INSTANCE = new SuperWisedGroup_();

    public final static Property<SuperWisedGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1, property id 2, type String. SuperWisedGroupCursor copies the 2 into its __ID_l
     * field.
     */
    public final static Property<SuperWisedGroup> l = new Property<>(__INSTANCE, 1, 2, String.class, "l");

    /**
     * Declared after both properties. Placed earlier, it would hold two nulls.
     */
    public final static Property<SuperWisedGroup>[] __ALL_PROPERTIES = new Property[] {
        id,
        l
    };

    public final static Property<SuperWisedGroup> __ID_PROPERTY = id;

    @Override
    public Class<SuperWisedGroup> getEntityClass() {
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
    public Property<SuperWisedGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SuperWisedGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SuperWisedGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SuperWisedGroup> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class SuperWisedGroupIdGetter implements IdGetter<SuperWisedGroup> {
        @Override
        public long getId(SuperWisedGroup object) {
            return object.getId();
        }
    }
}
