/*
 * Writes UploadUserModel rows for ObjectBox. Factory builds the cursor, getId reads the key
 * through UploadUserModel_'s getter, and put stores userId beside the key.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for UploadUserModel, written by hand in the pattern of the generated classes.
 */
public final class UploadUserModelCursor extends Cursor<UploadUserModel> {
    private static final UploadUserModel_.UploadUserModelIdGetter ID_GETTER = UploadUserModel_.__ID_GETTER;
    /**
     * Property id 2, taken from UploadUserModel_.userId.
     */
    private final static int __ID_userId = UploadUserModel_.userId.id;

    public UploadUserModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UploadUserModel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UploadUserModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(UploadUserModel entity) {

        // userId is an int, so it goes in the first of the three int slots with no null check and
        // is always written. The string, byte-array, long, float and double slots are left unused.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_userId, entity.getUserId(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the assigned key back makes the next put of this object update its row rather
        // than add one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<UploadUserModel> {
        @Override
        public Cursor<UploadUserModel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UploadUserModelCursor(tx, cursor, boxStore);
        }
    }
}
