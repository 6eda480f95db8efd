package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class UploadDialogEntityCursor extends Cursor<UploadDialogEntity> {
    private static final UploadDialogEntity_.UploadDialogEntityIdGetter ID_GETTER = UploadDialogEntity_.__ID_GETTER;

    private final static int __ID_groupId = UploadDialogEntity_.groupId.id;
    private final static int __ID_groupMember = UploadDialogEntity_.groupMember.id;
    private final static int __ID_shouldUpload = UploadDialogEntity_.shouldUpload.id;
    private final static int __ID_lastReportTime = UploadDialogEntity_.lastReportTime.id;

    public UploadDialogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UploadDialogEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UploadDialogEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(UploadDialogEntity entity) {
        Long groupMember = entity.getGroupMember();
        int __id_groupMember = groupMember != null ? __ID_groupMember : 0;
        Boolean shouldUpload = entity.getShouldUpload();
        int __id_shouldUpload = shouldUpload != null ? __ID_shouldUpload : 0;
        Long lastReportTime = entity.getLastReportTime();
        int __id_lastReportTime = lastReportTime != null ? __ID_lastReportTime : 0;
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_groupId, entity.getGroupId(), __id_groupMember, __id_groupMember != 0 ? groupMember : 0, __id_lastReportTime, __id_lastReportTime != 0 ? lastReportTime : 0,
                __id_shouldUpload, __id_shouldUpload != 0 && shouldUpload ? 1 : 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<UploadDialogEntity> {
        @Override
        public Cursor<UploadDialogEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UploadDialogEntityCursor(tx, cursor, boxStore);
        }
    }
}
