// Stand-in for the wallet-core library (wallet.core.jni, not served on Maven Central): only the members this app calls.
// BIP-39 and BIP-32/44 work is handed on to org.web3j crypto.
package wallet.core.jni;

import java.math.BigInteger;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

/** A hierarchical deterministic wallet made from a BIP-39 mnemonic. */
public class HDWallet {
    private final String mnemonic;
    private final Bip32ECKeyPair master;

    /** Throws IllegalArgumentException when the words are not a valid BIP-39 mnemonic. */
    public HDWallet(String mnemonic, String passphrase) {
        if (mnemonic == null || !MnemonicUtils.validateMnemonic(mnemonic.trim())) {
            throw new IllegalArgumentException("Invalid mnemonic");
        }
        this.mnemonic = mnemonic.trim();
        this.master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(this.mnemonic, passphrase));
    }

    /** Makes the mnemonic from entropy (16 to 32 bytes, a multiple of 4). */
    public HDWallet(byte[] entropy, String passphrase) {
        this(MnemonicUtils.generateMnemonic(entropy), passphrase);
    }

    public String mnemonic() {
        return mnemonic;
    }

    /** Key at a path such as m/44'/60'/0'/0/3. */
    public PrivateKey getKey(CoinType coin, String derivationPath) {
        String[] parts = derivationPath.trim().split("/");
        int[] path = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            boolean hardened = part.endsWith("'");
            int index = Integer.parseInt(hardened ? part.substring(0, part.length() - 1) : part);
            path[i - 1] = hardened ? index | Bip32ECKeyPair.HARDENED_BIT : index;
        }
        BigInteger key = Bip32ECKeyPair.deriveKeyPair(master, path).getPrivateKey();
        return new PrivateKey(Numeric.toBytesPadded(key, 32));
    }

    /** Key at m/44'/coin'/account'/change/address. */
    public PrivateKey getDerivedKey(CoinType coin, int account, int change, int address) {
        return getKey(coin, "m/44'/" + coin.value() + "'/" + account + "'/" + change + "/" + address);
    }

    /** Checksummed address of the first key, m/44'/coin'/0'/0/0. */
    public String getAddressForCoin(CoinType coin) {
        byte[] key = getDerivedKey(coin, 0, 0, 0).data();
        String address = Keys.getAddress(org.web3j.crypto.ECKeyPair.create(key));
        return Keys.toChecksumAddress(address);
    }
}
