/*
 * Writes VerifyChatsEntity rows into ObjectBox. put() sends the nullable chatId in the first long
 * slot of one collect313311 call flagged both first and complete, using the key from
 * VerifyChatsEntity_'s id getter, and then stores the assigned key back in the entity.
 */
package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class VerifyChatsEntityCursor extends Cursor<VerifyChatsEntity> {
    private static final VerifyChatsEntity_.VerifyChatsEntityIdGetter ID_GETTER = VerifyChatsEntity_.__ID_GETTER;

    /**
     * Property id 2, as declared in VerifyChatsEntity_. chatId is the only value property this
     * cursor writes.
     */
    private final static int __ID_chatId = VerifyChatsEntity_.chatId.id;

    public VerifyChatsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VerifyChatsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VerifyChatsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(VerifyChatsEntity entity) {
        // A null chatId passes id 0, so the row is stored without a chatId rather than with a
        // chatId of 0.
        Long chatId = entity.getChatId();
        int __id_chatId = chatId != null ? __ID_chatId : 0;
        long __assignedId = collect313311(cursor, ID_GETTER.getId(entity), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __id_chatId, __id_chatId != 0 ? chatId : 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        // Writing back the key means that putting the same object again updates its row instead of
        // adding another.
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<VerifyChatsEntity> {
        @Override
        public Cursor<VerifyChatsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VerifyChatsEntityCursor(tx, cursor, boxStore);
        }
    }
}
