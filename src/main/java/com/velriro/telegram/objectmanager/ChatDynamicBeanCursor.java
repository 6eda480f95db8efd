/*
 * Writes ChatDynamicBean objects into ObjectBox. put reads channelKey and passes it as the first
 * string slot of the native collect call under the property id from ChatDynamicBean_. It then
 * writes the id the store returns back into the object. The nested Factory is the one
 * ChatDynamicBean_ supplies to the store.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for ChatDynamicBean, written by hand in the pattern of the generated classes.
 */
public final class ChatDynamicBeanCursor extends Cursor<ChatDynamicBean> {
    private static final ChatDynamicBean_.ChatDynamicBeanIdGetter ID_GETTER = ChatDynamicBean_.__ID_GETTER;
    /**
     * Taken from ChatDynamicBean_, so its value is 2.
     */
    private final static int __ID_channelKey = ChatDynamicBean_.channelKey.id;

    public ChatDynamicBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatDynamicBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChatDynamicBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChatDynamicBean entity) {
        String channelKey = entity.getChannelKey();
        // A null channelKey is sent with id 0, so nothing is written for it.
        int __id0 = channelKey != null ? __ID_channelKey : 0;
        // Example: channelKey "k" on a new object (id 0) sends (2,"k") in the first string slot;
        // every other slot is (0, empty) and the store picks an id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, channelKey, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // The assigned id goes back on the object so the next put updates that row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ChatDynamicBean> {
        @Override
        public Cursor<ChatDynamicBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatDynamicBeanCursor(tx, cursor, boxStore);
        }
    }
}
