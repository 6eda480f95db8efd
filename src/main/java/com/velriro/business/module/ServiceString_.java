package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类
 */
public final class ServiceString_ implements EntityInfo<ServiceString> {

    public static final String __DB_NAME = "ServiceString";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "ServiceString";
    public static final Class<ServiceString> __ENTITY_CLASS = ServiceString.class;
    public static final CursorFactory<ServiceString> __CURSOR_FACTORY = new ServiceStringCursor.Factory();

    static final ServiceStringIdGetter __ID_GETTER = new ServiceStringIdGetter();

    public final static ServiceString_ __INSTANCE = new ServiceString_();

    public final static Property<ServiceString> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ServiceString> hostName = new Property<>(__INSTANCE, 1, 2, String.class, "hostName");

    public final static Property<ServiceString>[] __ALL_PROPERTIES = new Property[] {
        id,
        hostName
    };

    public final static Property<ServiceString> __ID_PROPERTY = id;

    @Override
    public Class<ServiceString> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "ServiceString";
    }

    @Override
    public String getDbName() {
        return "ServiceString";
    }

    @Override
    public Property<ServiceString>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ServiceString> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ServiceString> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ServiceString> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class ServiceStringIdGetter implements IdGetter<ServiceString> {
        @Override
        public long getId(ServiceString object) {
            return object.getId();
        }
    }

}
