/*
 * Exercises the DApp side of the wallet: the browser fragment's search and stored entries, the
 * signature, contract-call and approve dialogs, the JS bridge calls through UiTarget, and a
 * page-driven approve in WebViewActivity. Most tests seed the funded wallet, open a host activity
 * with host, show a dialog or fragment on it, confirm with the password and then wait. Results are
 * checked against the test backend's JSON state through WalletBackend.state, or, for signatures,
 * by recovering the signer. The dialogs report their result through a callback that writes into a
 * local variable, which the test asserts after waiting.
 */
package t.wallet.twallet

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import im.btok.telegram.LaunchScreen
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import t.wallet.twallet.activity.BtokWalletContainerActivity
import t.wallet.twallet.dialog.DappInteractionDialog
import t.wallet.twallet.dialog.DappSignatureDialog
import t.wallet.twallet.fragment.ContainerFragment
import t.wallet.twallet.fragment.DappBrowserFragment
import t.wallet.twallet.model.DAppInteractDataBean
import t.wallet.twallet.model.DAppSignMessageData
import t.wallet.twallet.repository.DappInfoRepository

/** DApp browser (search from the stand-in, recent, collect); contract call and message signature for a DApp. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletDappTest {
    /**
     * Resets the backend before each test, so token balances and allowances start from the seeded
     * amounts.
     */
    @Before
    fun up() = WalletBackend.start()

    /** A wallet screen of the program to hold the DApp pieces (the DApp tab's host activity is the main screen's). */
    private fun host(screen: LaunchScreen) = screen.start(Intent(RuntimeEnvironment.getApplication(), BtokWalletContainerActivity::class.java)
        .putExtra(ContainerFragment.FRAGMENT_TYPE, ContainerFragment.TYPE_WALLET)) as AppCompatActivity

    @Test
    fun searchOpenCollect() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        val activity = host(screen)
        // commitNow runs the transaction at once, so the fragment is attached before the wait and
        // the typing that follow.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, DappBrowserFragment()).commitNow()
        screen.run(1500)
        // The search result list is filled asynchronously, hence the wait before reading the
        // texts.
        screen.act("type:coinSearchEt=StandIn")
        screen.run(1000)
        assertTrue(screen.texts().toString(), screen.texts().contains("StandIn Swap"))
        // Opening a result is what records it; the repository lookup below finds it by its URL.
        screen.act("click:StandIn Swap")
        screen.run(1000)
        val repository = getKoin().get<DappInfoRepository>()
        assertEquals("StandIn Swap", repository.getByUrl("https://chain.example/dapp/swap")?.dappName)
        // Clearing the search field brings back the default list, which must contain
        // "PancakeSwap".
        screen.act("type:coinSearchEt=")
        screen.run(1000)
        assertTrue(screen.texts().toString(), screen.texts().contains("PancakeSwap"))
    }

    @Test
    fun personalMessageSignature() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        val activity = host(screen)
        var signature = ""
        // The callback stores the signature hex returned after the password is accepted; the first
        // false argument selects the plain personal-message path, as the recovery below requires.
        DappSignatureDialog(activity, DAppSignMessageData(false, "68656c6c6f", "StandIn", "https://chain.example/dapp/swap", "")) { signature = it }.show()
        screen.run(300)
        screen.act("click:button_confirm")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(2000)
        // The signature is 65 bytes: r in bytes 0 to 31, s in bytes 32 to 63 and v in byte 64,
        // split that way for SignatureData.
        val sig = Numeric.hexStringToByteArray(signature)
        // Recovers the public key from the prefixed "hello" message, so the check passes only if
        // the dialog signed those bytes with the seed key.
        val key = Sign.signedPrefixedMessageToKey("hello".toByteArray(),
            Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64)))
        // Keys.getAddress returns hex without the 0x prefix, so the prefix is added before
        // comparing with ADDRESS.
        assertEquals(WalletBackend.ADDRESS, "0x" + Keys.getAddress(key))
    }

    @Test
    fun contractCallIsSentWithItsHash() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        val activity = host(screen)
        var hash = ""
        // swap(BNB -> USDT) through the aggregator, as a DApp page asks for it: 0.1 BNB sent with the call
        val quote = WalletBackend.quote("0x0000000000000000000000000000000000000000", "0x1000000000000000000000000000000000000056", "100000000000000000")
        // The call carries a value of 0.1 BNB in wei and a 300000 gas limit, sent to the
        // aggregator with its call data.
        DappInteractionDialog(activity, DAppInteractDataBean("https://chain.example/dapp/swap", BigInteger("100000000000000000"),
            BigInteger("300000"), quote.first, quote.second, true)) { hash = it }.show()
        // Gives the dialog time to load what it shows before confirming.
        screen.run(2500)
        screen.act("click:button_confirm")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(3000)
        // A transaction hash is 0x plus 64 hex digits, 66 characters in all.
        assertTrue(hash, hash.startsWith("0x") && hash.length == 66)
        val usdt = WalletBackend.state("chains").getAsJsonObject("56").getAsJsonObject("tokens")
            .getAsJsonObject("0x1000000000000000000000000000000000000056").getAsJsonObject("balances").get(WalletBackend.ADDRESS).asString
        // The seed starts with 500 USDT (500e18 units), so a balance above that shows the swap was
        // mined.
        assertTrue(usdt, BigInteger(usdt) > BigInteger("500000000000000000000"))
    }

    /** The connection calls the JS bridge makes (connect, connected?, switch chain, send a signed transaction, disconnect). */
    @Test
    fun connectionApi() = kotlinx.coroutines.runBlocking {
        WalletBackend.importSeedWallet()
        val url = "https://chain.example/dapp/swap"
        var connected = "" to ""
        // Connecting reports the wallet's address and the current chain id, which is 56 for the
        // seeded wallet.
        UiTarget.connectWallet(url, WalletBackend.ADDRESS) { address, chainId -> connected = address to chainId }
        assertEquals(WalletBackend.ADDRESS to "56", connected)
        var before = false
        UiTarget.isCurrentWalletHasConnectBefore(url) { _, _, isConnected -> before = isConnected }
        assertTrue(before)
        var switched = false
        // Chain id 9999 cannot be switched to, so ok must come back false.
        UiTarget.checkDappSwitchStatus(WalletBackend.ADDRESS, 9999) { ok, _, _ -> switched = ok }
        assertTrue(!switched)
        // Switching to chain 1 makes ETH the current chain; the next call switches back to 56
        // before the transaction is sent.
        UiTarget.dappSwitchEthereumChain(WalletBackend.ADDRESS, 1) { ok, _ -> switched = ok }
        assertEquals("ETH", t.wallet.twallet.chain.ChainManager.getCurrentChain().chainName)
        UiTarget.dappSwitchEthereumChain(WalletBackend.ADDRESS, 56) { ok, _ -> switched = ok }
        var hash = ""
        // A transfer of 1000 wei signed with nonce 0 for chain 56, sent raw as a DApp would.
        UiTarget.sendTransaction(WalletBackend.signedFromSeed("0x70997970c51812dc3a010c7d01b50e0d17dc79c8", "1000")) { hash = it }
        assertTrue(hash, hash.startsWith("0x") && hash.length == 66)
        // one the node refuses is answered too
        UiTarget.sendTransaction("0x00") { hash = it }
        // A refused raw transaction still calls back, with an empty hash.
        assertEquals("", hash)
        UiTarget.disConnectWallet(url, WalletBackend.ADDRESS) { }
        UiTarget.isCurrentWalletHasConnectBefore(url) { _, _, isConnected -> before = isConnected }
        // After disconnecting, the same URL no longer counts as connected.
        assertTrue(!before)
    }

    /** A DApp asks to approve its spender for a token; the approval is signed, sent and set on the chain. */
    @Test
    fun approveForDapp() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        val activity = host(screen)
        var hash = ""
        val spender = "0xa99a000000000000000000000000000000000001"
        val token = "0x1000000000000000000000000000000000000056"
        // The arguments give the page URL, the token symbol, the spender, the token contract, the
        // call data and a 60000 gas limit; 0x095ea7b3 is the ERC-20 approve selector.
        t.wallet.twallet.dialog.DappAuthDialog(activity, t.wallet.twallet.model.DAppAuthDataBean("https://chain.example/dapp/swap", "USDT",
            spender, token, "0x095ea7b3", BigInteger("60000"))) { hash = it }.show()
        screen.run(2500)
        screen.act("click:button_confirm")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(3000)
        assertTrue(hash, hash.startsWith("0x") && hash.length == 66)
        val allowed = WalletBackend.state("chains").getAsJsonObject("56").getAsJsonObject("tokens").getAsJsonObject(token)
            .getAsJsonObject("allowances").getAsJsonObject(WalletBackend.ADDRESS).get(spender).asString
        // Reads the allowance the backend recorded for owner ADDRESS and this spender; any
        // positive amount passes.
        assertTrue(allowed, BigInteger(allowed).signum() > 0)
    }

    /** From a DApp page: its approve request (to the token, for a spender) through the page's bridge sets that spender's allowance. */
    @Test
    fun approveFromThePage() {
        WalletBackend.importSeedWallet()
        val screen = LaunchScreen()
        // The page is opened in the real WebView activity, so the request goes through the page's
        // JS bridge.
        screen.start(Intent(RuntimeEnvironment.getApplication(), com.velriro.business.activity.WebViewActivity::class.java)
            .putExtra("url", "https://chain.example/dapp/swap"))
        screen.run(1000)
        val spender = "0xa99a000000000000000000000000000000000001"
        val token = "0x1000000000000000000000000000000000000056"
        // Calls the bridge's signTransaction as page script would; gas 0xea60 is 60000, the same
        // limit the dialog test uses, and the spender is passed as the last argument.
        screen.act("js:android.signTransaction('1',{gas:'0xea60',value:'0x0',to:'$token',data:'0x095ea7b3'},'StandIn Swap','','USDT','$spender')")
        screen.run(2500)
        screen.act("click:button_confirm")
        screen.act("type:bindPassEt=secret123")
        screen.act("click:tv_button")
        screen.run(3000)
        val allowances = WalletBackend.state("chains").getAsJsonObject("56").getAsJsonObject("tokens").getAsJsonObject(token)
            .getAsJsonObject("allowances").getAsJsonObject(WalletBackend.ADDRESS)
        assertTrue(allowances.toString(), BigInteger(allowances.get(spender).asString).signum() > 0)
    }
}
