/*
 * Metadata ObjectBox uses for RedPacketAdUser: its names and entity id, two properties with id as
 * the key and bannerId as data, the key getter and the cursor factory. Each EntityInfo method
 * returns a static constant, so the single __INSTANCE describes the entity. RedPacketAdUserCursor
 * reads bannerId.id and __ID_GETTER directly from the fields.
 */
package com.velriro.business.module.db;

@SuppressWarnings("unused")
public final class RedPacketAdUser_ implements io.objectbox.EntityInfo<RedPacketAdUser> {

    public static final String __DB_NAME = "RedPacketAdUser";

    public static final int __ENTITY_ID = 49;

    public static final String __ENTITY_NAME = "RedPacketAdUser";

    public static final Class<RedPacketAdUser> __ENTITY_CLASS = RedPacketAdUser.class;

    public static final io.objectbox.internal.CursorFactory<RedPacketAdUser>
            __CURSOR_FACTORY = new RedPacketAdUserCursor.Factory();

    static final RedPacketAdUserIdGetter __ID_GETTER = new RedPacketAdUserIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialise in text order and each
     * Property needs this instance.
     */
    public final static RedPacketAdUser_ __INSTANCE = new RedPacketAdUser_();

    /**
     * Ordinal 0, property id 1; the trailing true marks it as the key, matching __ID_PROPERTY.
     */
    public final static io.objectbox.Property<RedPacketAdUser> id =
            new io.objectbox.Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

    /**
     * Ordinal 1, property id 2; the cursor sends this id along with each non-null bannerId.
     */
    public final static io.objectbox.Property<RedPacketAdUser> bannerId =
            new io.objectbox.Property<>(__INSTANCE, 1, 2, Long.class, "bannerId");

    /**
     * Same order as the ordinals, 0 then 1.
     */
    public final static io.objectbox.Property<RedPacketAdUser>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            bannerId
    };

    public final static io.objectbox.Property<RedPacketAdUser> __ID_PROPERTY = id;

    @Override
    public Class<RedPacketAdUser> getEntityClass() {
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
    public io.objectbox.Property<RedPacketAdUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<RedPacketAdUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<RedPacketAdUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<RedPacketAdUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class RedPacketAdUserIdGetter implements
            io.objectbox.internal.IdGetter<RedPacketAdUser> {
        @Override
        public long getId(RedPacketAdUser object) {
            // Unsaved objects report 0; an entity built without an id gives getId 0 until put sets
            // one.
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
