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
import t.wallet.twallet.activity.CreateWalletActivity
import t.wallet.twallet.activity.WalletBackupIDActivity
import t.wallet.twallet.address.WalletAccountManager
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twalletcode.TWalletManager
import t.wallet.twalletcode.util.WalletEncryptUtil

/** A new user creates a wallet by e-mail: statements, e-mail code from the stand-in, password, new mnemonic saved. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CreateWalletTest {
    @Before
    fun up() = WalletBackend.start()

    @Test
    fun createByEmail() {
        val app = RuntimeEnvironment.getApplication()
        val screen = LaunchScreen()
        screen.start(Intent(app, CreateWalletActivity::class.java))
        for (i in 1..4) screen.act("click:ll_question_0$i")
        screen.act("click:ch_protocol")
        screen.act("click:buttonTextTv")
        screen.act("type:bindEmailEt=ann@mail.example")
        screen.act("click:tv_time")
        screen.run(1500)
        val code = WalletBackend.state("wallet").getAsJsonObject("codes").getAsJsonObject("ann@mail.example").get("code").asString
        // Picks a code that is always wrong: 000000 unless that is the real code, then 111111, so
        // the rejection check cannot pass by chance.
        screen.act("type:codeEt=000000".takeIf { code != "000000" } ?: "type:codeEt=111111")
        screen.act("click:buttonTextTv")
        screen.run(1500)
        // After a rejected code the password field must not exist yet.
        assertEquals(null, screen.find("bindPassEt"))
        screen.act("type:codeEt=$code")
        screen.act("click:buttonTextTv")
        screen.run(1500)
        screen.act("type:bindPassEt=abc")
        screen.act("type:bindPassRepeatEt=abc")
        screen.act("click:buttonTextTv")
        // abc fails the 8 to 20 letters-and-digits rule, and the message must show on screen.
        assertTrue(screen.texts().contains("8 to 20 characters with letters and digits"))
        screen.act("type:bindPassEt=secret123")
        screen.act("type:bindPassRepeatEt=secret123")
        screen.act("click:buttonTextTv")
        screen.run(3000)

        assertTrue(screen.current() is WalletBackupIDActivity)
        val wallet = WalletAccountManager.getCurrentWallet()!!
        assertEquals("ann@mail.example", wallet.email)
        assertTrue(screen.texts().contains(wallet.address))
        // The mnemonic is decrypted with the password, keyed by the address plus the account id.
        // It must have 12 words and derive the same address.
        val mnemonic = WalletEncryptUtil.getMnemonicByPass("secret123", wallet.address + OpenApiProvider.getAccountId(), app.filesDir.absolutePath)!!
        assertEquals(12, mnemonic.split(" ").size)
        assertEquals(wallet.address, TWalletManager.tInstance.getAddress(mnemonic))
        val saved = WalletBackend.state("wallet").getAsJsonObject("accounts").getAsJsonObject("ann@mail.example").getAsJsonArray("addresses")
        assertEquals(wallet.address, saved[0].asString)
    }
}
