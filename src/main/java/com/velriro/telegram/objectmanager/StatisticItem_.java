/*
 * Describes StatisticItem to ObjectBox: entity id 9, one property _id that is also the key, the id
 * getter and the cursor factory, all handed out by the EntityInfo methods. StatisticItemCursor
 * reads __ID_GETTER directly. Static fields initialise top to bottom, so __INSTANCE must precede
 * _id, and the property array must follow it.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for StatisticItem, written by hand in the pattern of the generated classes.
 */
public final class StatisticItem_ implements EntityInfo<StatisticItem> {

    public static final String __DB_NAME = "StatisticItem";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "StatisticItem";
    public static final Class<StatisticItem> __ENTITY_CLASS = StatisticItem.class;
    public static final CursorFactory<StatisticItem> __CURSOR_FACTORY = new StatisticItemCursor.Factory();

    static final StatisticItemIdGetter __ID_GETTER = new StatisticItemIdGetter();

    public final static StatisticItem_ __INSTANCE = new StatisticItem_();

    /**
     * Ordinal 0 and property id 1, marked as the id property, with the same name in Java and in
     * the database. The getter below reads it through get_id.
     */
    public final static Property<StatisticItem> _id = new Property<>(__INSTANCE, 0, 1, long.class, "_id", true, "_id");

    /**
     * This is the only property, so getAllProperties returns a one-element array. Declared before
     * _id, the array would hold null.
     */
    public final static Property<StatisticItem>[] __ALL_PROPERTIES = new Property[] {
        _id
    };

    public final static Property<StatisticItem> __ID_PROPERTY = _id;

    @Override
    public Class<StatisticItem> getEntityClass() {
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
    public Property<StatisticItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StatisticItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StatisticItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StatisticItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class StatisticItemIdGetter implements IdGetter<StatisticItem> {
        @Override
        public long getId(StatisticItem object) {
            return object.get_id();
        }
    }
}
