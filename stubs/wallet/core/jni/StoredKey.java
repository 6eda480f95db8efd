// Stand-in for the wallet-core library (wallet.core.jni, not served on Maven Central): only the members this app calls.
// The keystore is a JSON file: scrypt key derivation and AES-256-CTR from BouncyCastle, keccak-256 MAC from org.web3j.
package wallet.core.jni;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.SCrypt;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

/** An encrypted key (a mnemonic or a private key) kept in a file. */
public class StoredKey {
    private static final int N = 4096, R = 8, P = 1, DKLEN = 64;
    private static final String TYPE_MNEMONIC = "mnemonic";
    private static final String TYPE_PRIVATE_KEY = "private-key";

    private final JsonObject json;

    private StoredKey(JsonObject json) {
        this.json = json;
    }

    public static StoredKey importPrivateKeyWithEncryption(byte[] privateKey, String name, byte[] password,
                                                           CoinType coin, StoredKeyEncryption encryption) {
        // Unlike wallet-core, the coin and encryption arguments are ignored; every key is sealed
        // with AES-256-CTR under scrypt with fixed parameters.
        return create(TYPE_PRIVATE_KEY, privateKey, name, password);
    }

    public static StoredKey importHDWalletWithEncryption(String mnemonic, String name, byte[] password,
                                                         CoinType coin, StoredKeyEncryption encryption) {
        if (!org.web3j.crypto.MnemonicUtils.validateMnemonic(mnemonic.trim())) {
            throw new IllegalArgumentException("Invalid mnemonic");
        }
        // As in importPrivateKeyWithEncryption, the coin and encryption arguments are ignored.
        return create(TYPE_MNEMONIC, mnemonic.trim().getBytes(StandardCharsets.UTF_8), name, password);
    }

    /** Reads a file written by store; null when it is missing or not a keystore. */
    public static StoredKey load(String path) {
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            return new StoredKey(JsonParser.parseString(text).getAsJsonObject());
        } catch (Exception e) {
            return null;
        }
    }

    public boolean store(String path) {
        try {
            Files.write(new File(path).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String name() {
        return json.get("name").getAsString();
    }

    public boolean isMnemonic() {
        return TYPE_MNEMONIC.equals(json.get("type").getAsString());
    }

    /** Null when the password is wrong or the key holds no mnemonic. */
    public String decryptMnemonic(byte[] password) {
        if (!isMnemonic()) return null;
        byte[] data = decrypt(password);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /** The private key, or for a mnemonic key the key at m/44'/60'/0'/0/0; null when the password is wrong. */
    public PrivateKey privateKey(CoinType coin, byte[] password) {
        byte[] data = decrypt(password);
        if (data == null) return null;
        if (isMnemonic()) {
            return new HDWallet(new String(data, StandardCharsets.UTF_8), "").getDerivedKey(coin, 0, 0, 0);
        }
        return new PrivateKey(data);
    }

    private static StoredKey create(String type, byte[] secret, String name, byte[] password) {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[32];
        byte[] iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] derived = SCrypt.generate(password, salt, N, R, P, DKLEN);
        byte[] cipherText = aesCtr(Arrays.copyOfRange(derived, 0, 32), iv, secret);
        // This is the stub's own flat JSON layout, not the Web3 Secret Storage layout wallet-core
        // writes (a crypto object with kdfparams, a version and an id), so only this stub's load
        // and decrypt can read these files.
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("type", type);
        json.addProperty("cipher", "aes-256-ctr");
        json.addProperty("salt", Numeric.toHexStringNoPrefix(salt));
        json.addProperty("iv", Numeric.toHexStringNoPrefix(iv));
        json.addProperty("ciphertext", Numeric.toHexStringNoPrefix(cipherText));
        json.addProperty("mac", Numeric.toHexStringNoPrefix(mac(derived, cipherText)));
        return new StoredKey(json);
    }

    private byte[] decrypt(byte[] password) {
        byte[] salt = Numeric.hexStringToByteArray(json.get("salt").getAsString());
        byte[] iv = Numeric.hexStringToByteArray(json.get("iv").getAsString());
        byte[] cipherText = Numeric.hexStringToByteArray(json.get("ciphertext").getAsString());
        byte[] derived = SCrypt.generate(password, salt, N, R, P, DKLEN);
        if (!Numeric.toHexStringNoPrefix(mac(derived, cipherText)).equals(json.get("mac").getAsString())) {
            return null;
        }
        return aesCtr(Arrays.copyOfRange(derived, 0, 32), iv, cipherText);
    }

    private static byte[] mac(byte[] derived, byte[] cipherText) {
        byte[] input = new byte[16 + cipherText.length];
        System.arraycopy(derived, 32, input, 0, 16);
        System.arraycopy(cipherText, 0, input, 16, cipherText.length);
        return Hash.sha3(input);
    }

    private static byte[] aesCtr(byte[] key, byte[] iv, byte[] input) {
        SICBlockCipher cipher = new SICBlockCipher(new AESEngine());
        cipher.init(true, new ParametersWithIV(new KeyParameter(key), iv));
        byte[] out = new byte[input.length];
        cipher.processBytes(input, 0, input.length, out, 0);
        return out;
    }
}
