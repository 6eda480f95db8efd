/*
 * Loads the home coin list of the current wallet and chain. getTotalBalance first shows the stored
 * coins. It then takes balances and USD prices from the server in one call. If that fails, it
 * reads each balance from the chain node and asks the server for prices separately. Finally it
 * computes each coin's display balance and USD value and shows the list again. Work runs on the IO
 * dispatcher with a handler that logs a crash and closes the refresh.
 */
package t.wallet.twallet.presenter

import android.util.Log
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.getKoin
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.Constants
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.repository.BinancePayRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.db.ChainBinanceInfoDb
import t.wallet.twallet.repository.db.UserCoinDb

/**
 * 钱包首页: the coins the user added on the current chain (the main coin always first), their balances from the
 * server (or the chain node when the server fails), USD prices and the legal total.
 */
class HomePresenter(
    private val walletServer: WalletServer,
    private val web3Server: Web3Server,
    private val binancePayRepository: BinancePayRepository
) : BasePresenter<HomePresenter.View>() {

    /**
     * isCloseRefresh is false for the first stored-data display and true for the final one.
     */
    interface View : IView {
        fun adapterData(coinBalances: MutableList<UserCoinDb>, isCloseRefresh: Boolean)
        fun closeRefresh()
    }

    /**
     * Catches anything thrown in these IO coroutines, logs it and launches a new coroutine to
     * close the refresh.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("HomePresenterTag", "coroutine crashed and msg is ${throwable.message}")
        launch { mView?.closeRefresh() }
    }

    /** A new repository each time: the store follows the current wallet and chain. */
    private val userCoinRepository: UserCoinRepository
        get() = getKoin().get()

    /**
     * Stores the chain's main coin as added when missing, then returns the added coins, main coin
     * first and the rest by sort.
     */
    private fun addedCoins(): MutableList<UserCoinDb> {
        val repository = userCoinRepository
        val mainCoin = ChainManager.getCurrentChain().mainCoin.target
        if (repository.getUserCoin(mainCoin.address) == null) {
            repository.insertOrUpdate(UserCoinDb(mainCoin, true, "0"))
        }
        // false sorts before true, so the main coin leads; the others follow by sort, for example
        // sorts 3 and 1 become 1, 3.
        return repository.getAddedCoins().sortedWith(compareBy({ !isMainCoin(it.coinAddress) }, { it.sort })).toMutableList()
    }

    fun getTotalBalance() {
        launch(Dispatchers.IO + exceptionHandler) {
            val address = queryWalletAddress()
            val cached = addedCoins()
            withContext(Dispatchers.Main) { mView?.adapterData(cached, false) }
            // Without a wallet address the stored list stays and the refresh ends with no network
            // call.
            if (address.isEmpty()) {
                withContext(Dispatchers.Main) { mView?.closeRefresh() }
                return@launch
            }
            val repository = userCoinRepository
            val response = walletServer.getMainAndTokensInfo(address)
            // Merges main coin and tokens into one list; null data leaves items null and takes the
            // fallback branch.
            val items = response.data?.let { listOfNotNull(it.mainCoin) + (it.tokens ?: emptyList()) }
            if (response.isSuccess && items != null) {
                items.forEach { item ->
                    val coinAddress = if (item.contractAddress.isEmpty()) ChainManager.MAIN_COIN_ADDRESS else item.contractAddress
                    // Coins with no stored record are skipped; nothing new is inserted here.
                    val userCoin = repository.getUserCoin(coinAddress) ?: return@forEach
                    userCoin.balance = item.balance
                    userCoin.priceUsd = item.priceUsd
                    repository.insertOrUpdate(userCoin)
                }
            } else {
                // A failing node read is skipped, so that coin keeps its previous balance.
                cached.forEach { userCoin ->
                    runCatching { web3Server.getBalance(userCoin.coinAddress) }.getOrNull()?.let {
                        userCoin.balance = it.toString()
                        repository.insertOrUpdate(userCoin)
                    }
                }
                // One price request covers all coins, with their addresses joined by commas.
                val prices = walletServer.getTokenPrice(cached.joinToString(",") { it.coinAddress })
                prices.data?.forEach { price ->
                    repository.getUserCoin(price.contractAddress.ifEmpty { ChainManager.MAIN_COIN_ADDRESS })?.let {
                        it.priceUsd = price.priceUsd
                        repository.insertOrUpdate(it)
                    }
                }
            }
            // Reloads from the repository so the updated balances and prices are used.
            val coins = addedCoins().onEach { coin ->
                val amount = BigDecimal(coin.balanceWei).movePointLeft(coin.coin.target?.decimals ?: 18)
                coin.balanceString = coin.toBalanceString()
                // The USD value is amount times price, cut to two places: 1.5 at 2.337 is 3.5055,
                // shown as 3.50. An unreadable price counts as zero.
                coin.legalBalance = amount.multiply(coin.priceUsd.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    .setScale(2, RoundingMode.DOWN).toPlainString()
                repository.insertOrUpdate(coin)
            }
            withContext(Dispatchers.Main) { mView?.adapterData(coins, true) }
        }
    }

    /** Removes the coin from the home list (it stays known). */
    fun deleteUserCoin(address: String) {
        // Only clears the added flag; the record stays, so addedCoins stops returning it.
        launch(Dispatchers.IO + exceptionHandler) {
            val repository = userCoinRepository
            repository.getUserCoin(address)?.let {
                it.added = false
                repository.insertOrUpdate(it)
            }
        }
    }

    /** Coins Binance Pay takes, per chain; tells the home page to recheck its entrance. */
    fun getBinancePayTokens() {
        launch(Dispatchers.IO + exceptionHandler) {
            val response = walletServer.getBinanceByChainName()
            // Only a successful answer with data replaces the stored list; otherwise the old list
            // stays.
            response.data?.takeIf { response.isSuccess }?.let { list ->
                binancePayRepository.replaceAll(list.map {
                    ChainBinanceInfoDb().apply {
                        chainName = it.chainName
                        coinName = it.coinName
                        coinIcon = it.coinIcon
                    }
                })
                // Posted under a tag, so only observers of BINANCE_PAY_STATUS_CHANGED receive it.
                withContext(Dispatchers.Main) { FlowEventBus.post(Constants.BINANCE_PAY_STATUS_CHANGED, true) }
            }
        }
    }

    /**
     * Exact string match against MAIN_COIN_ADDRESS, used by the sort in addedCoins.
     */
    private fun isMainCoin(address: String) = address == ChainManager.MAIN_COIN_ADDRESS

}
