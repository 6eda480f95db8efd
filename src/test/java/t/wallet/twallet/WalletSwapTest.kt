/*
 * Runs the swap tab end to end against the test backend: choose both coins, type an amount, wait
 * for a quote, confirm, enter the password, then read the seed wallet's USDT balance from the
 * backend state. One test swaps BNB for USDT directly. The other swaps USDT for BNB, which first
 * needs an approve transaction; it polls until the button turns to "Swap now" before swapping.
 * Each test compares the balance after the swap with the one read before the screens start.
 */
package t.wallet.twallet

import android.content.Intent
import im.btok.telegram.LaunchScreen
import java.math.BigInteger
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import t.wallet.twallet.activity.BtokWalletContainerActivity
import t.wallet.twallet.fragment.ContainerFragment

/** Swap: pick the coin to get, quote from the stand-in, confirm, password, the swap mined on the chain stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletSwapTest {
    @Before
    fun up() = WalletBackend.start()

    /**
     * Reads the seed wallet's USDT balance on chain 56, as the backend holds it.
     */
    private fun usdt(): BigInteger = BigInteger(WalletBackend.state("chains").getAsJsonObject("56").getAsJsonObject("tokens")
        .getAsJsonObject("0x1000000000000000000000000000000000000056").getAsJsonObject("balances").get(WalletBackend.ADDRESS).asString)

    @Test
    fun swapMainCoinForToken() {
        WalletBackend.importSeedWallet()
        val before = usdt()
        val screen = LaunchScreen()
        screen.start(Intent(RuntimeEnvironment.getApplication(), BtokWalletContainerActivity::class.java)
            .putExtra(ContainerFragment.FRAGMENT_TYPE, ContainerFragment.TYPE_SWAP))
        screen.run(3000)
        // The first "Select coin" picks the coin to pay, the second the coin to get.
        screen.act("click:Select coin")
        screen.act("click:BNB")
        screen.run(1500)
        screen.act("click:Select coin")
        screen.act("click:USDT")
        screen.run(1500)
        screen.act("type:exchangeAmountEt=0.1")
        // Quoting is asynchronous, so the test waits before the button text is checked.
        screen.run(5000)
        assertTrue(screen.texts().toString(), screen.texts().contains("Swap now"))
        screen.act("click:submitBtn")
        screen.run(2000)
        // A confirm dialog may or may not appear; the test handles both.
        if (screen.find("confirmTv") != null) screen.act("click:confirmTv")
        screen.run(1000)
        assertTrue(screen.texts().toString(), screen.find("tv_button") != null)
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(4000)
        // Any increase in USDT shows the swap was mined.
        assertTrue(usdt().toString(), usdt() > before)
    }

    @Test
    fun swapTokenAfterApprove() {
        WalletBackend.importSeedWallet()
        val before = usdt()
        val screen = LaunchScreen()
        screen.start(Intent(RuntimeEnvironment.getApplication(), BtokWalletContainerActivity::class.java)
            .putExtra(ContainerFragment.FRAGMENT_TYPE, ContainerFragment.TYPE_SWAP))
        screen.run(3000)
        screen.act("click:Select coin")
        screen.act("click:USDT")
        screen.run(1500)
        screen.act("click:Select coin")
        screen.act("click:BNB")
        screen.run(1500)
        screen.act("type:exchangeAmountEt=10")
        screen.run(5000)
        // Paying with a token first needs an allowance, so the button reads "Approve".
        assertTrue(screen.texts().toString(), screen.texts().contains("Approve"))
        screen.act("click:submitBtn")
        screen.run(2000)
        if (screen.find("confirmTv") != null) screen.act("click:confirmTv")
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        // Polls once a second for up to 30 seconds until the approval is mined and the button
        // changes to "Swap now".
        val end = System.currentTimeMillis() + 30000
        do screen.run(1000) while (!screen.texts().contains("Swap now") && System.currentTimeMillis() < end)
        assertTrue(screen.texts().toString(), screen.texts().contains("Swap now"))
        screen.act("click:submitBtn")
        screen.run(2000)
        if (screen.find("confirmTv") != null) screen.act("click:confirmTv")
        screen.act("click:tv_button")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(4000)
        // 10 USDT at 18 decimals is 1e19 units, and the balance must drop by exactly that.
        assertTrue(usdt().toString(), usdt() == before - BigInteger("10000000000000000000"))
    }
}
