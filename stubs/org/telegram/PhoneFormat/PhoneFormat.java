// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
// Finds the calling code a full phone number starts with, from the app's countries.txt asset
// ("code;shortname;name" lines), the longest match first.
package org.telegram.PhoneFormat;

import org.telegram.messenger.ApplicationLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class PhoneFormat {

    private static volatile PhoneFormat Instance;
    private final Set<String> callingCodes = new HashSet<>();

    public static PhoneFormat getInstance() {
        if (Instance == null) {
            synchronized (PhoneFormat.class) {
                if (Instance == null) {
                    Instance = new PhoneFormat();
                }
            }
        }
        return Instance;
    }

    private PhoneFormat() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ApplicationLoader.applicationContext.getAssets().open("countries.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] args = line.split(";");
                if (args.length > 0 && !args[0].isEmpty()) {
                    callingCodes.add(args[0]);
                }
            }
        } catch (Exception ignore) {
        }
        if (callingCodes.isEmpty()) {
            callingCodes.add("1");
            callingCodes.add("7");
            callingCodes.add("44");
            callingCodes.add("82");
            callingCodes.add("86");
        }
    }

    /**
     * Tries prefixes of up to four characters, longest first, and fills in only callingCode; the
     * client's own CallingCodeInfo also carries country and prefix data.
     */
    public CallingCodeInfo findCallingCodeInfo(String str) {
        if (str == null) {
            return null;
        }
        for (int len = Math.min(4, str.length()); len > 0; len--) {
            String code = str.substring(0, len);
            if (callingCodes.contains(code)) {
                CallingCodeInfo info = new CallingCodeInfo();
                info.callingCode = code;
                return info;
            }
        }
        return null;
    }
}
