/*
 * Writes ChainImpactInfoDb objects into an ObjectBox store. put spreads the four strings over two
 * native calls, because one collect313311 call holds only three string slots. The first call opens
 * the put, and the second closes it with the key and returns the assigned id, which is copied back
 * onto the object. Factory builds one cursor per transaction for the metadata class.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class ChainImpactInfoDbCursor extends Cursor<ChainImpactInfoDb> {
    private static final ChainImpactInfoDb_.ChainImpactInfoDbIdGetter ID_GETTER = ChainImpactInfoDb_.__ID_GETTER;

    private final static int __ID_address = ChainImpactInfoDb_.address.id;
    private final static int __ID_buyTax = ChainImpactInfoDb_.buyTax.id;
    private final static int __ID_sellTax = ChainImpactInfoDb_.sellTax.id;
    private final static int __ID_isHoneyPot = ChainImpactInfoDb_.isHoneyPot.id;

    public ChainImpactInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChainImpactInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChainImpactInfoDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(ChainImpactInfoDb entity) {
        String v1 = entity.getAddress();
        String v2 = entity.getBuyTax();
        String v3 = entity.getSellTax();
        // Kotlin keeps the getter name isHoneyPot for a property named isHoneyPot, even though the
        // value is a String and not a Boolean.
        String v4 = entity.isHoneyPot();
        long key = entity.getId();
        // This opening call uses PUT_FLAG_FIRST with key 0 and carries only address; the other
        // three string slots pass id 0 and stay empty.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_address : 0, v1,
                0, null,
                0, null,
                0, null);
        // This call must come last: PUT_FLAG_COMPLETE with the real key finishes the record and
        // yields its id, and a key of 0 inserts a new record.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v2 != null ? __ID_buyTax : 0, v2,
                v3 != null ? __ID_sellTax : 0, v3,
                v4 != null ? __ID_isHoneyPot : 0, v4,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ChainImpactInfoDb> {
        @Override
        public Cursor<ChainImpactInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChainImpactInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
