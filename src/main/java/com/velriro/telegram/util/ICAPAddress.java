package com.velriro.telegram.util;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Ethereum ICAP addresses ("XE" IBAN form, optionally "iban:XE...?amount=..."): recognise one and
 * turn the direct form back into a 0x hex address.
 */
public class ICAPAddress {

    private static String body(String text) {
        String s = text.trim();
        if (s.toLowerCase(Locale.US).startsWith("iban:")) {
            s = s.substring(5);
        }
        int query = s.indexOf('?');
        if (query >= 0) {
            s = s.substring(0, query);
        }
        return s.toUpperCase(Locale.US);
    }

    public static boolean isICAPAddress(String text) {
        if (text == null) {
            return false;
        }
        String s = body(text);
        if (!s.startsWith("XE") || (s.length() != 34 && s.length() != 35) || !s.matches("XE[0-9]{2}[0-9A-Z]+")) {
            return false;
        }
        // IBAN check: move the first four characters to the end, letters to numbers, mod 97 == 1
        StringBuilder digits = new StringBuilder();
        for (char c : (s.substring(4) + s.substring(0, 4)).toCharArray()) {
            digits.append(Character.digit(c, 36));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    public static String ICAPDecode(String text) {
        String hex = new BigInteger(body(text).substring(4), 36).toString(16);
        StringBuilder out = new StringBuilder("0x");
        for (int i = hex.length(); i < 40; i++) {
            out.append('0');
        }
        return out.append(hex).toString();
    }
}
