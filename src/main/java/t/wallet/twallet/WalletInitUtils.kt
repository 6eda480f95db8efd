/*
 * Holds app-wide wallet setup state in one singleton: it keeps the Application, starts the
 * dependency container and seeds default dapp data unless a preference flag says that was already
 * done. It also keeps a list of API domains in preferences as one '@'-joined string. It picks the
 * current domain from that list and moves to the next one on request, and it re-initialises the
 * wallet API after every change. It sets the app locale and platform, and before launch it moves a
 * previously logged-in wallet's storage file and record. init must run first, because transferData
 * reads application.
 */
package t.wallet.twallet

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.java.KoinJavaComponent
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.constans.PlatformInfo
import t.wallet.twallet.di.WalletKoin
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.DappInfoRepository
import t.wallet.twallet.repository.DbManager
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.WalletInfoDb
import t.wallet.twallet.repository.db.WalletInfoDb_
import t.wallet.twallet.repository.equal
import t.wallet.twallet.util.SPUtils

object WalletInitUtils {
    private const val DAPP_DEFAULT_KEY = "DAPP_DEFAULT_KEY"
    private const val KEY_DOMAINS = "CACHE_DOMAINS"
    private const val DEFAULT_DOMAIN = "https://api.default-domain.example/"
    private const val KEY_CURRENT_URL = "CURRENT_URL"
    /**
     * Set only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    internal var isFetchedConfig = false
    var isReleaseEnv = false
    var isChineseEnv = true
    var mPlatformInfo: PlatformInfo = PlatformInfo.BTOK

    fun init(application: Application) {
        this.application = application
        WalletKoin.init(this.application)
        insertDefaultData()
    }

    /**
     * 插入默认数据
     */
    private fun insertDefaultData() {
        runCatching {
            // Only the stored value "1" skips the insert; any other value, including the default
            // "0" for a missing key, starts the task.
            val hasDefaultData = SPUtils[DAPP_DEFAULT_KEY, "0"] as String
            Log.i("WalletInitUtils", "insertDefaultData hasDefaultData is $hasDefaultData")
            if (hasDefaultData == "1") return
            val repository: DappInfoRepository = KoinJavaComponent.getKoin().get()
            // The insert runs on IO with exceptionHandler, so its failures are only logged;
            // runCatching covers just the synchronous part, such as the Koin lookup.
            MainScope().launch(Dispatchers.IO + exceptionHandler) {
                insertDefaultDataTask(repository)
            }
        }
    }

    private fun saveDomainsToCache(domains:List<String>) {
        runCatching {
            var finalCacheDomainsStr=""
            domains.forEach {
                if (it.isEmpty()) {
                    // 跳过空的地址
                    return@forEach
                }
                val result = if (it.startsWith("http")) it else "https://$it/"
                finalCacheDomainsStr += "$result@"
            }
            SPUtils.put(KEY_DOMAINS,finalCacheDomainsStr.endsWith("@").let { mustEndWithSplit->
                if (mustEndWithSplit) finalCacheDomainsStr.dropLast(1) else finalCacheDomainsStr
            })
        }.onFailure {
            Log.e("WalletInitUtilsTag", "saveDomainsToCache error and msg is ${it.message}")
        }
    }

