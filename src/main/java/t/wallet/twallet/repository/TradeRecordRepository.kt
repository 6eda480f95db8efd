package t.wallet.twallet.repository

import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.query.QueryBuilder
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.repository.db.TradeRecordDb_

/** 交易记录 of the current wallet and chain, by transaction hash. */
class TradeRecordRepository(private val boxStore: BoxStore) {

    private val box: Box<TradeRecordDb>
        get() = boxStore.boxFor(TradeRecordDb::class.java)

    fun getByHash(hash: String): TradeRecordDb? {
        val query = box.query().equal(TradeRecordDb_.tradeHash, hash).build()
        val record = query.findFirst()
        query.close()
        return record
    }

    /** A record with a hash already stored replaces it. */
    fun insertOrUpdate(record: TradeRecordDb): Long {
        getByHash(record.tradeHash)?.let { record.id = it.id }
        return box.put(record)
    }

    /** Records of a coin, newest first. */
    fun getRecords(contractAddress: String): List<TradeRecordDb> {
        val query = box.query().equal(TradeRecordDb_.contractAddress, contractAddress.lowercase())
            .orderDesc(TradeRecordDb_.tradeTimeStamp).build()
        val list = query.find()
        query.close()
        return list
    }
}
