package com.velriro.business.module;

import java.util.List;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

/**
 * ObjectBox 实体元数据类
 */
public final class ServiceHostEntity_ implements EntityInfo<ServiceHostEntity> {

    public static final String __DB_NAME = "ServiceHostEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "ServiceHostEntity";
    public static final Class<ServiceHostEntity> __ENTITY_CLASS = ServiceHostEntity.class;
    public static final CursorFactory<ServiceHostEntity> __CURSOR_FACTORY = new ServiceHostEntityCursor.Factory();

    static final ServiceHostEntityIdGetter __ID_GETTER = new ServiceHostEntityIdGetter();

    public final static ServiceHostEntity_ __INSTANCE = new ServiceHostEntity_();

    public final static Property<ServiceHostEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<ServiceHostEntity> weight = new Property<>(__INSTANCE, 1, 13, int.class, "weight");

    public final static Property<ServiceHostEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        weight
    };

    public final static Property<ServiceHostEntity> __ID_PROPERTY = id;

    /**
     * Standalone to-many relations to ServiceString; the last argument is the relation id of the model.
     */
    public static final RelationInfo<ServiceHostEntity, ServiceString> baseUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getBaseUrl();
                }
            }, 1);

    public static final RelationInfo<ServiceHostEntity, ServiceString> activityBaseUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getActivityBaseUrl();
                }
            }, 2);

    public static final RelationInfo<ServiceHostEntity, ServiceString> cmsDetailUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getCmsDetailUrl();
                }
            }, 3);

    public static final RelationInfo<ServiceHostEntity, ServiceString> socket = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getSocket();
                }
            }, 4);

    public static final RelationInfo<ServiceHostEntity, ServiceString> liveBaseUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getLiveBaseUrl();
                }
            }, 5);

    public static final RelationInfo<ServiceHostEntity, ServiceString> baseSocket = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getBaseSocket();
                }
            }, 6);

    public static final RelationInfo<ServiceHostEntity, ServiceString> cmsBaseUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getCmsBaseUrl();
                }
            }, 7);

    public static final RelationInfo<ServiceHostEntity, ServiceString> applyLive = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getApplyLive();
                }
            }, 8);

    public static final RelationInfo<ServiceHostEntity, ServiceString> trendsUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getTrendsUrl();
                }
            }, 9);

    public static final RelationInfo<ServiceHostEntity, ServiceString> feiXHUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getFeiXHUrl();
                }
            }, 10);

    public static final RelationInfo<ServiceHostEntity, ServiceString> feiXHUrlEn = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getFeiXHUrlEn();
                }
            }, 15);

    public static final RelationInfo<ServiceHostEntity, ServiceString> officialUrl = new RelationInfo<>(ServiceHostEntity_.__INSTANCE, ServiceString_.__INSTANCE,
            new ToManyGetter<ServiceHostEntity, ServiceString>() {
                @Override
                public List<ServiceString> getToMany(ServiceHostEntity entity) {
                    return entity.getOfficialUrl();
                }
            }, 12);

    @Override
    public Class<ServiceHostEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "ServiceHostEntity";
    }

    @Override
    public String getDbName() {
        return "ServiceHostEntity";
    }

    @Override
    public Property<ServiceHostEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ServiceHostEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ServiceHostEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ServiceHostEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class ServiceHostEntityIdGetter implements IdGetter<ServiceHostEntity> {
        @Override
        public long getId(ServiceHostEntity object) {
            return object.getId();
        }
    }

}