    /**
     * 设置域名列表并选择当前使用的域名
     */
    fun setDomains(domains: List<String>) {
        runCatching {
            // Falls back to DEFAULT_DOMAIN when nothing is stored, and also refreshes
            // currentUsedUrl.
            val currentUrl=getCurrentUrl()
            Log.i("WalletInitUtilsTag","setDomains currentUrl is not empty")
            // Compared with the list entries after the https prefix is added, so a stored
            // URL matches an entry given as a bare host name.
            if (currentUrl.isNotEmpty() && domains.filter { it.isNotEmpty() }.map { if (it.startsWith("http")) it else "https://$it/" }.contains(currentUrl)) {
                Log.i("WalletInitUtilsTag","setDomains currentUrl is not empty and exist in domains")
                WalletKoin.initWalletApi(currentUrl)
                // Passing the raw list is fine, because saveDomainsToCache applies the same
                // empty-skip and prefix rules.
                saveDomainsToCache(domains)
                return
            }
            Log.i("WalletInitUtilsTag","setDomains currentUrl is empty or not exist in domains")
            var convertDomains = domains.filter {
                it.isNotEmpty()
            }.map {
                if (it.startsWith("http")) it else "https://$it/"
            }
            if (convertDomains.isEmpty()) {
                Log.i("WalletInitUtilsTag","setDomains convertDomain is empty")
                // 使用fetch读取出来的缓存
                convertDomains=fetchCacheDomains()
            }
            if (convertDomains.isNotEmpty()) {
                Log.i("WalletInitUtilsTag","setDomains by first data")
                // The first usable entry becomes the current domain, and the whole list is cached
                // for later rotation.
                setCurrentUrl(convertDomains.first())
                WalletKoin.initWalletApi(convertDomains.first())
                saveDomainsToCache(convertDomains)
            } else {
                Log.i("WalletInitUtilsTag","setDomains by default")
                // 当无法获取有效域名之时，或者域名为空时， 使用默认的
                setCurrentUrl(DEFAULT_DOMAIN)
                WalletKoin.initWalletApi(DEFAULT_DOMAIN)
            }
        }.onFailure {
            Log.e("WalletInitUtilsTag","init domain error and msg is ${it.message}")
            // 当设置域名存在问题时，使用默认的url
            setCurrentUrl(DEFAULT_DOMAIN)
            WalletKoin.initWalletApi(DEFAULT_DOMAIN)
        }
    }

    // 当前使用的url
    var currentUsedUrl: String = ""
    /**
     * Reads the stored URL, or DEFAULT_DOMAIN if the key is absent, and mirrors it into
     * currentUsedUrl as a side effect.
     */
    fun getCurrentUrl(): String = (SPUtils[KEY_CURRENT_URL, DEFAULT_DOMAIN] as String).apply {
        currentUsedUrl=this
    }

    fun setCurrentUrl(url: String) {
        Log.d("WalletHttpDomainCheckDogTag","setCurrentUrl domain is $url")
        currentUsedUrl=url
        SPUtils.put(KEY_CURRENT_URL, url)
    }

    fun fetchCacheDomains():List<String>{
        val list = arrayListOf<String>()
        runCatching {
            // Reverses saveDomainsToCache: "x@y" gives [x, y], a string without '@' gives one
            // entry, and "" gives an empty list. Errors are logged and yield whatever was
            // collected so far.
            val cacheStr=SPUtils[KEY_DOMAINS,""] as String
            if (cacheStr.isNotEmpty()){
                if (cacheStr.contains("@")){
                    cacheStr.split('@').forEach {
                        list.add(it)
                    }
                }else{
                    list.add(cacheStr)
                }
            }
        }.onFailure {
            Log.e("WalletInitUtilsTag","fetchCacheDomains error and msg is ${it.message}")
        }
        return list
    }

    /**
     *  netWork工具提供的下一个域名
     *  1. 在本地域名列表中更换，并注意循环
     *  2. 缓存更新
     */
    fun changeCurrentDomain() {
        runCatching {
            val dataList= fetchCacheDomains()
            // With no cached list there is nothing to rotate through, so the current domain stays.
            if (dataList.isEmpty()) {
                Log.e("WalletInitUtilsTag","changeCurrentDomain but cached domains is empty")
                return
            }
            val currentUrl = getCurrentUrl()
            // Matching uses the normalised cached form, so the stored current URL must equal an
            // entry exactly.
            var currentUrlIndex = dataList.indexOf(currentUrl)
            // 调试日志
            Log.e("WalletInitUtilsTag","changeCurrentDomain currentUrl index is:$currentUrlIndex and dataList size is ${dataList.size}")
            // Example with [A, B, C]: current B (index 1) moves to C; current C (index 2, the
            // last) wraps to A; a current URL that is not listed also goes to A.
            if ((currentUrlIndex == -1) or (currentUrlIndex == dataList.size - 1)) {
                // 当不在列表中或已是最后一个时，使用第一个地址
                setCurrentUrl(dataList.first())
                WalletKoin.initWalletApi(dataList.first())
                return
            }
            // 在列表中时，用下一个地址
            setCurrentUrl(dataList[++currentUrlIndex])
            WalletKoin.initWalletApi(dataList[currentUrlIndex])

        }.onFailure {
            Log.e("WalletInitUtilsTag","changeCurrentDomain error happens and msg is ${it.message}")
        }
    }

