// Stand-in for the wallet-core library (wallet.core.jni, not served on Maven Central): only the members this app calls.
package wallet.core.jni;

/** A secp256k1 private key of 32 bytes. */
public class PrivateKey {
    private final byte[] bytes;

    public PrivateKey(byte[] data) {
        this.bytes = data.clone();
    }

    public byte[] data() {
        return bytes.clone();
    }
}
