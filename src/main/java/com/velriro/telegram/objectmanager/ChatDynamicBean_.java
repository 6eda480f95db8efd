/*
 * Describes the ChatDynamicBean entity to ObjectBox. Static fields hold the names, entity id, the
 * two properties, the id getter and the cursor factory, and each EntityInfo method returns one of
 * them. ChatDynamicBeanCursor reads the channelKey property id and the id getter from here.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for ChatDynamicBean, written by hand in the pattern of the generated classes.
 */
public final class ChatDynamicBean_ implements EntityInfo<ChatDynamicBean> {

    public static final String __DB_NAME = "ChatDynamicBean";
    /**
     * Entity id 5; each entity info shown has its own number.
     */
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "ChatDynamicBean";
    public static final Class<ChatDynamicBean> __ENTITY_CLASS = ChatDynamicBean.class;
    public static final CursorFactory<ChatDynamicBean> __CURSOR_FACTORY = new ChatDynamicBeanCursor.Factory();

    static final ChatDynamicBeanIdGetter __ID_GETTER = new ChatDynamicBeanIdGetter();

    /**
     * Must stay above the properties, which receive it as owner; static fields run in text order,
     * and below them it would still be null.
     */
    public final static ChatDynamicBean_ __INSTANCE = new ChatDynamicBean_();

    /**
     * Ordinal 0, property id 1, type long, flagged as the id.
     */
    public final static Property<ChatDynamicBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 and property id 2, the id the cursor sends channelKey under.
     */
    public final static Property<ChatDynamicBean> channelKey = new Property<>(__INSTANCE, 1, 2, String.class, "channelKey");

    /**
     * Entries in ordinal order, id first.
     */
    public final static Property<ChatDynamicBean>[] __ALL_PROPERTIES = new Property[] {
        id,
        channelKey
    };

    public final static Property<ChatDynamicBean> __ID_PROPERTY = id;

    @Override
    public Class<ChatDynamicBean> getEntityClass() {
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
    public Property<ChatDynamicBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChatDynamicBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ChatDynamicBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChatDynamicBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id from the object; ChatDynamicBeanCursor.getId delegates here.
     */
    static final class ChatDynamicBeanIdGetter implements IdGetter<ChatDynamicBean> {
        @Override
        public long getId(ChatDynamicBean object) {
            return object.getId();
        }
    }
}
