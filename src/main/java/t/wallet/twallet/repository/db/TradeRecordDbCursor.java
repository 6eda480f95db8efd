/*
 * Writes TradeRecordDb entities and their two CoinDB relations through ObjectBox's native cursor.
 * put first stores any relation target that still needs saving. It then reads ten strings, two
 * ints, the timestamp and both target ids, and spreads them over three native collect calls that
 * together form one put. Only the last call carries the key and returns the assigned id, which is
 * written back onto the entity.
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class TradeRecordDbCursor extends Cursor<TradeRecordDb> {
    private static final TradeRecordDb_.TradeRecordDbIdGetter ID_GETTER = TradeRecordDb_.__ID_GETTER;

    private final static int __ID_tradeHash = TradeRecordDb_.tradeHash.id;
    private final static int __ID_status = TradeRecordDb_.status.id;
    private final static int __ID_amount = TradeRecordDb_.amount.id;
    private final static int __ID_fromAddress = TradeRecordDb_.fromAddress.id;
    private final static int __ID_toAddress = TradeRecordDb_.toAddress.id;
    private final static int __ID_fee = TradeRecordDb_.fee.id;
    private final static int __ID_effectiveGasPrice = TradeRecordDb_.effectiveGasPrice.id;
    private final static int __ID_gasUsed = TradeRecordDb_.gasUsed.id;
    private final static int __ID_blockNumber = TradeRecordDb_.blockNumber.id;
    private final static int __ID_tradeTimeStamp = TradeRecordDb_.tradeTimeStamp.id;
    private final static int __ID_tradeMethodType = TradeRecordDb_.tradeMethodType.id;
    private final static int __ID_contractAddress = TradeRecordDb_.contractAddress.id;
    private final static int __ID_contractAmount = TradeRecordDb_.contractAmount.id;
    private final static int __ID_mainCoinId = TradeRecordDb_.mainCoinId.id;
    private final static int __ID_contractCoinId = TradeRecordDb_.contractCoinId.id;

    public TradeRecordDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TradeRecordDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TradeRecordDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID. Values go in groups of three strings, three longs and three ints per native call;
     * a null value passes property id 0 so that slot is skipped.
     */
    @Override
    public long put(TradeRecordDb entity) {
        // Attaches the store so the entity's ToOne fields can reach it after this put.
        entity.__boxStore = boxStoreForEntities;
        // A relation holding a target that is not stored yet has it put first, through a CoinDB
        // cursor from the same transaction, so the target gets an id. The cursor is closed in
        // finally even if that put throws.
        if (entity.getMainCoin().internalRequiresPutTarget()) {
            Cursor<CoinDB> targetCursor = getRelationTargetCursor(CoinDB.class);
            try {
                entity.getMainCoin().internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        if (entity.getContractCoin().internalRequiresPutTarget()) {
            Cursor<CoinDB> targetCursor = getRelationTargetCursor(CoinDB.class);
            try {
                entity.getContractCoin().internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String v1 = entity.getTradeHash();
        int v2 = entity.getStatus();
        String v3 = entity.getAmount();
        String v4 = entity.getFromAddress();
        String v5 = entity.getToAddress();
        String v6 = entity.getFee();
        String v7 = entity.getEffectiveGasPrice();
        String v8 = entity.getGasUsed();
        String v9 = entity.getBlockNumber();
        long v10 = entity.getTradeTimeStamp();
        int v11 = entity.getTradeMethodType();
        String v12 = entity.getContractAddress();
        String v13 = entity.getContractAmount();
        // Read only after the target puts above, so a newly saved coin contributes its fresh id
        // rather than 0. A relation with no target gives 0.
        long v14 = entity.getMainCoin().getTargetId();
        long v15 = entity.getContractCoin().getTargetId();
        long key = entity.getId();
        // Ten strings do not fit one call, so two four-string calls come first. This one opens the
        // put with PUT_FLAG_FIRST and key 0; the real key goes with the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                v1 != null ? __ID_tradeHash : 0, v1,
                v3 != null ? __ID_amount : 0, v3,
                v4 != null ? __ID_fromAddress : 0, v4,
                v5 != null ? __ID_toAddress : 0, v5);
        // Flags of 0 mark a middle batch. Its fourth string slot is unused, hence id 0 there.
        collect400000(cursor, 0, 0,
                v6 != null ? __ID_fee : 0, v6,
                v7 != null ? __ID_effectiveGasPrice : 0, v7,
                v8 != null ? __ID_gasUsed : 0, v8,
                0, null);
        // Completes the put with three more strings, the timestamp and both relation ids in the
        // long slots, and status and tradeMethodType in the int slots. For example, status 1 and
        // tradeMethodType 2 go as the first two int values.
        long __assignedId = collect313311(cursor, key, PUT_FLAG_COMPLETE,
                v9 != null ? __ID_blockNumber : 0, v9,
                v12 != null ? __ID_contractAddress : 0, v12,
                v13 != null ? __ID_contractAmount : 0, v13,
                0, null,
                __ID_tradeTimeStamp, v10,
                __ID_mainCoinId, v14,
                __ID_contractCoinId, v15,
                __ID_status, v2,
                __ID_tradeMethodType, v11,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the assigned id back keeps later puts of this record on the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<TradeRecordDb> {
        @Override
        public Cursor<TradeRecordDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TradeRecordDbCursor(tx, cursor, boxStore);
        }
    }
}
