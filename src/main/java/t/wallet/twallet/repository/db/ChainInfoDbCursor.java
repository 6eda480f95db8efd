/*
 * Writes ChainInfoDb objects, together with the CoinDB linked through mainCoin, into an ObjectBox
 * store. put first attaches the store to the entity and saves a pending mainCoin target. It then
 * spreads the entity's six strings, three longs and seven flag or int values over four native
 * calls. Only the first call opens the put and only the last carries the key, closes the record
 * and returns the id, which is then written back. Factory builds one cursor per transaction for
 * ChainInfoDb_.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class ChainInfoDbCursor extends Cursor<ChainInfoDb> {
    private static final ChainInfoDb_.ChainInfoDbIdGetter ID_GETTER = ChainInfoDb_.__ID_GETTER;

    private final static int __ID_chainId = ChainInfoDb_.chainId.id;
    private final static int __ID_chainName = ChainInfoDb_.chainName.id;
    private final static int __ID_chainIcon = ChainInfoDb_.chainIcon.id;
    private final static int __ID_name20 = ChainInfoDb_.name20.id;
    private final static int __ID_chainFullName = ChainInfoDb_.chainFullName.id;
    private final static int __ID_rpcNodes = ChainInfoDb_.rpcNodes.id;
    private final static int __ID_browser = ChainInfoDb_.browser.id;
    private final static int __ID_enable = ChainInfoDb_.enable.id;
    private final static int __ID_swapEnable = ChainInfoDb_.swapEnable.id;
    private final static int __ID_chainDelete = ChainInfoDb_.chainDelete.id;
    private final static int __ID_dataEnable = ChainInfoDb_.dataEnable.id;
    private final static int __ID_binancePayEnable = ChainInfoDb_.binancePayEnable.id;
    private final static int __ID_impactEnable = ChainInfoDb_.impactEnable.id;
    private final static int __ID_securityEnable = ChainInfoDb_.securityEnable.id;
    private final static int __ID_rpcNodeUsable = ChainInfoDb_.rpcNodeUsable.id;
    private final static int __ID_chainNumber = ChainInfoDb_.chainNumber.id;
    /**
     * ChainInfoDb has no mainCoinId field; put fills this property from the target id of the
     * mainCoin ToOne.
     */
    private final static int __ID_mainCoinId = ChainInfoDb_.mainCoinId.id;

    public ChainInfoDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChainInfoDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChainInfoDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(ChainInfoDb entity) {
        // The store is attached before anything else so that the mainCoin ToOne on this object can
        // load its target from the same store later.
        entity.__boxStore = boxStoreForEntities;
        // When mainCoin holds a CoinDB that still needs saving, it is put first through a CoinDB
        // cursor. That way getTargetId below returns the coin's assigned id.
        if (entity.getMainCoin().internalRequiresPutTarget()) {
            Cursor<CoinDB> targetCursor = getRelationTargetCursor(CoinDB.class);
            try {
                entity.getMainCoin().internalPutTarget(targetCursor);
            } finally {
                // Closing in finally releases the relation cursor even when putting the coin
                // throws.
                targetCursor.close();
            }
        }
        long v1 = entity.getChainId();
        String v2 = entity.getChainName();
        String v3 = entity.getChainIcon();
        String v4 = entity.getName20();
        String v5 = entity.getChainFullName();
        String v6 = entity.getRpcNodes();
        String v7 = entity.getBrowser();
        Boolean v8 = entity.getEnable();
        Boolean v9 = entity.getSwapEnable();
        boolean v10 = entity.getChainDelete();
        boolean v11 = entity.getDataEnable();
        boolean v12 = entity.getBinancePayEnable();
        int v13 = entity.getImpactEnable();
        boolean v14 = entity.getSecurityEnable();
        String v15 = entity.getRpcNodeUsable();
        long v16 = entity.getChainNumber();
        long v17 = entity.getMainCoin().getTargetId();
        long key = entity.getId();
        // This is the first of four calls and the only one with PUT_FLAG_FIRST; it carries the
        // strings chainName, chainIcon, name20 and chainFullName.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v2 != null ? __ID_chainName : 0, v2,
                v3 != null ? __ID_chainIcon : 0, v3,
                v4 != null ? __ID_name20 : 0, v4,
                v5 != null ? __ID_chainFullName : 0, v5);
        // This middle call uses flags 0 and key 0 and carries the last three strings and all three
        // longs, which are always written even when 0. It also carries the first three flags as
        // ints: a null enable or swapEnable skips its slot, true stores 1 and false stores 0.
        collect313311(cursor, 0, 0,
                v6 != null ? __ID_rpcNodes : 0, v6,
                v7 != null ? __ID_browser : 0, v7,
                v15 != null ? __ID_rpcNodeUsable : 0, v15,
                0, null,
                __ID_chainId, v1,
                __ID_chainNumber, v16,
                __ID_mainCoinId, v17,
                v8 != null ? __ID_enable : 0, v8 != null && v8 ? 1 : 0,
                v9 != null ? __ID_swapEnable : 0, v9 != null && v9 ? 1 : 0,
                __ID_chainDelete, v10 ? 1 : 0,
                0, 0.0f,
                0, 0.0);
        // This call uses only int slots: dataEnable, binancePayEnable and impactEnable, whose int
        // goes in unchanged, so 2 stays 2.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_dataEnable, v11 ? 1 : 0,
                __ID_binancePayEnable, v12 ? 1 : 0,
                __ID_impactEnable, v13,
                0, 0.0f,
                0, 0.0);
        // The last call writes securityEnable and then, with PUT_FLAG_COMPLETE and the real key,
        // ends the put and returns the id. A new property must go into a free slot of the right
        // kind in one of these four calls.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_securityEnable, v14 ? 1 : 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<ChainInfoDb> {
        @Override
        public Cursor<ChainInfoDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChainInfoDbCursor(tx, cursor, boxStore);
        }
    }
}
