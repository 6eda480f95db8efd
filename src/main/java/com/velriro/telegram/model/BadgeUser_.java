package com.velriro.telegram.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for BadgeUser, written by hand in the pattern of the generated classes.
 */
public final class BadgeUser_ implements EntityInfo<BadgeUser> {

    public static final String __DB_NAME = "BadgeUser";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "BadgeUser";
    public static final Class<BadgeUser> __ENTITY_CLASS = BadgeUser.class;
    public static final CursorFactory<BadgeUser> __CURSOR_FACTORY = new BadgeUserCursor.Factory();

    static final BadgeUserIdGetter __ID_GETTER = new BadgeUserIdGetter();

    public final static BadgeUser_ __INSTANCE = new BadgeUser_();

    public final static Property<BadgeUser> telegramId = new Property<>(__INSTANCE, 0, 1, long.class, "telegramId", true, "telegramId");
    public final static Property<BadgeUser> groupId = new Property<>(__INSTANCE, 1, 2, int.class, "groupId");
    public final static Property<BadgeUser> badgeId = new Property<>(__INSTANCE, 2, 3, String.class, "badgeId");

    public final static Property<BadgeUser>[] __ALL_PROPERTIES = new Property[] {
        telegramId,
        groupId,
        badgeId
    };

    public final static Property<BadgeUser> __ID_PROPERTY = telegramId;

    @Override
    public Class<BadgeUser> getEntityClass() {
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
    public Property<BadgeUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BadgeUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BadgeUser> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BadgeUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BadgeUserIdGetter implements IdGetter<BadgeUser> {
        @Override
        public long getId(BadgeUser object) {
            return object.getTelegramId();
        }
    }
}
