package com.velriro.base.password;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for passwords, red packet texts and downloaded files. Hex is lower case.
 */
public class EncryptUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the UTF-8 text as 32 hex characters; null gives "".
     */
    public static String md5(String text) {
        if (text == null) return "";
        return toHex(digest("MD5", text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * SHA-1 of the file at path; null when it cannot be read.
     */
    public static byte[] computeSHA1(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Lower-case hex; null gives null.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) return null;
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Trade password hash: hex of SHA-256(salt + MD5 hex of the password + salt), the salted form of
     * the MD5 that the pay-password screens set and check (the one the server keeps).
     */
    public static String makeHashByOldPassword(String password, byte[] salt) {
        byte[] pass = md5(password).getBytes(StandardCharsets.UTF_8);
        byte[] s = salt == null ? new byte[0] : salt;
        byte[] all = new byte[s.length * 2 + pass.length];
        System.arraycopy(s, 0, all, 0, s.length);
        System.arraycopy(pass, 0, all, s.length, pass.length);
        System.arraycopy(s, 0, all, s.length + pass.length, s.length);
        return toHex(digest("SHA-256", all));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
