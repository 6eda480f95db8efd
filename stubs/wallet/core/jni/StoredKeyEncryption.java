// Stand-in for the wallet-core library (wallet.core.jni, not served on Maven Central): only the members this app calls.
package wallet.core.jni;

/** Cipher of a keystore file: AES-256 in CTR mode. */
public enum StoredKeyEncryption {
    AES256CTR
}
