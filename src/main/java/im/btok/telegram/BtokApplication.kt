package im.btok.telegram

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.h.android.HAndroid
import com.telvetec.provider.TMessageResProvider
import com.velriro.base.util.ServerEnvUtils
import com.velriro.telegram.objectmanager.ObjectBoxManager
import org.koin.core.context.stopKoin
import org.telegram.messenger.ApplicationLoader
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.constans.PlatformInfo

/**
 * The app's Application: sets the modules going. The messenger client that hosts these modules is not in
 * this repository; here it is the stand-in under stubs/org/telegram.
 */
class BtokApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        ApplicationLoader.applicationContext = this
        HAndroid.init(this)
        ARouter.init(this)
        registerRoutes()
        // the telegram module's object stores, opened at start as the host does
        ObjectBoxManager.getInstance().init(this)
        WalletInitUtils.init(this)
        WalletInitUtils.setPlatform(PlatformInfo.BTOK)
        // the wallet speaks the host's language: Chinese when the host's is, else English
        WalletInitUtils.setBtokParams(this, ServerEnvUtils.isReleaseEnv(), TMessageResProvider.getInstance().languageEntity.channel == "zh")
    }

    /** Koin's context is process-wide: a host that ends the app and creates it again (Robolectric) starts anew. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    /**
     * ARouter finds its generated route tables by scanning dex files; a JVM (Robolectric) has none, so the tables
     * that kapt generated for this module are handed to it by name.
     */
    private fun registerRoutes() {
        val register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
            .getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (module in listOf("app", "arouterapi")) for (table in listOf("Root", "Interceptors", "Providers")) {
            val name = "com.alibaba.android.arouter.routes.ARouter$$$table\$\$$module"
            if (runCatching { Class.forName(name) }.isSuccess) register.invoke(null, name)
        }
        val router = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        // a host that creates the app anew (Robolectric) finds ARouter set up already, holding the old application
        router.getDeclaredField("mContext").apply { isAccessible = true }.set(null, this)
        router.getDeclaredField("mHandler").apply { isAccessible = true }.set(null, android.os.Handler(mainLooper))
        // init's own afterInit found no interceptor service then (ARouter's own table was not known yet); activity routes need it
        router.getDeclaredMethod("afterInit").apply { isAccessible = true }.invoke(null)
    }
}
