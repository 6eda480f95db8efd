/*
 * Metadata ObjectBox uses for RedPacketBanner: its names and entity id, twelve properties, idSelf
 * as the key, the key getter and the cursor factory. The EntityInfo methods return these static
 * constants, and RedPacketBannerCursor reads each property's id and __ID_GETTER straight from the
 * fields. Ordinals run 0 to 11 in declaration order, but the property ids do not follow them.
 * idSelf, bannerId and finished carry 12, 13 and 14, while type through endTime carry 3 to 11.
 */
package com.velriro.business.module.db;

@SuppressWarnings("unused")
public final class RedPacketBanner_ implements io.objectbox.EntityInfo<RedPacketBanner> {

    public static final String __DB_NAME = "RedPacketBanner";

    public static final int __ENTITY_ID = 51;

    public static final String __ENTITY_NAME = "RedPacketBanner";

    public static final Class<RedPacketBanner> __ENTITY_CLASS = RedPacketBanner.class;

    public static final io.objectbox.internal.CursorFactory<RedPacketBanner>
            __CURSOR_FACTORY = new RedPacketBannerCursor.Factory();

    static final RedPacketBannerIdGetter __ID_GETTER = new RedPacketBannerIdGetter();

    /**
     * Must stay above the Property fields, since static fields initialise in text order and each
     * Property is built with this instance.
     */
    public final static RedPacketBanner_ __INSTANCE = new RedPacketBanner_();

    /**
     * Ordinal 0 but property id 12; true marks it as the key, the same field __ID_PROPERTY points
     * to and RedPacketBannerIdGetter reads.
     */
    public final static io.objectbox.Property<RedPacketBanner> idSelf =
            new io.objectbox.Property<>(__INSTANCE, 0, 12, Long.class, "idSelf", true, "idSelf");

    /**
     * A nullable Long; the cursor leaves it unset when null.
     */
    public final static io.objectbox.Property<RedPacketBanner> bannerId =
            new io.objectbox.Property<>(__INSTANCE, 1, 13, Long.class, "bannerId");

    public final static io.objectbox.Property<RedPacketBanner> type =
            new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "type");

    public final static io.objectbox.Property<RedPacketBanner> logoUrl =
            new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "logoUrl");

    public final static io.objectbox.Property<RedPacketBanner> coverUrl =
            new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "coverUrl");

    public final static io.objectbox.Property<RedPacketBanner> text =
            new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "text");

    public final static io.objectbox.Property<RedPacketBanner> sender =
            new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "sender");

    public final static io.objectbox.Property<RedPacketBanner> groupKey =
            new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "groupKey");

    public final static io.objectbox.Property<RedPacketBanner> redCode =
            new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "redCode");

    /**
     * Like endTime, a nullable Long that put skips when null.
     */
    public final static io.objectbox.Property<RedPacketBanner> startTime =
            new io.objectbox.Property<>(__INSTANCE, 9, 10, Long.class, "startTime");

    public final static io.objectbox.Property<RedPacketBanner> endTime =
            new io.objectbox.Property<>(__INSTANCE, 10, 11, Long.class, "endTime");

    /**
     * Declared boolean; the cursor writes it as 1 or 0 and never skips it.
     */
    public final static io.objectbox.Property<RedPacketBanner> finished =
            new io.objectbox.Property<>(__INSTANCE, 11, 14, boolean.class, "finished");

    /**
     * Same order as the ordinals, 0 to 11; keep it in step with the fields when adding a property.
     */
    public final static io.objectbox.Property<RedPacketBanner>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            idSelf,
            bannerId,
            type,
            logoUrl,
            coverUrl,
            text,
            sender,
            groupKey,
            redCode,
            startTime,
            endTime,
            finished
    };

    /**
     * The key is idSelf, not a field named id, so code that looks up the key should go through
     * this or getIdProperty.
     */
    public final static io.objectbox.Property<RedPacketBanner> __ID_PROPERTY = idSelf;

    @Override
    public Class<RedPacketBanner> getEntityClass() {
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
    public io.objectbox.Property<RedPacketBanner>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<RedPacketBanner> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<RedPacketBanner> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.internal.CursorFactory<RedPacketBanner> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class RedPacketBannerIdGetter implements
            io.objectbox.internal.IdGetter<RedPacketBanner> {
        @Override
        public long getId(RedPacketBanner object) {
            Long idSelf = object.getIdSelf();
            // A banner not yet put has a null idSelf and reports 0.
            return idSelf != null ? idSelf : 0;
        }
    }
}
