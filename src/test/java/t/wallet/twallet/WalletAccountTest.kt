/*
 * Drives the wallet's account screens through LaunchScreen, typing into and clicking views by id,
 * then checks the outcome in WalletRepository and WalletAccountManager as well as on screen. Each
 * test restarts and resets the test backend first. The derive and log-out tests seed the funded
 * wallet with WalletBackend.importSeedWallet, while the import test builds both of its wallets
 * through the UI. After each password step, screen.run gives the asynchronous work time to finish
 * before any assertion reads the repository.
 */
package t.wallet.twallet

import android.content.Intent
import im.btok.telegram.LaunchScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import t.wallet.twallet.activity.ManageWalletActivity
import t.wallet.twallet.activity.WalletNameCreateActivity
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.repository.WalletRepository

/** Import by mnemonic and by private key; manage: rename, derived address behind the password (wrong one counted), log out. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletAccountTest {
    /**
     * Runs before every test, so backend state written by one test is reset before the next.
     */
    @Before
    fun up() = WalletBackend.start()

    /**
     * A getter, not a stored list: each use queries the repository again and so sees wallets added
     * or removed by the steps before it; the !! fails the test if the repository returns null.
     */
    private val wallets get() = getKoin().get<WalletRepository>().getAllByAccount()!!

    @Test
    fun importByMnemonicThenByPrivateKey() {
        val screen = LaunchScreen()
        screen.start(Intent(RuntimeEnvironment.getApplication(), WalletNameCreateActivity::class.java))
        screen.act("click:tv_button")
        // Twelve identical words must be rejected, so the screen has to show "Invalid mnemonic"
        // before the real phrase is entered.
        screen.act("type:editText=test test test test test test test test test test test test")
        screen.act("click:ch_protocol")
        screen.act("click:tv_button")
        assertTrue(screen.texts().toString(), screen.texts().contains("Invalid mnemonic"))
        // Replaces the rejected phrase in the same field with the funded phrase, whose first
        // account is WalletBackend.ADDRESS.
        screen.act("type:editText=${WalletBackend.WORDS}")
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        screen.act("type:bindPassRepeatEt=secret123")
        screen.act("click:tv_button")
        // Import and key storage finish asynchronously, so the test waits before checking the
        // current wallet.
        screen.run(2000)
        assertEquals(WalletBackend.ADDRESS, WalletAccountManager.getCurrentWallet()?.address)
        // The first wallet of the account is named "Wallet1" by the screen itself, since no name
        // is typed.
        assertEquals("Wallet1", wallets.single().name)

        // Same entry screen a second time, now switched to the private-key form.
        screen.start(Intent(RuntimeEnvironment.getApplication(), WalletNameCreateActivity::class.java))
        screen.act("click:tv_button")
        screen.act("click:tvTapPrivateKey")
        screen.act("type:editText=0x59c6995e998f97a5a0044966f0945389dc9e86dae88c7a8412f4603b6b78690d")
        screen.act("click:ch_protocol")
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        // Only one password field is filled in this path; the wallets already share the password
        // set above.
        screen.act("click:tv_button")
        screen.run(2000)
        // Names keep insertion order and count up, so the key import becomes "Wallet2" at index 1.
        assertEquals(listOf("Wallet1", "Wallet2"), wallets.map { it.name })
        assertEquals("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", wallets[1].address)
        assertTrue(wallets[1].isPrivateKeyImport())
    }

    @Test
    fun renameAndDeriveAddress() {
        // The id of the seeded wallet is kept to check the rename and to match the derived
        // wallet's parent.
        val id = WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        screen.start(Intent(RuntimeEnvironment.getApplication(), ManageWalletActivity::class.java))
        assertTrue(screen.texts().contains("Wallet1"))
        screen.act("click:tvRight")
        screen.act("click:editWallet")
        screen.act("click:ivEdit")
        screen.act("type:bindNameEt=Savings")
        screen.act("click:confirmTv")
        assertEquals("Savings", getKoin().get<WalletRepository>().getWallet(id)?.name)
        // Leaves the edit screen so the derive action on the management screen can be reached.
        screen.act("back")

        screen.act("click:tvAddToWallet")
        // A wrong password must not create a wallet; the size check below still sees only the
        // seeded one.
        screen.act("type:bindPassEt=wrong-pass1")
        screen.act("click:tv_button")
        screen.run(1500)
        assertEquals(1, wallets.size)
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(2000)
        // single fails if no derived wallet or more than one was added.
        val derived = wallets.single { it.isDerivationWallet() }
        assertEquals("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", derived.address)
        // The derived wallet points back to the seeded wallet it came from.
        assertEquals(id, derived.parentWalletId)
    }

    @Test
    fun logOutRemovesTheWallets() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        // Opens the wallet home tab in its container activity, the same screen the other tests
        // use.
        screen.start(Intent(RuntimeEnvironment.getApplication(), t.wallet.twallet.activity.BtokWalletContainerActivity::class.java)
            .putExtra(t.wallet.twallet.fragment.ContainerFragment.FRAGMENT_TYPE, t.wallet.twallet.fragment.ContainerFragment.TYPE_WALLET))
        screen.run(2000)
        screen.act("click:addressNameTv")
        screen.act("click:tvRight")
        screen.act("click:logOutWallet")
        screen.act("click:confirmTv")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(2000)
        // Logging out with the right password removes every wallet of the account, and home falls
        // back to its create and import choices.
        assertTrue(wallets.isEmpty())
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Create wallet", "Import wallet")))
    }
}
