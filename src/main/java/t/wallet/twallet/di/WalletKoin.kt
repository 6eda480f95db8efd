/*
 * Sets up the app's Koin dependency graph and exposes runtime settings stored as Koin properties.
 * `init` must run first, because every other member reaches Koin through `getKoin()`. The network
 * module shares one Gson and one OkHttpClient, but builds a fresh `WalletApi` on each request.
 * Because of that, changing the base-URL property through `initWalletApi` affects every
 * `WalletApi` obtained afterwards. Repositories and presenters are factories resolved from the
 * same graph, except for one shared named `BoxStore`.
 */
package t.wallet.twallet.di

import android.app.Application
import com.google.gson.Gson
import io.objectbox.BoxStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.model.SwapConfigBean
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.network.Web3Server
import t.wallet.twallet.network.api.WalletApi
import t.wallet.twallet.base.mvp.EmptyPresenter
import t.wallet.twallet.presenter.DAppDetectPresenter
import t.wallet.twallet.presenter.DAppUtils
import t.wallet.twallet.presenter.CreateWalletPresenter
import t.wallet.twallet.presenter.HomePresenter
import t.wallet.twallet.presenter.DappRecordPresenter
import t.wallet.twallet.presenter.SwapPresenter
import t.wallet.twallet.presenter.TradeRecordPresenter
import t.wallet.twallet.presenter.WalletImportPresenter
import t.wallet.twallet.presenter.WalletManagePresenter
import t.wallet.twallet.presenter.TransferPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.AccountRepository
import t.wallet.twallet.repository.BinancePayRepository
import t.wallet.twallet.repository.ChainImpactRepository
import t.wallet.twallet.repository.ChainInfoRepository
import t.wallet.twallet.repository.CoinConfigRepository
import t.wallet.twallet.repository.CoinRepository
import t.wallet.twallet.repository.DappConnectInfoRepository
import t.wallet.twallet.repository.DappInfoRepository
import t.wallet.twallet.repository.DbManager
import t.wallet.twallet.repository.TradeRecordRepository
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.WalletReportRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twalletcode.api.Web3Api

object WalletKoin {

    /**
     * Property key read both by `baseUrl` and by the `WalletApi` factory, so both agree on the
     * current URL.
     */
    private const val KEY_BASE_URL = "key_base_url"

    /**
     * Property key for the swap config; it has no value until `setSwapConfig` is called.
     */
    private const val KEY_SWAP_CONFIG = "key_swap_config"

    /**
     * Computed on every read, so it reflects the latest `initWalletApi` call. It falls back to
     * `WalletInitUtils.getCurrentUrl()` when the property was never set.
     */
    val baseUrl: String
        get() {
            return getKoin().getProperty(KEY_BASE_URL, WalletInitUtils.getCurrentUrl())
        }

    /**
     * Koin allows one global start, so this should be called once, normally from `Application`
     * setup.
     */
    fun init(app: Application) = startKoin {
        androidContext(app)
        modules(appNetworkModule, web3Module, repositoryModule, presenterModule)
    }

    /**
     * Stores the URL before resolving, so the returned `WalletApi` is built against it. The
     * block's last expression is returned.
     */
    fun initWalletApi(url: String) = run {
        getKoin().setProperty(KEY_BASE_URL, url)
        getKoin().get<WalletApi>()
    }

    fun setSwapConfig(bean: SwapConfigBean) {
        getKoin().setProperty(KEY_SWAP_CONFIG, bean)
    }

    /**
     * The default argument is evaluated eagerly, so the fallback JSON is parsed on every call even
     * when a config is stored.
     */
    fun getSwapConfig(): SwapConfigBean {
        return getKoin().getProperty(KEY_SWAP_CONFIG, getDefaultSwapConfigBean())
    }

    // Fallback config used when no swap config has been set
    private fun getDefaultSwapConfigBean(): SwapConfigBean {
        // Parses an inline JSON literal with the graph's shared Gson, so Koin must already be
        // started.
        return getKoin().get<Gson>().fromJson(
            "{ Url:\"https://api.app.example/doc/SecurityAudit.html\",Apply:\"bugGroup\",SwapChain:\"https://www.oklink.com/cn/bsc/tx/\",SwapChainAddress:\"https://www.oklink.com/cn/bsc/address/\",feedback:{zh:\"https://feedback.example/zh\",en:\"https://feedback.example/en\"}} ",
            SwapConfigBean::class.java
        )
    }

    private val appNetworkModule =
        module {
            single { Gson() }
            // Singleton client with a 15 s connect and 20 s read timeout. The custom DNS is
            // attached only when `getDohObject()` returns non-null, and that is checked once, at
            // first resolution.
            single {
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .apply { OpenApiProvider.getDohObject()?.let { dns(it) } }
                    .build()
            }
            // A new Retrofit service for every injection, so it follows the base url property.
            factory<WalletApi> {
                // Retrofit rejects a base URL whose path does not end in "/", so both the stored
                // property and the fallback must satisfy that.
                Retrofit.Builder()
                    .baseUrl(getProperty(KEY_BASE_URL, WalletInitUtils.getCurrentUrl()))
                    .client(get())
                    .addConverterFactory(GsonConverterFactory.create(get()))
                    .build()
                    .create(WalletApi::class.java)
            }
            // Each resolution creates a new `WalletServer`, with its constructor arguments pulled
            // from this graph.
            factoryOf(::WalletServer)
        }

    private val web3Module =
        module {
            // Both Web3 helpers are factories, so callers never share an instance.
            factory { Web3Server() }
            factory { Web3Api() }
        }

    private val repositoryModule =
        module {
            // The only named `BoxStore`, created once from the Android context; lookups must use
            // the same qualifier.
            single<BoxStore>(named(DbManager.COMMON_DBNAME)) {
                DbManager.initCommonBoxStore(androidContext())
            }

            // Produces a new result from `DbManager.initBoxStore` per injection, with its
            // parameters resolved from the graph.
            factoryOf(DbManager::initBoxStore)
            // Repositories are factories, so each consumer receives its own instance.
            factoryOf(::CoinConfigRepository)
            factoryOf(::CoinRepository)
            factoryOf(::UserCoinRepository)
            factoryOf(::TradeRecordRepository)
            factoryOf(::ChainInfoRepository)
            factoryOf(::WalletRepository)
            factoryOf(::AccountRepository)
            factoryOf(::BinancePayRepository)
            factoryOf(::ChainImpactRepository)
            factoryOf(::DappInfoRepository)
            factoryOf(::DappConnectInfoRepository)
            factoryOf(::WalletReportRepository)
        }

    private val presenterModule =
        module {
            // Presenters are factories, so each injection site gets a separate presenter.
            factoryOf(::TransferPresenter)
            factoryOf(::DAppDetectPresenter)
            factoryOf(::HomePresenter)
            factoryOf(::EmptyPresenter)
            factoryOf(::DAppUtils)
            factoryOf(::WalletManagePresenter)
            factoryOf(::CreateWalletPresenter)
            factoryOf(::WalletImportPresenter)
            factoryOf(::TradeRecordPresenter)
            factoryOf(::SwapPresenter)
            factoryOf(::DappRecordPresenter)
        }
}
