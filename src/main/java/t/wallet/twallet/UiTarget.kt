/*
 * Sends callers to the wallet's screens and exposes wallet and dapp operations through one
 * singleton. The navigation methods first check whether the current account has any wallet. If it
 * does, they warm up the wallet and open the home or swap page in the container activity; if not,
 * they open the guide screen. A swap requested before any wallet exists is held in groupId and
 * contractStr, replayed once by toSwapOrHomePage and cleared by toWalletHome. The dapp methods are
 * suspend functions that report through callbacks, and most of them catch failures and report them
 * as empty strings, false or error codes.
 */
package t.wallet.twallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import org.koin.java.KoinJavaComponent.inject
import t.wallet.twallet.account.AccountManager
import t.wallet.twallet.activity.BtokWalletContainerActivity
import t.wallet.twallet.activity.TransferActivity
import t.wallet.twallet.activity.WalletGuideActivity
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.dialog.PassWorldInputDialog
import t.wallet.twallet.enmus.PassInputType
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.ChainInfoRepository
import t.wallet.twallet.repository.DappConnectInfoRepository
import t.wallet.twallet.repository.DappInfoRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.DappInfoDb
import t.wallet.twallet.repository.db.WalletDb
import t.wallet.twallet.util.SPUtils
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.api.Web3Api
import wallet.core.jni.proto.Ethereum

/**
 * 模块能力跳转类
 * 包括跳转转币、闪兑、钱包首页及 dapp 相关能力
 */
object UiTarget {


    /**
     * These repositories and the API are resolved lazily from Koin on first access, so Koin must
     * already be started before any method that touches them runs.
     */
    private val dappInfoRepository : DappInfoRepository by inject(DappInfoRepository::class.java)
    private val dappConnectInfoRepository : DappConnectInfoRepository by inject(DappConnectInfoRepository::class.java)
    private val chainRepository : ChainInfoRepository by inject(ChainInfoRepository::class.java)
    private val web3Api: Web3Api by inject(Web3Api::class.java)

    /**
     * Runs once, the first time any member of UiTarget is accessed, so TWalletManager is
     * initialised before the first call completes.
     */
    init {
        TWalletManager.getTInstance().init()
    }


    /**
     * 首页跳转
     */
    fun toWalletHome(context: Context) {
        if(isWalletLogin()){
            WalletInitUtils.preLaunchWallet()
            BtokWalletContainerActivity.startHome(context)
        }else{
            context.startActivity(Intent(context,WalletGuideActivity::class.java))
        }
        // Clears any pending swap, so a later toSwapOrHomePage opens home instead of replaying a
        // stale swap request.
        groupId = null
        contractStr = null
    }

