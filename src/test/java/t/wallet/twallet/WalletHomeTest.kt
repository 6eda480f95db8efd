/*
 * Checks the wallet home and related screens end to end: the create and import offer with no
 * wallet, the launcher icon leading to the guide, the fiat balance as coins are added, deleted and
 * the chain is switched, the receive screen, and trade records with their detail. Each test resets
 * the backend, seeds the funded wallet where one is needed, starts a screen through LaunchScreen
 * and waits with run before reading its texts. The display is fixed by the test's qualifiers, so
 * layout-dependent lookups see the same screen size in every run.
 */
package t.wallet.twallet

import android.content.Intent
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import t.wallet.twallet.activity.BtokWalletContainerActivity
import t.wallet.twallet.activity.ReceiveActivity
import t.wallet.twallet.activity.TradeDetailActivity
import t.wallet.twallet.activity.TradeRecordActivity
import t.wallet.twallet.fragment.ContainerFragment

/** Wallet home (balance from the stand-in, add and delete a coin, chain switch, receive), trade records with their detail, launch screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h731dp-xhdpi")
class WalletHomeTest {
    @Before
    fun up() = WalletBackend.start()

    /**
     * Starts the container activity on its wallet tab, the home every test here enters through.
     */
    private fun home(screen: LaunchScreen) = screen.start(Intent(RuntimeEnvironment.getApplication(), BtokWalletContainerActivity::class.java)
        .putExtra(ContainerFragment.FRAGMENT_TYPE, ContainerFragment.TYPE_WALLET))

    @Test
    fun noWalletOffersCreateAndImport() {
        val screen = LaunchScreen()
        home(screen)
        // With no wallet seeded, home shows only the create and import choices.
        assertTrue(screen.texts().containsAll(listOf("Create wallet", "Import wallet")))
    }

    @Test
    fun launchScreen() {
        val screen = LaunchScreen()
        // the wallet's own icon among the device's launcher entries
        val app = RuntimeEnvironment.getApplication()
        // Finds the launcher entry the package manager lists for the wallet's launch activity;
        // single fails if there is none or more than one.
        val icon = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0)
            .single { it.activityInfo.name == t.wallet.twallet.activity.WalletLaunchActivity::class.java.name }
        screen.start(Intent(Intent.ACTION_MAIN).setClassName(app, icon.activityInfo.name))
        // The launch screen's logo must be present before its timed move on.
        assertTrue(screen.find("logoIv") != null)
        // then the wallet's home: its guide while there is no wallet
        screen.run(1200)
        // After the launch delay, with no wallet stored, the app moves on to the guide screen.
        assertTrue(screen.current() is t.wallet.twallet.activity.WalletGuideActivity)
    }

    @Test
    fun balanceAddCoinReceive() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        home(screen)
        screen.run(3000)
        // The seeded wallet's main coin is shown as a total of $3000.00.
        assertTrue(screen.texts().toString(), screen.texts().contains("$3000.00"))
        screen.act("click:addCoinIm")
        screen.act("type:coinSearchEt=usd")
        screen.run(1500)
        // Adding USDT through the coin search puts it on the home list.
        screen.act("click:USDT")
        screen.run(1500)
        screen.act("back")
        screen.run(3000)
        // Back on home, the total grows by $500 to $3500.00 once USDT's balance is counted.
        assertTrue(screen.texts().toString(), screen.texts().contains("$3500.00"))
        screen.act("click:tv_delete")
        assertTrue(screen.texts().toString(), screen.texts().contains("$3000.00") && !screen.texts().contains("3000.00"))
        // Opens the chain picker from the title and selects Ethereum.
        screen.act("click:tvTitle")
        screen.act("click:Ethereum")
        screen.run(3000)
        // On Ethereum the home shows the chain name, ETH and a $4000.00 total.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Ethereum", "ETH", "$4000.00")))
        screen.act("click:receiveTv")
        assertTrue(screen.current() is ReceiveActivity)
        // The receive screen shows the seed wallet's address.
        assertTrue(screen.texts().contains(WalletBackend.ADDRESS))
    }

    @Test
    fun tradeRecordsAndDetail() {
        WalletBackend.importSeedWallet()
        // Sends 1 BNB (1e18 wei) from the seed key directly to the node, so the record exists
        // before the screen loads.
        val hash = WalletBackend.sendFromSeed("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", "1000000000000000000")
        val screen = LaunchScreen()
        // The zero contract address selects the main coin's record list.
        screen.start(Intent(RuntimeEnvironment.getApplication(), TradeRecordActivity::class.java)
            .putExtra("symbolContract", "0x0000000000000000000000000000000000000000"))
        screen.run(2500)
        assertTrue(screen.texts().toString(), screen.texts().contains("0x70997970c51812dc3a010c7d01b50e0d17dc79c8"))
        // Clicking the row by its counterparty address opens that trade's detail.
        screen.act("click:0x70997970c51812dc3a010c7d01b50e0d17dc79c8")
        assertTrue(screen.current() is TradeDetailActivity)
        assertTrue(screen.texts().contains(hash))
        // The detail shows the transaction hash and the outgoing amount as "-1 BNB".
        assertTrue(screen.texts().toString(), screen.texts().contains("-1 BNB"))
    }
}
