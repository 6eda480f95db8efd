/*
 * Covers wallet setup below the screens: the program's launch sets the wallet's servers, swap
 * config and DApp script, and the wallet libraries derive, store, encrypt and sign. The first test
 * drives the launcher through LaunchScreen. The second calls TWalletManager, WalletRepository,
 * UserCoinRepository and WalletEncryptUtil directly, then builds and signs a transfer with the
 * wallet-core AnySigner. Only the first test resets the backend.
 */
package t.wallet.twallet

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.chain.ChainManager
import t.wallet.twallet.repository.UserCoinRepository
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twallet.repository.db.UserCoinDb
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.util.WalletEncryptUtil
import wallet.core.java.AnySigner
import wallet.core.jni.CoinType
import wallet.core.jni.proto.Ethereum
import com.google.protobuf.ByteString
import java.math.BigInteger

/** Wallet setup, an imported wallet stored, keystore round trip, signing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class WalletSetupTest {
    /**
     * The same well-known test phrase as WalletBackend.WORDS.
     */
    private val words = "test test test test test test test test test test test junk"

    /** Wallet setup from the program's start: the wallet's servers are the host config's, the main screen fetches the swap config and the DApp provider script. */
    @Test
    fun startSetsTheWalletGoing() {
        // This class has no @Before, so the backend is started and reset here.
        WalletBackend.start()
        val screen = im.btok.telegram.LaunchScreen()
        screen.start(im.btok.telegram.LaunchScreen.launcherIntent())
        // Steps through the start screens so the main screen runs its setup.
        screen.act("click:Start")
        screen.act("click:ok")
        screen.run(2000)
        assertEquals("https://api1.service-a.example/", WalletInitUtils.getCurrentUrl())
        assertEquals("https://chain.example/doc/SecurityAudit.html", t.wallet.twallet.di.WalletKoin.getSwapConfig().url)
        // The DApp provider script is written under filesDir/dapp_js and must define
        // window.ethereum and call the android bridge.
        val script = java.io.File(WalletInitUtils.application.filesDir, "dapp_js/inject.js").readText()
        assertTrue(script.contains("window.ethereum") && script.contains("android.requestAccounts("))
        // Closes the screen so the launched activities do not carry into the other test.
        screen.close()
    }

    @Test
    fun setupImportAndSign() {
        val app = RuntimeEnvironment.getApplication()
        // BIP-44 m/44'/60'/0'/0/0 of the well-known test mnemonic
        val address = TWalletManager.tInstance.getAddress(words)
        assertEquals("0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266", address)

        val repository: WalletRepository = getKoin().get()
        // mnemonicImport returns the new wallet's id, or null if it was not stored.
        val id = repository.mnemonicImport(address, "Wallet1")
        assertNotNull(id)
        assertEquals(address, WalletAccountManager.getCurrentWallet()?.address)
        assertTrue(UiTarget.isWalletLogin())
        assertEquals(1, UiTarget.getCurrentAccountWalletList()?.size)
        // A first wallet starts on BSC, whose main coin is BNB.
        assertEquals("BSC", ChainManager.getCurrentChain().chainName)
        assertEquals("BNB", ChainManager.getCurrentChain().mainCoin.target.symbol)

        // Stores the main coin with a balance of 1.5e18 wei, shown as "1.5" at 18 decimals.
        val coin = UserCoinDb(ChainManager.getCurrentChain().mainCoin.target, true, "1500000000000000000")
        UserCoinRepository().insertOrUpdate(coin)
        assertEquals("1.5", UserCoinRepository().getUserCoin(ChainManager.MAIN_COIN_ADDRESS)?.toBalanceString())

        // The keystore entry is keyed by address plus "acc" and kept under filesDir.
        TWalletManager.tInstance.saveToKeyStore(words, "pass123", address + "acc", app.filesDir.absolutePath)
        assertEquals(words, WalletEncryptUtil.getMnemonicByPass("pass123", address + "acc", app.filesDir.absolutePath))
        // A wrong password yields null rather than an exception.
        assertEquals(null, WalletEncryptUtil.getMnemonicByPass("wrong", address + "acc", app.filesDir.absolutePath))

        // Loads the phrase with an empty passphrase so walletPrivateKey holds the derived key.
        TWalletManager.tInstance.importWallet(words, "")
        val key = TWalletManager.tInstance.walletPrivateKey.data()
        // BigInteger.toByteArray is big-endian, so 1000 becomes the two bytes 0x03 0xE8; the chain
        // id 56 is a single byte and the empty nonce means zero.
        val input = Ethereum.SigningInput.newBuilder()
            .setChainId(ByteString.copyFrom(byteArrayOf(56)))
            .setNonce(ByteString.EMPTY)
            .setGasPrice(ByteString.copyFrom(BigInteger("5000000000").toByteArray()))
            .setGasLimit(ByteString.copyFrom(BigInteger("21000").toByteArray()))
            .setToAddress("0x70997970c51812dc3a010c7d01b50e0d17dc79c8")
            .setTransaction(Ethereum.Transaction.transfer(ByteString.copyFrom(BigInteger("1000").toByteArray()), null))
            .setPrivateKey(ByteString.copyFrom(key))
            .build()
        val output = AnySigner.sign(input, CoinType.ETHEREUM, Ethereum.SigningOutput.parser())
        // Only checks that an encoded signed transaction of some length came out.
        assertTrue(output.encoded.size() > 60)
    }
}
