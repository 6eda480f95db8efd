/*
 * Describes the ChatFeatureSet entity to ObjectBox. The names, entity id, the id and features
 * properties, the id getter and the cursor factory are kept in static fields that the EntityInfo
 * methods return. ChatFeatureSetCursor reads the features property id and the id getter from here.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for ChatFeatureSet, written by hand in the pattern of the generated classes.
 */
public final class ChatFeatureSet_ implements EntityInfo<ChatFeatureSet> {

    public static final String __DB_NAME = "ChatFeatureSet";
    /**
     * Entity id 6, distinct from the other entity infos shown.
     */
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "ChatFeatureSet";
    public static final Class<ChatFeatureSet> __ENTITY_CLASS = ChatFeatureSet.class;
    public static final CursorFactory<ChatFeatureSet> __CURSOR_FACTORY = new ChatFeatureSetCursor.Factory();

    static final ChatFeatureSetIdGetter __ID_GETTER = new ChatFeatureSetIdGetter();

    /**
     * Static fields initialize in text order; the properties below take this as owner, so it has
     * to come first.
     */
    public final static ChatFeatureSet_ __INSTANCE = new ChatFeatureSet_();

    /**
     * Ordinal 0, property id 1, flagged as the id property.
     */
    public final static Property<ChatFeatureSet> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1, property id 2: the id under which the cursor writes features.
     */
    public final static Property<ChatFeatureSet> features = new Property<>(__INSTANCE, 1, 2, String.class, "features");

    /**
     * Kept in ordinal order, matching the ordinals given above.
     */
    public final static Property<ChatFeatureSet>[] __ALL_PROPERTIES = new Property[] {
        id,
        features
    };

    public final static Property<ChatFeatureSet> __ID_PROPERTY = id;

    @Override
    public Class<ChatFeatureSet> getEntityClass() {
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
    public Property<ChatFeatureSet>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChatFeatureSet> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChatFeatureSet> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatFeatureSet> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Returns the object's id, which ChatFeatureSetCursor.getId uses.
     */
    static final class ChatFeatureSetIdGetter implements IdGetter<ChatFeatureSet> {
        @Override
        public long getId(ChatFeatureSet object) {
            return object.getId();
        }
    }
}
