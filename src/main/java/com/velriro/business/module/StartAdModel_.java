package com.velriro.business.module;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体元数据类
 */
public final class StartAdModel_ implements EntityInfo<StartAdModel> {

    public static final String __DB_NAME = "StartAdModel";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "StartAdModel";
    public static final Class<StartAdModel> __ENTITY_CLASS = StartAdModel.class;
    public static final CursorFactory<StartAdModel> __CURSOR_FACTORY = new StartAdModelCursor.Factory();

    static final StartAdModelIdGetter __ID_GETTER = new StartAdModelIdGetter();

    public final static StartAdModel_ __INSTANCE = new StartAdModel_();

    /**
     * dbId is the @Id; the ad's own id (a string) is stored as adId.
     */
    public final static Property<StartAdModel> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public final static Property<StartAdModel> id = new Property<>(__INSTANCE, 1, 2, String.class, "id", false, "adId");
    public final static Property<StartAdModel> cover = new Property<>(__INSTANCE, 2, 3, String.class, "cover", false, "cover");
    public final static Property<StartAdModel> linkType = new Property<>(__INSTANCE, 3, 4, Integer.class, "linkType", false, "linkType");
    public final static Property<StartAdModel> link = new Property<>(__INSTANCE, 4, 5, String.class, "link", false, "link");
    public final static Property<StartAdModel> maxTimes = new Property<>(__INSTANCE, 5, 6, int.class, "maxTimes", false, "maxTimes");
    public final static Property<StartAdModel> status = new Property<>(__INSTANCE, 6, 7, String.class, "status", false, "status");
    public final static Property<StartAdModel> startTime = new Property<>(__INSTANCE, 7, 8, long.class, "startTime", false, "startTime");
    public final static Property<StartAdModel> endTime = new Property<>(__INSTANCE, 8, 9, long.class, "endTime", false, "endTime");
    public final static Property<StartAdModel> lastClickTime = new Property<>(__INSTANCE, 9, 10, long.class, "lastClickTime", false, "lastClickTime");
    public final static Property<StartAdModel> count = new Property<>(__INSTANCE, 10, 11, int.class, "count", false, "count");
    public final static Property<StartAdModel> imagePath = new Property<>(__INSTANCE, 11, 12, String.class, "imagePath", false, "imagePath");
    public final static Property<StartAdModel> name = new Property<>(__INSTANCE, 12, 13, String.class, "name", false, "name");
    public final static Property<StartAdModel> showTime = new Property<>(__INSTANCE, 13, 14, int.class, "showTime", false, "showTime");
    public final static Property<StartAdModel> isVideo = new Property<>(__INSTANCE, 14, 15, Boolean.class, "isVideo", false, "isVideo");
    public final static Property<StartAdModel> objectId = new Property<>(__INSTANCE, 15, 16, String.class, "objectId", false, "objectId");
    public final static Property<StartAdModel> mediaPath = new Property<>(__INSTANCE, 16, 17, String.class, "mediaPath", false, "mediaPath");
    public final static Property<StartAdModel> topType = new Property<>(__INSTANCE, 17, 18, int.class, "topType", false, "topType");

    public final static Property<StartAdModel>[] __ALL_PROPERTIES = new Property[] {
        dbId,
        id,
        cover,
        linkType,
        link,
        maxTimes,
        status,
        startTime,
        endTime,
        lastClickTime,
        count,
        imagePath,
        name,
        showTime,
        isVideo,
        objectId,
        mediaPath,
        topType
    };

    public final static Property<StartAdModel> __ID_PROPERTY = dbId;

    @Override
    public Class<StartAdModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "StartAdModel";
    }

    @Override
    public String getDbName() {
        return "StartAdModel";
    }

    @Override
    public Property<StartAdModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StartAdModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StartAdModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StartAdModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class StartAdModelIdGetter implements IdGetter<StartAdModel> {
        @Override
        public long getId(StartAdModel object) {
            return object.getDbId();
        }
    }

}
