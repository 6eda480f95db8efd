package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类 (written by hand from MyObjectBox, after HotListRankDayEntity_)
 */
public final class UploadDialogEntity_ implements EntityInfo<UploadDialogEntity> {

    public static final String __DB_NAME = "UploadDialogEntity";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "UploadDialogEntity";
    public static final Class<UploadDialogEntity> __ENTITY_CLASS = UploadDialogEntity.class;
    public static final CursorFactory<UploadDialogEntity> __CURSOR_FACTORY = new UploadDialogEntityCursor.Factory();

    static final UploadDialogEntityIdGetter __ID_GETTER = new UploadDialogEntityIdGetter();

    public final static UploadDialogEntity_ __INSTANCE = new UploadDialogEntity_();

    public final static Property<UploadDialogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<UploadDialogEntity> groupId = new Property<>(__INSTANCE, 1, 3, long.class, "groupId", false, "groupId");
    public final static Property<UploadDialogEntity> groupMember = new Property<>(__INSTANCE, 2, 4, Long.class, "groupMember", false, "groupMember");
    public final static Property<UploadDialogEntity> shouldUpload = new Property<>(__INSTANCE, 3, 5, Boolean.class, "shouldUpload", false, "shouldUpload");
    public final static Property<UploadDialogEntity> lastReportTime = new Property<>(__INSTANCE, 4, 6, Long.class, "lastReportTime", false, "lastReportTime");

    public final static Property<UploadDialogEntity>[] __ALL_PROPERTIES = new Property[] {
        id,
        groupId,
        groupMember,
        shouldUpload,
        lastReportTime
    };

    public final static Property<UploadDialogEntity> __ID_PROPERTY = id;

    @Override
    public Class<UploadDialogEntity> getEntityClass() {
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
    public Property<UploadDialogEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UploadDialogEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UploadDialogEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UploadDialogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UploadDialogEntityIdGetter implements IdGetter<UploadDialogEntity> {
        @Override
        public long getId(UploadDialogEntity object) {
            return object.getId();
        }
    }

}
