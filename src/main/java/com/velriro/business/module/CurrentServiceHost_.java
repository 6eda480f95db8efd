package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类
 */
public final class CurrentServiceHost_ implements EntityInfo<CurrentServiceHost> {

    public static final String __DB_NAME = "CurrentServiceHost";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CurrentServiceHost";
    public static final Class<CurrentServiceHost> __ENTITY_CLASS = CurrentServiceHost.class;
    public static final CursorFactory<CurrentServiceHost> __CURSOR_FACTORY = new CurrentServiceHostCursor.Factory();

    static final CurrentServiceHostIdGetter __ID_GETTER = new CurrentServiceHostIdGetter();

    public final static CurrentServiceHost_ __INSTANCE = new CurrentServiceHost_();

    /**
     * The database names keep the cur_ prefix of the model; the field names are the plain ones.
     */
    public final static Property<CurrentServiceHost> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<CurrentServiceHost> weight = new Property<>(__INSTANCE, 1, 2, int.class, "weight", false, "cur_weight");
    public final static Property<CurrentServiceHost> baseUrl = new Property<>(__INSTANCE, 2, 3, String.class, "baseUrl", false, "cur_baseUrl");
    public final static Property<CurrentServiceHost> activityBaseUrl = new Property<>(__INSTANCE, 3, 4, String.class, "activityBaseUrl", false, "cur_activityBaseUrl");
    public final static Property<CurrentServiceHost> cmsDetailUrl = new Property<>(__INSTANCE, 4, 5, String.class, "cmsDetailUrl", false, "cur_cmsDetailUrl");
    public final static Property<CurrentServiceHost> socket = new Property<>(__INSTANCE, 5, 6, String.class, "socket", false, "cur_socket");
    public final static Property<CurrentServiceHost> liveBaseUrl = new Property<>(__INSTANCE, 6, 7, String.class, "liveBaseUrl", false, "cur_liveBaseUrl");
    public final static Property<CurrentServiceHost> baseSocket = new Property<>(__INSTANCE, 7, 8, String.class, "baseSocket", false, "cur_baseSocket");
    public final static Property<CurrentServiceHost> cmsBaseUrl = new Property<>(__INSTANCE, 8, 9, String.class, "cmsBaseUrl", false, "cur_cmsBaseUrl");
    public final static Property<CurrentServiceHost> applyLive = new Property<>(__INSTANCE, 9, 10, String.class, "applyLive", false, "cur_applyLive");
    public final static Property<CurrentServiceHost> trendsUrl = new Property<>(__INSTANCE, 10, 11, String.class, "trendsUrl", false, "cur_trendsUrl");
    public final static Property<CurrentServiceHost> feiXHUrl = new Property<>(__INSTANCE, 11, 12, String.class, "feiXHUrl", false, "cur_feiXHUrl");
    public final static Property<CurrentServiceHost> feiXHUrlEn = new Property<>(__INSTANCE, 12, 15, String.class, "feiXHUrlEn", false, "cur_feiXHUrlEn");
    public final static Property<CurrentServiceHost> officialUrl = new Property<>(__INSTANCE, 13, 14, String.class, "officialUrl", false, "cur_officialUrl");

    public final static Property<CurrentServiceHost>[] __ALL_PROPERTIES = new Property[] {
        id,
        weight,
        baseUrl,
        activityBaseUrl,
        cmsDetailUrl,
        socket,
        liveBaseUrl,
        baseSocket,
        cmsBaseUrl,
        applyLive,
        trendsUrl,
        feiXHUrl,
        feiXHUrlEn,
        officialUrl
    };

    public final static Property<CurrentServiceHost> __ID_PROPERTY = id;

    @Override
    public Class<CurrentServiceHost> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "CurrentServiceHost";
    }

    @Override
    public String getDbName() {
        return "CurrentServiceHost";
    }

    @Override
    public Property<CurrentServiceHost>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CurrentServiceHost> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CurrentServiceHost> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CurrentServiceHost> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class CurrentServiceHostIdGetter implements IdGetter<CurrentServiceHost> {
        @Override
        public long getId(CurrentServiceHost object) {
            return object.getId();
        }
    }

}