    /**
     * 重要!!! 使用完此方法之后，中英文环境即生效，优先级最高
     * @param [context] 上下文
     * @param [isChineseEnv] 是否为中文环境
     */
    fun setBtokParams(context: Context, isReleaseEnv: Boolean, isChineseEnv: Boolean) {
        this.isReleaseEnv = isReleaseEnv
        this.isChineseEnv = isChineseEnv
        Log.i("WalletInitUtilsTag","isChineseEnv is $isChineseEnv isReleaseEnv is $isReleaseEnv")
        // The locale is applied to the application context's resources, so it affects resources
        // loaded through that context afterwards.
        if (isChineseEnv) {
            changeAppLanguage(context.applicationContext, Locale.CHINESE)
        } else {
            changeAppLanguage(context.applicationContext, Locale.ENGLISH)
        }
    }

    private fun changeAppLanguage(context: Context, language: Locale) {
        runCatching {
            val resources = context.resources
            val dm = resources.displayMetrics
            val config = resources.configuration
            // setLocale exists from API 17; older versions assign the locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(language)
            } else {
                config.locale = language
            }
            // Updates the shared Resources configuration in place; any failure is swallowed by
            // runCatching without logging.
            resources.updateConfiguration(config, dm)
        }
    }

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("WalletInitUtils", "exceptionHandler:" + throwable)
    }

    fun setPlatform(platformInfo: PlatformInfo) {
        mPlatformInfo = platformInfo
    }

    internal val mutex: Mutex by lazy {
        Mutex()
    }

    /**
     * 预加启动地钱包
     */
    fun preLaunchWallet() {
        // Order: the local chain config first, then the storage move runs synchronously on the
        // caller's thread, and only then does the IO task start.
        ChainManager.initLocalConfig()
        // 执行数据转移
        transferData()
        MainScope().launch(Dispatchers.IO) {
            preLaunchWalletTask()
        }
    }

    /**
     * 获取dapp配置信息
     */
    fun getDappConfigInfo() {
        MainScope().launch(Dispatchers.IO) {
            getDappConfigInfoTask()
        }
    }

    /**
     * Locks on the WalletInitUtils object, so concurrent callers run the move one at a time.
     */
    @Synchronized
    private fun transferData() {
        //转移钱包存储数据与db文件
        val uid = OpenApiProvider.getAccountId()
        // The address key is scoped per account, except on DTOK, which uses the unsuffixed key.
        var lastLoginAddressKey = "LOGIN_WALLET_ADDRESS" + uid
        if (mPlatformInfo == PlatformInfo.DTOK) {
            lastLoginAddressKey = "LOGIN_WALLET_ADDRESS"
        }
        val walletAddress =
            SPUtils[lastLoginAddressKey, ""] as String
        // No remembered address means there is nothing to move.
        if (walletAddress.isEmpty()) return
        val newAddress = walletAddress.lowercase(Locale.ROOT)
        val dbRoot = "${application.filesDir.absolutePath}${File.separator}"

        // The old file is named by the address in its stored case. It is renamed to the lowercase
        // address plus uid, and the rename result is not checked.
        val recoverFile = File("$dbRoot$walletAddress")
        if (recoverFile.exists()) {
            recoverFile.renameTo(File("$dbRoot$newAddress$uid"))
        }
        // Opens the store for the lowercase address and takes the first WalletInfoDb whose
        // walletAddress matches. The query is closed right after use.
        val walletBoxStore = DbManager.getWalletBoxStore(newAddress)
        val walletInfoQuery =
            walletBoxStore.boxFor(WalletInfoDb::class.java)
                .query()?.equal(WalletInfoDb_.walletAddress, newAddress)?.build()
        val walletInfo = walletInfoQuery?.findFirst()
        walletInfoQuery?.close()
        walletInfo?.let {
            val walletRepository: WalletRepository =
                KoinJavaComponent.getKoin().get()
            // The record's name is imported again under the lowercase address, with an empty third
            // argument.
            walletRepository.mnemonicEmailImport(newAddress, it.name, "")
        }
        // Removing the key means later launches skip the move. The store is closed before its
        // files are deleted.
        SPUtils.remove(lastLoginAddressKey)
        walletBoxStore.close()
        walletBoxStore.deleteAllFiles()
    }
}
