/*
 * Drives a transfer screen. It loads the chosen coin and the chain's main coin with fresh on-chain
 * balances, checks the typed address and amount, estimates gas and builds an Ethereum signing
 * input for a confirmation dialog, then broadcasts the signed bytes and stores a trade record.
 * State shared between calls lives in tradeCoin, mainUserCoin and the two gas estimate fields.
 * loadFromCoinInfo must finish first, because the later steps return early or do nothing while
 * those coins are null. Network and database work runs on Dispatchers.IO and view updates switch
 * back to Main.
 */
package t.wallet.twallet.presenter

import android.util.Log
import androidx.lifecycle.lifecycleScope
import java.math.BigInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.wallet.twallet.R
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.chain.isMainCoin
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.repository.CoinRepository
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.db.CoinDB
import t.wallet.twallet.repository.db.TradeRecordDb
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twallet.util.ResourceUtil
import t.wallet.twallet.util.isValidWalletAddress
import t.wallet.twalletcode.api.Web3Api
import t.wallet.twalletcode.util.etherToWei
import t.wallet.twalletcode.util.toBigDecimalOrNull
import t.wallet.twalletcode.util.toStringFormat
import t.wallet.twalletcode.util.weiToEther
import wallet.core.jni.proto.Ethereum

class TransferPresenter(
    private val userCoinRepository: UserCoinRepository,
    private val coinRepository: CoinRepository,
    private val tradeRecordRepository: TradeRecordRepository,
    private val web3Server: Web3Server,
    private val web3Api: Web3Api
) : BasePresenter<TransferPresenter.View>() {

    interface View : IView {
        fun setBalance(balance: String)
        fun setTransferBtnStatus(enable: Boolean)
        fun setVisibleAllBtn(isVisible: Boolean)
        fun setAddressValid(isValid: Boolean)
        fun setAmountValid(isValid: Boolean)
        fun setAmount(amount: String)
        fun setTransferResult(trHash: String?)
        fun showBtnLoading(isLoading: Boolean)
        fun openConfirmDialog(
            signerInputBuilder: Ethereum.SigningInput.Builder,
            fromAddress: String,
            amountStr: String,
            toAddress: String,
            amount: BigInteger,
            estimatePrice: BigInteger,
            estimateCount: BigInteger,
            decimals: Int,
            symbol: String
        )

        fun showErrorToast(message: String)

    }

    /**
     * Set by loadFromCoinInfo; when the main coin is selected it is the same object as
     * mainUserCoin.
     */
    private var tradeCoin: UserCoinDb? = null
    private var mainUserCoin: UserCoinDb? = null
    /**
     * Resolved on first access, which may happen on an IO coroutine inside handleTransfer or
     * saveTradeInfo.
     */
    private val walletAddress by lazy { queryWalletAddress() }
    /**
     * Used when the node's gas estimate is zero or negative.
     */
    private val defaultGasLimit = BigInteger("300000")
    private var estimateGasCount = BigInteger.ZERO
    private var estimateGasPrice = BigInteger.ZERO
    /**
     * Stays true until loadFromCoinInfo runs, and decides whether checkMainCoinBalance also
     * subtracts the transfer amount.
     */
    private var mainCoinSelected = true
    /**
     * Exceptions in launched coroutines are only printed, so no later view callback runs for a
     * failed attempt.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }

    /**
     * 打开转账界面展现主网币或Token信息 (contractAddress: 转账币合约地址)
     */
    fun loadFromCoinInfo(contractAddress: String) {
        mainCoinSelected = contractAddress.isMainCoin()
        // The max button is shown only for tokens.
        mView?.setVisibleAllBtn(!mainCoinSelected)
        launch(Dispatchers.IO + exceptionHandler) {
            // The main coin is always loaded because confirmation shows fees in its decimals and
            // symbol and checkMainCoinBalance reads its balance.
            val mainCoinAddress = ChainManager.getCurrentChain().mainCoin.target.address
            mainUserCoin = getUserCoinDb(mainCoinAddress)
            tradeCoin = if (mainCoinSelected) {
                mainUserCoin
            } else {
                getUserCoinDb(contractAddress)
            }
            // Falls back to an empty balance text if no coin could be loaded.
            val balance = ResourceUtil.getString(
                R.string.fragment_transfer_05,
                tradeCoin?.toBalanceString(true) ?: ""
            )
            withContext(Dispatchers.Main) {
                mView?.setBalance(balance)
            }
        }
    }

    private suspend fun getCoinDb(contractAddress: String) = withContext(Dispatchers.IO) {
        // A locally stored coin is returned without asking the chain.
        coinRepository.getCoin(contractAddress)?.let { return@withContext it }
        val coinDb = web3Server.getCoinDb(contractAddress)
        // Metadata is stored only if it has a symbol and non-negative decimals; otherwise it is
        // returned unsaved with its existing id.
        if (coinDb.symbol.isNotEmpty() && coinDb.decimals >= 0) {
            val id = coinRepository.insertOrUpdate(coinDb)
            coinDb.id = id ?: 0L
        }
        return@withContext coinDb
    }

    /**
     * 获取本地对应币种信息及链上余额
     */
    private suspend fun getUserCoinDb(contractAddress: String) =
        withContext(Dispatchers.IO) {
            var userCoinDb = userCoinRepository.getUserCoin(contractAddress)
            // The balance is always refreshed from the chain, even for a cached coin.
            val balance = web3Server.getBalance(contractAddress).toString()
            if (null != userCoinDb) {
                userCoinDb.balance = balance
            } else {
                val coinDb = getCoinDb(contractAddress)
                // An unknown coin is wrapped with added set to false, so the check below does not
                // persist it.
                userCoinDb = UserCoinDb(coinDb, false, balance)
            }
            if (userCoinDb.added) {
                userCoinRepository.insertOrUpdate(userCoinDb)
            }
            return@withContext userCoinDb
        }

    /**
     * 处理点击转账按钮事件 根据输入金额及当前交易币小数位数计算转账数值 估算 gas 后打开确认弹窗
     */
    fun handleTransfer(
        contractAddress: String,
        toAddress: String,
        tradeValue: String
    ) {
        val tradeCoinDb = tradeCoin?.coin?.target
        val mainCoinDb = mainUserCoin?.coin?.target
        // Returns silently until loadFromCoinInfo has filled both coins.
        if (tradeCoinDb == null || mainCoinDb == null) {
            return
        }
        // Input that does not parse as a number, or whose conversion to the coin's smallest unit
        // gives null, is ignored with no view feedback.
        tradeValue.toBigDecimalOrNull()?.let { amountValue ->
            val amount = amountValue.etherToWei(tradeCoinDb.decimals)
            if (null != amount) {
                Log.e("======>>>", "交易金额${amount}")
                mView?.showBtnLoading(true)
                lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO + exceptionHandler) {
                    estimateGasCount =
                        async { web3Api.estimateGas(walletAddress, contractAddress, toAddress) }.await()
                    if (estimateGasCount <= BigInteger.ZERO) {
                        estimateGasCount = defaultGasLimit
                    }
                    estimateGasPrice = web3Api.getGasPrice()
                    val nonce = web3Api.getNonce(walletAddress)
                    val chainId = ChainManager.getCurrentChain().chainId
                    // The main-coin flag lets web3Api build a native transfer or a token transfer
                    // from the same arguments.
                    val builder = web3Api.getTransferSignerInput(
                        chainId, tradeCoinDb.address, tradeCoinDb.address.isMainCoin(), toAddress, amount,
                        estimateGasPrice, estimateGasCount, nonce
                    )
                    // The amount is converted back from base units for display, followed by the
                    // trade coin's symbol.
                    val amountStr =
                        "${amount.weiToEther(tradeCoinDb.decimals).toStringFormat()} ${tradeCoinDb.symbol}"
                    withContext(Dispatchers.Main) {
                        mView?.showBtnLoading(false)
                        // Fee details use the main coin's decimals and symbol because gas is paid
                        // in the main coin whatever is transferred.
                        mView?.openConfirmDialog(
                            builder,
                            walletAddress,
                            amountStr,
                            toAddress,
                            amount,
                            estimateGasPrice,
                            estimateGasCount,
                            mainCoinDb.decimals,
                            mainCoinDb.symbol
                        )
                    }
                }
            }
        }
    }

    /**
     * 检查主币余额是否足够支付转账金额及手续费
     */
    fun checkMainCoinBalance(amount: BigInteger, estimatePrice: BigInteger): Boolean {
        // Example: a balance of 10, fee 3 and amount 5 for the main coin leaves 2, which returns
        // true. For a token only 10 minus 3 is checked. A result of exactly zero returns false, as
        // does a missing main coin. estimatePrice is subtracted as given, without being multiplied
        // by the gas count.
        return (mainUserCoin?.balanceWei?.subtract(estimatePrice) ?: return false).run {
            if (mainCoinSelected) (subtract(amount)) else this
        } > BigInteger.ZERO
    }

    /**
     * 最大按钮事件 将交易币全部余额填入输入框
     */
    fun getMaxAmount() {
        val tradeCoinDb = tradeCoin ?: return
        // A negative stored balance is clamped to zero so the max amount is never negative.
        val currentBalance =
            if (tradeCoinDb.balanceWei < BigInteger.ZERO) BigInteger.ZERO
            else tradeCoinDb.balanceWei
        val maxAmount = currentBalance.weiToEther(
            tradeCoin?.coin?.target?.decimals ?: 0
        )
        mView?.setAmount(maxAmount.toStringFormat())
    }

    /**
     * 转账操作的输入框地址及转账数字检查 并更新转账按钮状态
     */
    fun checkInputAddressAndAmount(address: String, amount: String) {
        // Blank input disables the button and leaves the previous validity flags on the view.
        if (address.isBlank() || amount.isBlank()) {
            mView?.setTransferBtnStatus(false)
            return
        }
        val isAddressValid = address.isValidWalletAddress()
        mView?.setAddressValid(isAddressValid)

        // Before loadFromCoinInfo completes, only the address flag is updated and the button keeps
        // its previous state.
        tradeCoin?.let { currentTradeCoin ->
            val amountValue = amount.toBigDecimalOrNull()?.etherToWei(
                currentTradeCoin.coin.target.decimals
            )
            // Zero, negative or unparseable amounts disable the button without changing the amount
            // validity flag.
            if (amountValue == null || amountValue <= BigInteger.ZERO) {
                mView?.setTransferBtnStatus(false)
                return
            }
            // Only the trade coin's balance is compared here; fees are checked separately by
            // checkMainCoinBalance.
            val isValid = currentTradeCoin.balanceWei >= amountValue
            mView?.setAmountValid(isValid)
            mView?.setTransferBtnStatus(isValid && isAddressValid)
        }
    }


    /**
     * 转账交易过程 发送签名数据执行真正的转账操作 成功后保存交易记录
     */
    fun realTransfer(
        signMessage: ByteArray,
        toAddress: String,
        amount: BigInteger,
        estimatePrice: BigInteger
    ) {
        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO + exceptionHandler) {
            val hash = web3Api.sendSignData(signMessage)
            // 本地交易数据更新 这里是用的之前的 tradeCoin 网络不通的话 成功或失败
            if (!hash.isNullOrBlank()) {
                saveTradeInfo(hash, toAddress, amount, estimatePrice)
            }
            withContext(Dispatchers.Main) {
                mView?.setTransferResult(hash)
            }
        }
    }

    /**
     * 交易完成后 交易数据插入本地库
     */
    private fun saveTradeInfo(
        tradeHash: String,
        toAddress: String,
        amountIn: BigInteger,
        estimatePrice: BigInteger
    ) {
        val contractCoin: CoinDB? = tradeCoin?.coin?.target
        val mainCoin: CoinDB? = mainUserCoin?.coin?.target
        // Nothing is saved if either coin is missing, for example when loadFromCoinInfo never
        // completed.
        if (contractCoin == null || mainCoin == null) {
            return
        }
        val isMainCoin = if (contractCoin.address.isMainCoin()) {
            true
        } else {
            false
        }
        val transferAmount: String
        val contractAmount: String
        // The amount goes into exactly one of the two fields, and the other field is set to "0".
        if (isMainCoin) {
            transferAmount = amountIn.toString()
            contractAmount = "0"
        } else {
            transferAmount = "0"
            contractAmount = amountIn.toString()
        }
        val contractAddress = contractCoin.address
        val tradeRecordDb =
            TradeRecordDb(0L).apply {
                this.tradeHash = tradeHash
                // The main-coin relation is always set, while the contract address and contract
                // coin are set only for tokens.
                this.mainCoin.target = mainCoin
                amount = transferAmount
                this.contractAmount = contractAmount
                fromAddress = walletAddress
                this.toAddress = toAddress

                if (!isMainCoin) {
                    this.contractAddress = contractAddress
                }
                if (!isMainCoin){
                    this.contractCoin.target = contractCoin
                }
                tradeMethodType = 1
                // The record is stamped with the device time at saving, not with a time taken from
                // the chain.
                tradeTimeStamp = System.currentTimeMillis()
            }
        tradeRecordRepository.insertOrUpdate(tradeRecordDb)
    }
}
