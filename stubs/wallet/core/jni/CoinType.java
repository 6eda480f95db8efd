// Stand-in for the wallet-core library (wallet.core.jni, not served on Maven Central): only the members this app calls.
package wallet.core.jni;

/** Coins the wallet uses; only Ethereum (BIP-44 coin type 60). */
public enum CoinType {
    ETHEREUM(60);

    private final int value;

    CoinType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
