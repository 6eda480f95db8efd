/*
 * Keeps one in-memory HD wallet behind a lazily created singleton and runs Ethereum operations
 * with it. importWallet builds the wallet from a mnemonic and passphrase. getWalletPrivateKey and
 * exportMnemonic each read it once and then clear it, so importWallet must run again before the
 * next read. deriveWallet reads it without clearing it. The address and keystore methods work only
 * on their arguments, and keystore files are written and deleted at the same path: the directory,
 * File.separator, then the address.
 */
package t.wallet.twalletcode

import java.io.File

import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys

import t.wallet.twalletcode.util.WalletEncryptUtil

import wallet.core.jni.CoinType
import wallet.core.jni.HDWallet
import wallet.core.jni.PrivateKey
import wallet.core.jni.StoredKey
import wallet.core.jni.StoredKeyEncryption

class TWalletManager private constructor() {
    companion object {
        /**
         * Exposes the getter to Java as tInstance(); lazy builds the single instance on first
         * access and is synchronized by default.
         */
        @get:JvmName("tInstance")
        val tInstance by lazy { TWalletManager() }
        fun getTInstance() = tInstance
    }

    private var hdWallet: HDWallet? = null

    fun init() {
        // Any failure to load the library is caught and ignored here.
        runCatching { System.loadLibrary("TrustWalletCore") } // the stand-in in stubs/wallet/core needs no native library
    }

    @get:JvmName("walletPrivateKey")
    val walletPrivateKey: PrivateKey get() = getWalletPrivateKey()

    fun getWalletPrivateKey(): PrivateKey {
        val privateKey = hdWallet?.getDerivedKey(CoinType.ETHEREUM, 0, 0, 0)
        // Throws NullPointerException when no wallet is held.
        privateKey!!
        hdWallet = null
        return privateKey
    }

    fun exportMnemonic(): String {
        // Returns "-" when no wallet is held.
        val exportMnemonic = hdWallet?.mnemonic() ?: "-"
        hdWallet = null
        return exportMnemonic
    }

    fun importWallet(mnemonic: String, passphrase: String) {
        try {
            hdWallet = HDWallet(mnemonic, passphrase)
        } catch (e: Exception) {
            // Clears any earlier wallet so that a failed import leaves nothing held, then
            // rethrows.
            hdWallet = null
            e.printStackTrace()
            throw e
        }
    }

    fun getAddress(mnemonic: String): String {
        // Uses an empty passphrase, so this address matches the imported wallet only if
        // importWallet was also given an empty passphrase.
        val hdWallet = HDWallet(mnemonic, "")
        val address = hdWallet.getAddressForCoin(CoinType.ETHEREUM)
        return address.lowercase()
    }
    fun getAddress(privateKey: ByteArray): String {
        val address = Keys.getAddress(ECKeyPair.create(privateKey))
        // Keys.getAddress returns hex with no prefix, so "0x" is added here, and both overloads
        // return lowercase.
        return "0x"+address.lowercase()
    }

    fun saveToKeyStore(privateKey: ByteArray, pass: String, address: String, absolutePath: String) {
        // The string password is turned into bytes by WalletEncryptUtil.tKeccak256, so the same
        // conversion is needed to decrypt the file.
        saveToKeyStore(
            privateKey,
            WalletEncryptUtil.tKeccak256(
                pass,
                WalletEncryptUtil.constant2,
                WalletEncryptUtil.constant2
            ),
            address,
            absolutePath
        )
    }
    private fun saveToKeyStore(
        privateKey: ByteArray,
        pass: ByteArray,
        address: String,
        absolutePath: String
    ) {
        val key = StoredKey.importPrivateKeyWithEncryption(
            privateKey,
            address,
            pass,
            CoinType.ETHEREUM,
            StoredKeyEncryption.AES256CTR
        )
        key.store(absolutePath + File.separator + address)
    }

    fun saveToKeyStore(mnemonic: String, pass: String, address: String, absolutePath: String) {
        saveToKeyStore(
            mnemonic,
            WalletEncryptUtil.tKeccak256(
                pass,
                WalletEncryptUtil.constant2,
                WalletEncryptUtil.constant2
            ),
            address,
            absolutePath
        )
    }
    fun saveToKeyStore(mnemonic: String, pass: ByteArray, address: String, absolutePath: String) {
        val key = StoredKey.importHDWalletWithEncryption(
            mnemonic,
            address,
            pass,
            CoinType.ETHEREUM,
            StoredKeyEncryption.AES256CTR
        )
        key.store(absolutePath + File.separator + address)
    }

    // Derives the key at the given index of the Ethereum BIP44 path
    fun deriveWallet(index: Int): Pair<String, PrivateKey?> {
        // Index 3 gives m/44'/60'/0'/0/3. The key is null when no wallet is held, and the wallet
        // is not cleared.
        val path = "m/44'/60'/0'/0/" + index
        val privateKey = hdWallet?.getKey(CoinType.ETHEREUM, path)
        return path to privateKey
    }

    fun deleteKeyStore(absolutePath: String, address: String) {
            // Exceptions are caught and discarded, and a missing file is skipped.
            runCatching{
                val file = File(absolutePath + File.separator + address)
                if (file.exists()) {
                    file.delete()
                }
                file
            }
    }
}
