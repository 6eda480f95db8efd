/*
 * Loads one coin's header and its transfer list for the view. getHeadData reads the stored user
 * coin on IO, refreshes its balance from the node when that call succeeds, stores it, and then
 * hands symbol, balance, icon and price to the view. getAdapterData can first fetch the server's
 * records and store each one through toRecord. It then rereads every stored record of the coin,
 * keeps those involving the current wallet, and maps them into list rows. The store is the only
 * source of the list, so with local = true the rows come from what earlier fetches saved.
 */
package t.wallet.twallet.presenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.adapter.TradeRecordAdapter.RecordAdapterItemBean
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther

/**
 * 交易记录 of one coin: the coin's balance on top, the wallet's transfers of it below (stored ones, and the
 * chain's data from the server, which are stored too so the detail page can show them).
 */
class TradeRecordPresenter(private val walletServer: WalletServer) : BasePresenter<TradeRecordPresenter.View>() {

    interface View : IView {
        fun setHeadView(symbol: String, balance: String, coinIcon: String, price: String)
        fun adapterData(tradeList: List<RecordAdapterItemBean>, finished: Boolean)
    }

    /**
     * Resolved from Koin on each access; the presenter keeps no reference of its own.
     */
    private val records: TradeRecordRepository get() = getKoin().get()

    /** The wallet's coins on this chain start with the main coin (as on the home page). */
    private fun userCoins(): UserCoinRepository = getKoin().get<UserCoinRepository>().also { repository ->
        val main = t.wallet.twallet.chain.ChainManager.getCurrentChain().mainCoin.target
        // The row is inserted only when the main coin is missing, but the check runs on every
        // userCoins() call, including once per server row in toRecord.
        if (repository.getUserCoin(main.address) == null) repository.insertOrUpdate(t.wallet.twallet.repository.db.UserCoinDb(main, true, "0"))
    }

    fun getHeadData(coinAddress: String) {
        launch {
            // A coin that is not in the user's list gives null here, which ends the coroutine
            // without any view call.
            val coin = withContext(Dispatchers.IO) {
                val repository = userCoins()
                repository.getUserCoin(coinAddress)?.also { coin ->
                    runCatching { getKoin().get<Web3Server>().getBalance(coinAddress) }.getOrNull()?.let {
                        // The node result is stored as its string form; a failed node call leaves
                        // the stored balance unchanged, and the header shows that older value.
                        coin.balance = it.toString()
                        repository.insertOrUpdate(coin)
                    }
                }
            } ?: return@launch
            mView?.setHeadView(coin.symbol, coin.toBalanceString(), coin.iconPath ?: "", coin.priceUsd)
        }
    }

    fun getAdapterData(coinAddress: String, local: Boolean = false) {
        launch {
            // With no current wallet the address is empty, so only records with an empty from or
            // to address pass the filter below.
            val wallet = WalletAccountManager.getCurrentWallet()?.address ?: ""
            if (!local) {
                // The fetch runs in the presenter's own context; only the storing is moved to IO.
                val res = walletServer.fetchTradeRecord(wallet, coinAddress)
                // insertOrUpdate reuses the id of a row with the same hash, so fetching the same
                // records again adds no duplicates.
                withContext(Dispatchers.IO) { res.data?.list?.forEach { records.insertOrUpdate(toRecord(it, coinAddress)) } }
            }
            val list = withContext(Dispatchers.IO) {
                // getRecords gives newest first; addresses compare ignoring case, so checksummed
                // and lowercase forms of the wallet match.
                records.getRecords(coinAddress).filter { it.fromAddress.equals(wallet, true) || it.toAddress.equals(wallet, true) }.map {
                    // Token records take symbol and decimals from contractCoin; main-coin records
                    // fall back to mainCoin.
                    val coin = it.contractCoin.target ?: it.mainCoin.target
                    val amount = if (it.contractCoin.target != null) it.contractAmount else it.amount
                    // A transfer from the wallet to itself counts as incoming, and the row then
                    // shows the wallet's own address.
                    val transferIn = it.toAddress.equals(wallet, true)
                    // The timestamp goes to Date as milliseconds. An amount that does not parse
                    // shows as zero, and a missing coin means 18 decimals and no symbol. Status 1
                    // shows Success, 2 shows Failed, and 0 or any other value shows Pending.
                    RecordAdapterItemBean(
                        it.tradeHash, transferIn,
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.tradeTimeStamp)),
                        address = if (transferIn) it.fromAddress else it.toAddress,
                        amount = weiToEther(amount.toBigIntegerOrNull() ?: java.math.BigInteger.ZERO, coin?.decimals ?: 18).toStringFormat() + " " + (coin?.symbol ?: ""),
                        status = when (it.status) { 1 -> "Success"; 2 -> "Failed"; else -> "Pending" }
                    )
                }
            }
            // The whole list goes out in one call, so the finished flag is always true.
            mView?.adapterData(list, true)
        }
    }

    /** A new row of [coin] for this wallet's store (the chain's coin rows live in the common store). */
    private fun copyOf(coin: CoinDB) = CoinDB(symbol = coin.symbol, address = coin.address, iconPath = coin.iconPath,
        decimals = coin.decimals, chainName = coin.chainName)

    /** A server row as a stored record of [coinAddress] (value in wei of that coin). */
    private fun toRecord(item: t.wallet.twallet.model.TradeRecordBean.Item, coinAddress: String): TradeRecordDb {
        val userCoins = userCoins()
        return TradeRecordDb().apply {
            // The server's status code is kept as-is; getAdapterData reads its 1 and 2.
            tradeHash = item.hash
            status = item.status
            fromAddress = item.from
            toAddress = item.to
            fee = item.fee
            blockNumber = item.blockNumber
            tradeTimeStamp = item.timestamp
            tradeMethodType = 1
            // Lowercased because getRecords lowercases its argument before matching this field.
            contractAddress = coinAddress.lowercase()
            // Each record gets its own new coin row copied from the chain's main coin.
            mainCoin.target = copyOf(t.wallet.twallet.chain.ChainManager.getCurrentChain().mainCoin.target)
            // This choice decides the field getAdapterData reads: amount for the main coin, and
            // contractAmount once contractCoin is set.
            if (coinAddress.isMainCoin()) amount = item.value
            else {
                contractAmount = item.value
                // When the token has no user-coin row, contractCoin stays empty; decimals default
                // to 18 when the user coin has no linked coin row.
                userCoins.getUserCoin(coinAddress)?.let { contractCoin.target = CoinDB(symbol = it.symbol, address = it.coinAddress,
                    iconPath = it.iconPath, decimals = it.coin.target?.decimals ?: 18) }
            }
        }
    }
}
