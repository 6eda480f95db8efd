// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Not the real SRP exchange: x is SHA-256(salt1 + password + salt1) and the "check" carries x,
// which the stand-in ConnectionsManager compares with its own.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.security.MessageDigest;

public class SRPHelper {

    public static byte[] getX(byte[] passwordBytes, TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(algo.salt1);
            digest.update(passwordBytes);
            digest.update(algo.salt1);
            return digest.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static TLRPC.TL_inputCheckPasswordSRP startCheck(byte[] x_bytes, long srpId, byte[] srp_B, TLRPC.TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow algo) {
        if (x_bytes == null) {
            return null;
        }
        TLRPC.TL_inputCheckPasswordSRP check = new TLRPC.TL_inputCheckPasswordSRP();
        check.srp_id = srpId;
        check.M1 = x_bytes;
        return check;
    }
}
