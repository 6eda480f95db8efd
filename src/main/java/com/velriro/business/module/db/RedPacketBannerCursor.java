/*
 * Writes RedPacketBanner objects to ObjectBox. put splits the string values across two collect
 * calls. The first call carries type, logoUrl, coverUrl and text. The second carries sender,
 * groupKey, redCode, bannerId, startTime, endTime and finished, and it returns the stored id. The
 * key field is idSelf, which is read through the getter shared with RedPacketBanner_ and written
 * back after the put. Property ids are cached from RedPacketBanner_ in static fields.
 */
package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class RedPacketBannerCursor extends Cursor<RedPacketBanner> {
    static final class Factory implements CursorFactory<RedPacketBanner> {
        @Override
        public Cursor<RedPacketBanner> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RedPacketBannerCursor(tx, cursor, boxStore);
        }
    }

    private static final RedPacketBanner_.RedPacketBannerIdGetter ID_GETTER = RedPacketBanner_.__ID_GETTER;

    /**
     * Each constant is swapped for 0 in put when the matching value is null.
     */
    private final static int __ID_bannerId = RedPacketBanner_.bannerId.id;
    private final static int __ID_type = RedPacketBanner_.type.id;
    private final static int __ID_logoUrl = RedPacketBanner_.logoUrl.id;
    private final static int __ID_coverUrl = RedPacketBanner_.coverUrl.id;
    private final static int __ID_text = RedPacketBanner_.text.id;
    private final static int __ID_sender = RedPacketBanner_.sender.id;
    private final static int __ID_groupKey = RedPacketBanner_.groupKey.id;
    private final static int __ID_redCode = RedPacketBanner_.redCode.id;
    private final static int __ID_startTime = RedPacketBanner_.startTime.id;
    private final static int __ID_endTime = RedPacketBanner_.endTime.id;
    private final static int __ID_finished = RedPacketBanner_.finished.id;

    public RedPacketBannerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RedPacketBanner_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RedPacketBanner entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RedPacketBanner entity) {
        String type = entity.getType();
        // A null string gets property id 0 and is not written.
        int __id5 = type != null ? __ID_type : 0;
        String logoUrl = entity.getLogoUrl();
        int __id6 = logoUrl != null ? __ID_logoUrl : 0;
        String coverUrl = entity.getCoverUrl();
        int __id7 = coverUrl != null ? __ID_coverUrl : 0;
        String text = entity.getText();
        int __id8 = text != null ? __ID_text : 0;

        // The entity id is 0 in this call and its return value is discarded; the real id goes with
        // the second call below.
        collect400000(cursor, 0, 1,
                __id5, type, __id6, logoUrl, __id7, coverUrl, __id8, text);

        Long idSelf = entity.getIdSelf();
        String sender = entity.getSender();
        int __id9 = sender != null ? __ID_sender : 0;
        String groupKey = entity.getGroupKey();
        int __id10 = groupKey != null ? __ID_groupKey : 0;
        String redCode = entity.getRedCode();
        int __id11 = redCode != null ? __ID_redCode : 0;
        Long bannerId = entity.getBannerId();
        int __id2 = bannerId != null ? __ID_bannerId : 0;
        Long startTime = entity.getStartTime();
        int __id3 = startTime != null ? __ID_startTime : 0;
        Long endTime = entity.getEndTime();
        // The __idN != 0 guards below keep a null Long from being unboxed into its long slot,
        // which would throw NullPointerException.
        int __id4 = endTime != null ? __ID_endTime : 0;

        // A null idSelf is sent as 0 for a new object. finished is sent as 1 or 0 under its own
        // id, so it is always written. The remaining slots carry id 0.
        long __assignedId = collect313311(cursor, idSelf != null ? idSelf : 0, 2,
                __id9, sender, __id10, groupKey, __id11, redCode, 0, null,
                __id2, __id2 != 0 ? bannerId : 0,
                __id3, __id3 != 0 ? startTime : 0,
                __id4, __id4 != 0 ? endTime : 0,
                __ID_finished, entity.getFinished() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        // The id goes into idSelf, the key property named in RedPacketBanner_, so a repeated put
        // updates the same record.
        entity.setIdSelf(__assignedId);

        return __assignedId;
    }
}
