package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class StartAdModelCursor extends Cursor<StartAdModel> {
    private static final StartAdModel_.StartAdModelIdGetter ID_GETTER = StartAdModel_.__ID_GETTER;

    private final static int __ID_id = StartAdModel_.id.id;
    private final static int __ID_cover = StartAdModel_.cover.id;
    private final static int __ID_linkType = StartAdModel_.linkType.id;
    private final static int __ID_link = StartAdModel_.link.id;
    private final static int __ID_maxTimes = StartAdModel_.maxTimes.id;
    private final static int __ID_status = StartAdModel_.status.id;
    private final static int __ID_startTime = StartAdModel_.startTime.id;
    private final static int __ID_endTime = StartAdModel_.endTime.id;
    private final static int __ID_lastClickTime = StartAdModel_.lastClickTime.id;
    private final static int __ID_count = StartAdModel_.count.id;
    private final static int __ID_imagePath = StartAdModel_.imagePath.id;
    private final static int __ID_name = StartAdModel_.name.id;
    private final static int __ID_showTime = StartAdModel_.showTime.id;
    private final static int __ID_isVideo = StartAdModel_.isVideo.id;
    private final static int __ID_objectId = StartAdModel_.objectId.id;
    private final static int __ID_mediaPath = StartAdModel_.mediaPath.id;
    private final static int __ID_topType = StartAdModel_.topType.id;

    public StartAdModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StartAdModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StartAdModel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: eight strings in two calls, then the numbers in two calls.
     */
    @Override
    public long put(StartAdModel entity) {
        String id = entity.getId();
        int __id_id = id != null ? __ID_id : 0;
        String cover = entity.getCover();
        int __id_cover = cover != null ? __ID_cover : 0;
        String link = entity.getLink();
        int __id_link = link != null ? __ID_link : 0;
        String status = entity.getStatus();
        int __id_status = status != null ? __ID_status : 0;
        String imagePath = entity.getImagePath();
        int __id_imagePath = imagePath != null ? __ID_imagePath : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String objectId = entity.getObjectId();
        int __id_objectId = objectId != null ? __ID_objectId : 0;
        String mediaPath = entity.getMediaPath();
        int __id_mediaPath = mediaPath != null ? __ID_mediaPath : 0;
        Integer linkType = entity.getLinkType();
        int __id_linkType = linkType != null ? __ID_linkType : 0;
        Boolean isVideo = entity.isVideo();
        int __id_isVideo = isVideo != null ? __ID_isVideo : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_id, id, __id_cover, cover, __id_link, link, __id_status, status);
        collect400000(cursor, 0, 0,
                __id_imagePath, imagePath, __id_name, name, __id_objectId, objectId, __id_mediaPath, mediaPath);

        collect313311(cursor, 0, 0,
                0, null, 0, null, 0, null,
                0, null,
                __ID_startTime, entity.getStartTime(), __ID_endTime, entity.getEndTime(), __ID_lastClickTime, entity.getLastClickTime(),
                __id_linkType, __id_linkType != 0 ? linkType : 0, __ID_maxTimes, entity.getMaxTimes(), __ID_count, entity.getCount(),
                0, 0.0f,
                0, 0.0);

        long __assignedId = collect313311(cursor, entity.getDbId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_showTime, entity.getShowTime(), __ID_topType, entity.getTopType(), __id_isVideo, __id_isVideo != 0 && isVideo ? 1 : 0,
                0, 0.0f,
                0, 0.0);

        entity.setDbId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<StartAdModel> {
        @Override
        public Cursor<StartAdModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StartAdModelCursor(tx, cursor, boxStore);
        }
    }
}
