/*
 * Writes CoinConfigDb objects into an ObjectBox store. put turns the nullable id into a key, sends
 * tokenName in an opening call and sends the other strings plus isDisplay in a closing call. The
 * closing call returns the assigned id, which replaces the entity's id. Factory builds one cursor
 * per transaction for CoinConfigDb_.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class CoinConfigDbCursor extends Cursor<CoinConfigDb> {
    private static final CoinConfigDb_.CoinConfigDbIdGetter ID_GETTER = CoinConfigDb_.__ID_GETTER;

    private final static int __ID_tokenName = CoinConfigDb_.tokenName.id;
    private final static int __ID_chain = CoinConfigDb_.chain.id;
    private final static int __ID_contractAddress = CoinConfigDb_.contractAddress.id;
    private final static int __ID_iconUrl = CoinConfigDb_.iconUrl.id;
    private final static int __ID_isDisplay = CoinConfigDb_.isDisplay.id;

    public CoinConfigDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CoinConfigDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CoinConfigDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(CoinConfigDb entity) {
        String v1 = entity.getTokenName();
        String v2 = entity.getChain();
        String v3 = entity.getContractAddress();
        String v4 = entity.getIconUrl();
        Boolean v5 = entity.isDisplay();
        Long id = entity.getId();
        // The id is nullable here, and null becomes key 0. An entity with no id is therefore
        // inserted and gets a new id: null gives key 0, and the store assigns the next free id.
        long key = id != null ? id : 0;
        // tokenName goes alone in the opening call; the three remaining strings fill the closing
        // call's three string slots.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_tokenName : 0, v1,
                0, null,
                0, null,
                0, null);
        // isDisplay goes in an int slot: null skips it, true stores 1 and false stores 0.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v2 != null ? __ID_chain : 0, v2,
                v3 != null ? __ID_contractAddress : 0, v3,
                v4 != null ? __ID_iconUrl : 0, v4,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                v5 != null ? __ID_isDisplay : 0, v5 != null && v5 ? 1 : 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // After this, an entity that started with a null id holds the id the store assigned.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<CoinConfigDb> {
        @Override
        public Cursor<CoinConfigDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CoinConfigDbCursor(tx, cursor, boxStore);
        }
    }
}
