/*
 * Writes RedPacketAdUser objects to ObjectBox. Factory makes one cursor per transaction, and getId
 * reads the key through the getter shared with RedPacketAdUser_. put sends id and bannerId in one
 * collect call and then stores the returned id on the entity.
 */
package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class RedPacketAdUserCursor extends Cursor<RedPacketAdUser> {
    static final class Factory implements CursorFactory<RedPacketAdUser> {
        @Override
        public Cursor<RedPacketAdUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RedPacketAdUserCursor(tx, cursor, boxStore);
        }
    }

    private static final RedPacketAdUser_.RedPacketAdUserIdGetter ID_GETTER = RedPacketAdUser_.__ID_GETTER;

    private final static int __ID_bannerId = RedPacketAdUser_.bannerId.id;

    public RedPacketAdUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RedPacketAdUser_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RedPacketAdUser entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RedPacketAdUser entity) {
        Long bannerId = entity.getBannerId();
        // A null bannerId gets property id 0 and is left unset; the same check keeps the call
        // below from unboxing a null Long.
        int __id2 = bannerId != null ? __ID_bannerId : 0;

        Long id = entity.getId();

        // A null id is sent as 0 so the store assigns one; only the first value slot is used, and
        // the rest carry id 0 and no value.
        long __assignedId = collect004000(cursor, id != null ? id : 0, 3,
                __id2, __id2 != 0 ? bannerId : 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);

        return __assignedId;
    }
}
