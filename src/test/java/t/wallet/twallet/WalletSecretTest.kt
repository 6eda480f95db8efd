/*
 * Checks two flows that sit behind the wallet password: backing up the mnemonic and transferring
 * the main coin. Each test resets the backend, seeds the funded wallet, then walks the screens
 * with LaunchScreen. A wrong password is tried first where it counts against a stored limit, and
 * the counter is read from SPUtils. The transfer's outcome is read from the backend's chain state
 * rather than from the screen.
 */
package t.wallet.twallet

import android.content.Intent
import im.btok.telegram.LaunchScreen
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import t.wallet.twallet.activity.BackUpWalletWordsActivity
import t.wallet.twallet.activity.BackupsWalletActivity
import t.wallet.twallet.activity.BtokWalletContainerActivity
import t.wallet.twallet.activity.TradeDetailActivity
import t.wallet.twallet.activity.TransferActivity
import t.wallet.twallet.fragment.ContainerFragment
import t.wallet.twallet.util.SPUtils

/** Back up the mnemonic behind the password dialog (a wrong password counts down the tries); transfer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletSecretTest {
    @Before
    fun up() = WalletBackend.start()

    @Test
    fun backUpMnemonicBehindPassword() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        screen.start(Intent(RuntimeEnvironment.getApplication(), BackupsWalletActivity::class.java))
        // Choosing the wallet by name opens the password dialog.
        screen.act("click:Wallet1")
        screen.act("type:bindPassEt=wrong-pass1")
        screen.act("click:tv_button")
        screen.run(1500)
        // The error counter is stored per address under "error_times" plus the address; it starts
        // at 10 when unset, so one wrong password leaves 9.
        assertEquals(9, SPUtils.get<Int>("error_times${WalletBackend.ADDRESS}", 10))
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(1500)
        assertTrue(screen.current() is BackUpWalletWordsActivity)
        // The backup screen shows the words of the seed phrase, which include "test" and "junk".
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("test", "junk")))
    }

    @Test
    fun transferMainCoin() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        // from the wallet home, as the user goes: its coin list is stored first
        screen.start(Intent(RuntimeEnvironment.getApplication(), BtokWalletContainerActivity::class.java)
            .putExtra(ContainerFragment.FRAGMENT_TYPE, ContainerFragment.TYPE_WALLET))
        // Waiting lets home load and store its coin list, which the transfer picker reads.
        screen.run(3000)
        screen.act("click:transferTv")
        screen.run(1500)
        screen.act("click:BNB")
        screen.run(1500)
        assertTrue(screen.current() is TransferActivity)
        screen.act("type:receiveEt=0x70997970c51812dc3a010c7d01b50e0d17dc79c8")
        // 100 BNB is more than the seeded 10 BNB, so submitting must leave the transfer screen
        // open.
        screen.act("type:transferNumberEt=100")
        screen.run(1000)
        screen.act("click:submitBtn")
        screen.run(1000)
        assertTrue(screen.current() is TransferActivity)
        // 1.5 BNB fits the balance, so this amount goes on to the confirmation.
        screen.act("type:transferNumberEt=1.5")
        screen.run(1000)
        screen.act("click:submitBtn")
        screen.run(2000)
        // The confirmation dialog's button must appear before the password step.
        assertTrue(screen.texts().toString(), screen.find("tv_button") != null)
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(3000)
        assertTrue(screen.current() is TradeDetailActivity)
        // Reads the recipient's balance on chain 56; a missing account counts as 0, which then
        // fails the comparison.
        val balance = WalletBackend.state("chains").getAsJsonObject("56").getAsJsonObject("accounts")
            .getAsJsonObject("0x70997970c51812dc3a010c7d01b50e0d17dc79c8")?.get("balance")?.asString
        // 1.5 BNB at 18 decimals is 1500000000000000000 wei.
        assertEquals(BigInteger("1500000000000000000"), BigInteger(balance ?: "0"))
    }
}
