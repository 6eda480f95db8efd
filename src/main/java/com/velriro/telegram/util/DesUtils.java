package com.velriro.telegram.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the words kept on this device (WordsOBController): encrypt gives Base64 text, decrypt
 * reverses it. The same input always gives the same output, so stored words can be compared.
 */
public class DesUtils {
    private static final String ALGORITHM = "DES/ECB/PKCS5Padding";
    private static final byte[] KEY = "btcchatw".getBytes(StandardCharsets.UTF_8);
    private static DesUtils instance;

    public static synchronized DesUtils getInstance() {
        if (instance == null) {
            instance = new DesUtils();
        }
        return instance;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }

    public String encrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String text) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }
}
