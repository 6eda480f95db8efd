// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.messenger;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {

    public static final SecureRandom random = new SecureRandom();
    public static volatile DispatchQueue globalQueue = new DispatchQueue("globalQueue");

    private static final Pattern digits = Pattern.compile("[\\-0-9]+");

    /** The first run of digits in the text, e.g. "FLOOD_WAIT_125" gives 125; 0 if there is none. */
    public static Integer parseInt(CharSequence value) {
        if (value == null) {
            return 0;
        }
        Matcher matcher = digits.matcher(value);
        while (matcher.find()) {
            try {
                return Integer.parseInt(matcher.group());
            } catch (NumberFormatException ignore) {
            }
        }
        return 0;
    }
}
