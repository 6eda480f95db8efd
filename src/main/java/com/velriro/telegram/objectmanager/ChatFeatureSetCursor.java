/*
 * Writes ChatFeatureSet objects into ObjectBox. put sends the features string in the first string
 * slot of the native collect call under the property id from ChatFeatureSet_. It then writes the
 * id the store returns back onto the object. The nested Factory is what ChatFeatureSet_ hands to
 * the store.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for ChatFeatureSet, written by hand in the pattern of the generated classes.
 */
public final class ChatFeatureSetCursor extends Cursor<ChatFeatureSet> {
    private static final ChatFeatureSet_.ChatFeatureSetIdGetter ID_GETTER = ChatFeatureSet_.__ID_GETTER;
    /**
     * Read from ChatFeatureSet_, so it is 2.
     */
    private final static int __ID_features = ChatFeatureSet_.features.id;

    public ChatFeatureSetCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatFeatureSet_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChatFeatureSet entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChatFeatureSet entity) {
        String features = entity.getFeatures();
        // A null features string is sent with id 0, so that slot is skipped.
        int __id0 = features != null ? __ID_features : 0;
        // Only entity.getId() and the first string slot carry data; for example, features "{}" is
        // sent as (2,"{}") and the rest as (0, empty).
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id0, features, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);
        // The id returned by the store is kept on the object; when the id passed in was not 0,
        // this keeps the same value.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ChatFeatureSet> {
        @Override
        public Cursor<ChatFeatureSet> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatFeatureSetCursor(tx, cursor, boxStore);
        }
    }
}
