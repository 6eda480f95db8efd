/*
 * Describes the BYWord entity to ObjectBox: its names, entity id, property list, id property, id
 * getter and cursor factory. All of these sit in static fields that the EntityInfo methods return.
 * BYWordCursor reads its property ids and its id getter from here, so both classes work over the
 * same four properties.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for BYWord, written by hand in the pattern of the generated classes.
 */
public final class BYWord_ implements EntityInfo<BYWord> {

    public static final String __DB_NAME = "BYWord";
    /**
     * Entity id 4; each entity info shown uses its own number, from 2 to 7.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "BYWord";
    public static final Class<BYWord> __ENTITY_CLASS = BYWord.class;
    public static final CursorFactory<BYWord> __CURSOR_FACTORY = new BYWordCursor.Factory();

    static final BYWordIdGetter __ID_GETTER = new BYWordIdGetter();

    /**
     * Static fields initialize in text order, so __INSTANCE must stay above the properties that
     * take it as their owner; moved below them, they would get null.
     */
    public final static BYWord_ __INSTANCE = new BYWord_();

    /**
     * Arguments are owner, ordinal, property id, type, name, id flag and database name: here
     * ordinal 0 and property id 1.
     */
    public final static Property<BYWord> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BYWord> a = new Property<>(__INSTANCE, 1, 2, String.class, "a");
    public final static Property<BYWord> b = new Property<>(__INSTANCE, 2, 3, String.class, "b");
    /**
     * The property ids 2, 3 and 4 of a, b and c are the ones BYWordCursor sends in put.
     */
    public final static Property<BYWord> c = new Property<>(__INSTANCE, 3, 4, int.class, "c");

    /**
     * Listed in ordinal order, 0 to 3.
     */
    public final static Property<BYWord>[] __ALL_PROPERTIES = new Property[] {
        id,
        a,
        b,
        c
    };

    public final static Property<BYWord> __ID_PROPERTY = id;

    @Override
    public Class<BYWord> getEntityClass() {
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
    public Property<BYWord>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BYWord> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BYWord> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BYWord> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id straight from the object; BYWordCursor.getId goes through this getter.
     */
    static final class BYWordIdGetter implements IdGetter<BYWord> {
        @Override
        public long getId(BYWord object) {
            return object.getId();
        }
    }
}
