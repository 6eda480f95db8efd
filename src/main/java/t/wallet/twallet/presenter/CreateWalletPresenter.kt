/*
 * Runs e-mail wallet creation through three calls the screen makes in turn: getSmsCode, emailLogin
 * (whose answer carries the token), then createPassWord. Each launches in the presenter's scope
 * and reports to mView. An answer with no data is replaced by a status 0 object. createPassWord
 * makes a new mnemonic and registers its address with the server. Only after the server accepts it
 * does it write the keystore and a local wallet record.
 */
package t.wallet.twallet.presenter

import com.google.gson.JsonObject
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.model.EmailLoginRes
import t.wallet.twallet.model.ResponseStatus
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.WalletRepository
import t.wallet.twalletcode.TWalletManager
import wallet.core.jni.HDWallet

/**
 * 邮箱创建钱包: e-mail code, e-mail login, then a new mnemonic saved under the password and its
 * address registered with the server for the e-mail account.
 */
class CreateWalletPresenter(
    private val walletServer: WalletServer,
    private val walletRepository: WalletRepository
) : BasePresenter<CreateWalletPresenter.View>() {

    interface View : IView {
        fun getSmsCodeResult(responseStatus: ResponseStatus)
        fun loginResult(res: EmailLoginRes)
        fun createPassResult(status: Int)
    }

    /**
     * Builds a JSON request body from string pairs; a repeated key keeps its last value, since
     * addProperty overwrites.
     */
    private fun body(vararg pairs: Pair<String, String>) = JsonObject().apply {
        pairs.forEach { addProperty(it.first, it.second) }
    }.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

    fun getSmsCode(email: String) {
        launch {
            val res = walletServer.getEmailCode(body("email" to email))
            mView?.getSmsCodeResult(res.data ?: ResponseStatus(0))
        }
    }

    fun emailLogin(email: String, code: String) {
        launch {
            val res = walletServer.emailLogin2(body("email" to email, "code" to code))
            mView?.loginResult(res.data ?: EmailLoginRes(0))
        }
    }

    fun createPassWord(email: String, pass: String, token: String) {
        launch {
            val status = runCatching {
                // 16 random bytes (128 bits of entropy) give a 12-word mnemonic.
                val mnemonic = HDWallet(ByteArray(16).also { SecureRandom().nextBytes(it) }, "").mnemonic()
                val address = TWalletManager.tInstance.getAddress(mnemonic)
                val saved = walletServer.saveAddress(body("email" to email, "address" to address, "token" to token))
                // Any status other than 1 ends with result 0 before anything is stored locally, so
                // a rejected address leaves no keystore.
                if (saved.data?.status != 1) return@runCatching 0
                withContext(Dispatchers.IO) {
                    // The keystore entry is keyed by the address joined with the account id.
                    TWalletManager.tInstance.saveToKeyStore(
                        mnemonic, pass, address + OpenApiProvider.getAccountId(),
                        WalletInitUtils.application.filesDir.absolutePath
                    )
                    // The name counts only non-derivation wallets of the account; for example, two
                    // such wallets give Wallet3.
                    val count = walletRepository.getAllByAccount()?.count { !it.isDerivationWallet() } ?: 0
                    walletRepository.mnemonicEmailImport(address, "Wallet${count + 1}", email)
                }?.let { 1 } ?: 0
            }.getOrElse { it.printStackTrace(); 0 }
            // status is 1 only when the address was saved and the local import returned a value;
            // any exception is printed and reported as 0.
            mView?.createPassResult(status)
        }
    }
}
