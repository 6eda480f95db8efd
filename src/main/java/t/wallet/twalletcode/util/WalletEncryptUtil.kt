package t.wallet.twalletcode.util

import java.io.File
import org.web3j.crypto.Credentials
import org.web3j.crypto.Hash
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.utils.Numeric
import wallet.core.jni.CoinType
import wallet.core.jni.StoredKey

/**
 * Keystore password and message signing. The keystore password is keccak-256 of the user password with a fixed salt.
 */
object WalletEncryptUtil {
    const val constant2 = "t.wallet"

    fun tKeccak256(pass: String, prefix: String, suffix: String): ByteArray =
        Hash.sha3((prefix + pass + suffix).toByteArray(Charsets.UTF_8))

    private fun load(keyName: String, dir: String): StoredKey? = StoredKey.load(dir + File.separator + keyName)

    /** Null when the file is missing or the password is wrong. */
    fun getMnemonicByPass(pass: String, keyName: String, dir: String): String? =
        load(keyName, dir)?.decryptMnemonic(tKeccak256(pass, constant2, constant2))

    fun getPrivateKeyByPass(pass: String, keyName: String, dir: String): ByteArray? =
        load(keyName, dir)?.privateKey(CoinType.ETHEREUM, tKeccak256(pass, constant2, constant2))?.data()

    private fun signatureHex(data: Sign.SignatureData): String =
        Numeric.toHexString(data.r + data.s + data.v)

    /** eth_sign: the message (hex, or text) signed with the Ethereum message prefix. */
    fun signMessage(privateKey: String, message: String): String {
        val bytes = if (Numeric.containsHexPrefix(message)) Numeric.hexStringToByteArray(message) else message.toByteArray()
        return signatureHex(Sign.signPrefixedMessage(bytes, Credentials.create(privateKey).ecKeyPair))
    }

    /** eth_signTypedData_v4 (EIP-712). */
    fun signTypedMessage(privateKey: String, typedJson: String): String {
        val hash = StructuredDataEncoder(typedJson).hashStructuredData()
        return signatureHex(Sign.signMessage(hash, Credentials.create(privateKey).ecKeyPair, false))
    }

    /** personal_sign: the DApp's message comes as hex without its 0x (text that is not hex is signed as it is). */
    fun signDAppPersonalMessage(privateKey: String, message: String): String =
        signMessage(privateKey, if (message.matches(Regex("([0-9a-fA-F]{2})+"))) Numeric.prependHexPrefix(message) else message)
}
