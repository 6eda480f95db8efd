/*
 * Writes CoinDB objects into an ObjectBox store. put sends symbol in an opening call, then the
 * remaining three strings together with decimals and isDisplay in a closing call that carries the
 * key. The returned id is copied back onto the object. ChainInfoDbCursor also gets a cursor of
 * this type when it saves a chain's main coin.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class CoinDBCursor extends Cursor<CoinDB> {
    private static final CoinDB_.CoinDBIdGetter ID_GETTER = CoinDB_.__ID_GETTER;

    private final static int __ID_symbol = CoinDB_.symbol.id;
    private final static int __ID_address = CoinDB_.address.id;
    private final static int __ID_iconPath = CoinDB_.iconPath.id;
    private final static int __ID_decimals = CoinDB_.decimals.id;
    private final static int __ID_chainName = CoinDB_.chainName.id;
    private final static int __ID_isDisplay = CoinDB_.isDisplay.id;

    public CoinDBCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CoinDB_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CoinDB entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(CoinDB entity) {
        String v1 = entity.getSymbol();
        String v2 = entity.getAddress();
        String v3 = entity.getIconPath();
        // decimals and isDisplay are primitives, so they are always written with their property
        // id: decimals 18 goes in as 18, and isDisplay true goes in as 1.
        int v4 = entity.getDecimals();
        String v5 = entity.getChainName();
        boolean v6 = entity.isDisplay();
        long key = entity.getId();
        // symbol opens the put alone, because four strings exceed the three string slots of one
        // collect313311 call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_symbol : 0, v1,
                0, null,
                0, null,
                0, null);
        // The closing call with PUT_FLAG_COMPLETE and the key writes address, iconPath and
        // chainName and returns the id; key 0 inserts a new coin.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v2 != null ? __ID_address : 0, v2,
                v3 != null ? __ID_iconPath : 0, v3,
                v5 != null ? __ID_chainName : 0, v5,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_decimals, v4,
                __ID_isDisplay, v6 ? 1 : 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<CoinDB> {
        @Override
        public Cursor<CoinDB> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoinDBCursor(tx, cursor, boxStore);
        }
    }
}