    fun toTransfer(context: Context,contractAddress:String) {
        val bundle = Bundle()
        // The address is passed under the key contractAddress, and the receiving activity must
        // look it up under that same key.
        bundle.putString("contractAddress",contractAddress)
        val intent = Intent(context, TransferActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    /**
     * Holds a swap target only between toSwapCoin and toSwapOrHomePage. Both fields are set
     * together, and they live only in memory on this object, so they are lost if the process ends.
     */
    private var groupId:String? = null
    private var contractStr: String? = null

    /**
     * 跳转闪兑
     * @param contractStr 合约地址
     * @param groupId 分组 id
     */
    fun toSwapCoin(context: Context, contractStr: String,groupId:Long) {
        if(isWalletLogin()){
            WalletInitUtils.preLaunchWallet()
            BtokWalletContainerActivity.startSwap(context, contractStr,groupId.toString())
        }else{
            // The id is stored as a string, for example 42L becomes "42", which matches the String
            // that startSwap takes in the logged-in branch.
            this.groupId = groupId.toString()
            this.contractStr = contractStr
            WalletInitUtils.preLaunchWallet()
            context.startActivity(Intent(context,WalletGuideActivity::class.java))
        }
    }

    /**
     * 未登录时跳转引导页，已登录时跳转到暂存的闪兑页面或首页
     */
    internal fun toSwapOrHomePage(context: Context) {

        if(!isWalletLogin()){
            context.startActivity(Intent(context,WalletGuideActivity::class.java))
            return
        }else if (contractStr != null && groupId != null){
            WalletInitUtils.preLaunchWallet()
            BtokWalletContainerActivity.startSwap(context, contractStr!!,groupId!!)
            contractStr = null
            groupId = null
        }else{
            WalletInitUtils.preLaunchWallet()
            BtokWalletContainerActivity.startHome(context)
        }
    }

    /**
     * 当前账户是否存在钱包
     * @param accountId 指定的账户id
     */
    fun isWalletLogin(accountId:String = OpenApiProvider.getAccountId()):Boolean {
        // A null list from the repository counts as not logged in, the same as an empty list. The
        // default accountId is read again on every call.
        val walletList = KoinJavaComponent.getKoin().get<WalletRepository>().getAllByAccount(accountId) ?: return false
        return walletList.isNotEmpty()
    }

    /**
     * 唤起signDialog
     */
    fun openPassDialogForSign(context: Context,signStr:String,walletId:Long,accountId:String,result:(Any)->Unit){
        val wallet = KoinJavaComponent.getKoin().get<WalletRepository>().getWallet(walletId)
        if (wallet != null) {
            val passDialog = PassWorldInputDialog(context, PassInputType.SIGN,wallet,context.getString(R.string.str_btok_wallet_pass),accountId = accountId, result = result)
            passDialog.setSignStr("\u0019Ethereum Signed Message:\n" + signStr.toByteArray(Charsets.UTF_8).size + signStr )
            passDialog.show()
        }else{
            // For an unknown walletId no dialog is shown, and the caller receives an empty string
            // through result.
            result("")
        }

    }

    fun getCurrentWallet(accountId:String): WalletDb? {
        return WalletAccountManager.getCurrentWallet(accountId)
    }



    fun getCurrentAccountWalletList(accountId:String = OpenApiProvider.getAccountId()): List<WalletDb>? {
        // distinctBy keeps the first wallet for each address, so two entries that share an address
        // appear once in the list.
        return KoinJavaComponent.getKoin().get<WalletRepository>().getAllByAccount(accountId)?.distinctBy { it.address }
    }

    internal fun openPassDialogForTrade(context: Context,signerInputBuilder: Ethereum.SigningInput.Builder,result: (Any)->Unit){
        // The trade dialog gets no wallet and an empty title. It signs the supplied builder
        // instead of a message string.
        val passDialog = PassWorldInputDialog(context, PassInputType.TRADE,null,"",context.resources.getString(R.string.fragment_create_wallet_pass_waring),result = result)
        passDialog.setSignInput(signerInputBuilder)
        passDialog.show()
    }

    fun isShouldShowWalletGuide(): Boolean {
        return try {
            // Defaults to true, so the guide shows until updateShowWalletStatus stores false. A
            // failed read or cast returns false, which hides the guide.
            val result = SPUtils.get("TAG_WALLET_GUIDE", true) as Boolean
            Log.i("UiTargetTag","isShouldShowWalletGuide result is $result")
            result
        } catch (throwable: Throwable) {
            //ignore
            false
        }
    }

    fun updateShowWalletStatus() {
        SPUtils.put("TAG_WALLET_GUIDE", false)
    }

    fun isWalletAccountMoreThanOneAccount(): Boolean {
        return AccountManager.isWalletAccountMoreThanOneAccount()
    }

    /**
     * The following methods are for wallet dapp model
     */






    /**
     * insertOrUpdateDappCacheInfo
     * 插入或更新DappCache
     * @param dappInfoBean Dapp Bean
     * @see DappInfoDb
     */
    suspend fun insertOrUpdateDappCacheInfo(dappInfoBean:DappInfoDb){
        // The cache is written first. The event is then posted on the main thread, so listeners
        // see the DAppLevelCache message only after the write has finished.
        dappInfoRepository.insertOrUpdateByDAppWeb(dappInfoBean)
        withContext(Dispatchers.Main){
            Log.i("insertOrUpdateDappCacheInfo","dappInfoSetting success")
            MessageEvent().run {
                message = Constants.DAppLevelCache
                post()
            }
        }
    }


    /**
     * request connect wallet
     */
    suspend fun connectWallet(dappUrl: String?,walletAddress:String?,callBack:(String,String)->Unit){
        try {
            if(dappUrl.isNullOrEmpty()){
                callBack("","")
                return
            }
            val currentWallet = WalletAccountManager.getCurrentWallet()
            val currentAddress = currentWallet?.address ?: ""
            // The chain id is read before the address check and is handed to the callback as a
            // string, for example 56 becomes "56".
            val connectChainId = ChainManager.getCurrentChain().chainId
            if(currentAddress.isEmpty()){
                callBack("","")
                return
            }
            // Stores a list holding only the current wallet's address for this dapp. The outer
            // callback fires from inside the repository's callback, with the address and chain on
            // success or two empty strings on failure.
            dappConnectInfoRepository.insertOrUpdate(dappUrl, arrayListOf(currentAddress)) { success: Boolean ->
                if (success) {
                    callBack(currentAddress, connectChainId.toString())
                } else {
                    callBack("", "")
                }
            }
        }catch (throwable: Throwable){
            callBack("","")
        }
    }

    /**
     * disConnect Wallet
     */
    suspend fun disConnectWallet(dappUrl:String? , walletAddress: String?,callBack:(Boolean) ->Unit){
        try {
            if(walletAddress.isNullOrEmpty()){
                callBack(false)
                return
            }
            dappConnectInfoRepository.deleteConnectAddress(dappUrl,walletAddress) { success: Boolean ->
                callBack(success)
            }
        }catch (throwable:Throwable){
            callBack(false)
        }
    }



    /**
     * checkDappSwitchStatus
     * @param chainId chainId
     * @param callBack (是否支持, chainId 或错误码, 链名称或错误信息)
     */
    suspend fun checkDappSwitchStatus(walletAddress: String?,chainId:Int,callBack:(Boolean,Int,String)->Unit){
        val currentWallet = WalletAccountManager.getCurrentWallet()
        val currentAddress = currentWallet?.address ?: ""
        // The requested address must exactly equal the current wallet's address. Error codes are 0
        // for an address problem, 1 for an unsupported chain and 2 for an exception.
        if(walletAddress.isNullOrEmpty() || currentAddress.isEmpty() || walletAddress != currentAddress){
            callBack(false,0,"address is empty")
            return
        }
        try {
            // Each stored chainId is converted with toInt before it is compared. When several
            // chains match, the full name of the first one is returned.
            val supChain = chainRepository.getAll().filter { it.chainId.toInt() == chainId }
            if(supChain.isEmpty()){
                callBack(false,1,"not support")
                return
            }
            callBack(true,chainId,supChain[0].chainFullName)
        }catch (throwable: Throwable){
            callBack(false,2,throwable.message.toString())
        }

    }


    /**
     * set dapp target chainId
     * @param chainId chainId
     */
    suspend fun dappSwitchEthereumChain(walletAddress: String?,chainId:Int,callBack:(Boolean,Int)->Unit){


        try {
            // On success the requested chainId is echoed back. Any exception while changing the
            // chain reports false with -1.
            ChainManager.changeChain(chainId)
            callBack(true,chainId)
        }catch (throwable:Throwable){
            callBack(false,-1)
        }

    }

    suspend fun isCurrentWalletHasConnectBefore(dappUrl:String?,callBack:(String,String,Boolean)->Unit){

        try {
            val currentWallet = WalletAccountManager.getCurrentWallet()
            val currentAddress = currentWallet?.address ?: ""
            if(currentAddress.isEmpty()){
                callBack("","",false)
                return
            }
            val connectChainId = ChainManager.getCurrentChain().chainId
            // Reports the current address and chain even when connected is false, so the caller
            // can still show which wallet was checked.
            dappConnectInfoRepository.isCurrentDappHasConnected(dappUrl, currentAddress) { connected: Boolean ->
                callBack(currentAddress, connectChainId.toString(), connected)
            }
        }catch (throwable: Throwable){
            callBack("","",false)
        }

    }


    /**
     * sendTransaction
     * @param data transactionData
     */
    suspend fun sendTransaction(data:String,callBack:(String)->Unit){
        try {
            // The hex payload is converted to raw bytes before it is sent. For example, "0x0a0b"
            // becomes the two bytes 0x0a and 0x0b.
            val result = web3Api.sendSignData(org.web3j.utils.Numeric.hexStringToByteArray(data))
            Log.i("dappsendTransaction","hash is $result")
            // Only a result starting with "0x" is passed to callBack. For an empty, null or other
            // result, and on any exception, callBack gets "".
            if(!result.isNullOrEmpty() && result.startsWith("0x")){
                callBack(result)
            } else {
                callBack("")
            }
        }catch (throwable: Throwable){
            callBack("")
        }

    }

}
