/*
 * Wraps the JDK Cipher in AES/CBC/PKCS5Padding for one-shot encryption and decryption of byte
 * arrays and UTF-8 strings, with hex helpers that turn keys, IVs and ciphertext to and from
 * lowercase hex text. Encoder and Decoder each hold one Cipher initialised at construction, so
 * every instance is bound to a single key and IV.
 */
package com.velriro.telegram.security;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ClassName:AES
 * Description:AES加解密.
 */
public class AES {

    /**
     * Lowercase digit table indexed by a nibble value from 0 to 15.
     */
    private static final char[] HEX_CHAR= {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static Encoder createEncoder(byte[] key, byte[] iv) {
        return new Encoder(key, iv);
    }

    public synchronized static Decoder createDecoder(byte[] key, byte[] iv) {
        return new Decoder(key, iv);
    }


    /**
     * Blank or null input gives an empty array; each pair of characters becomes one byte, so an
     * odd last character is ignored and a non-hex pair throws NumberFormatException, e.g. "0aff"
     * gives 0x0a and 0xff (255 cast to -1).
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.trim().equals("")) {
            return new byte[0];
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            String subStr = hexString.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    public static String bytesToHexString(byte[] bytes) {
        char[] converBuf = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            int n = b;
            // Moves negative bytes into 0 to 255 so division and remainder by 16 yield the two
            // nibbles, e.g. byte -1 becomes 255, written "ff".
            if (n < 0) {
                n = 256 + n;
            }
            converBuf[i++] = HEX_CHAR[n / 16];
            converBuf[i++] = HEX_CHAR[n % 16];
        }
        return new String(converBuf);
    }

    private static class AESCipher {
        private Cipher cipher;

        AESCipher(int cipherMode, byte[] key, byte[] iv) {
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // The key must have a length AES accepts and the IV must be 16 bytes, or init
                // fails and the error is rethrown unchecked.
                cipher.init(cipherMode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected byte[] doFinal(byte[] input) {
            try {
                // doFinal returns the cipher to its initialised state, so one instance can process
                // further whole messages; any failure, such as bad padding on decrypt, returns
                // null instead of throwing.
                return cipher.doFinal(input);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class Encoder extends AESCipher {
        private Encoder(byte[] key, byte[] iv) {
            super(Cipher.ENCRYPT_MODE, key, iv);
        }

        public byte[] encode(byte[] bytes) {
            return doFinal(bytes);
        }

        public byte[] encode(String src) {
            return encode(src.getBytes(CHARSET_UTF_8));
        }
    }

    public static class Decoder extends AESCipher {

        private Decoder(byte[] key, byte[] iv) {
            super(Cipher.DECRYPT_MODE, key, iv);
        }

        public byte[] decode(byte[] bytes) {
            return doFinal(bytes);
        }

        public String decodeToString(byte[] bytes) {
            String s = null;
            // Null or empty input returns null without decrypting, and so does a failed
            // decryption.
            if (bytes != null && bytes.length > 0) {
                if (decode(bytes) == null) {
                    return null;
                }
                s = new String(decode(bytes), CHARSET_UTF_8);
            }
            return s;
        }
    }

    /**
     * Declared last but set during class initialisation, before any static method or nested class
     * here can use it.
     */
    private static final Charset CHARSET_UTF_8 = Charset.forName("UTF-8");
}
