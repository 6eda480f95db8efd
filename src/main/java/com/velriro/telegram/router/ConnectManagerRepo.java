/*
 * Builds a Google DNS-over-HTTPS resolve URL for the current account's data-centre domain. When
 * the native layer reports the test backend, it uses a fixed test host instead.
 */
package com.velriro.telegram.router;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;

public class ConnectManagerRepo {
    //获取域名
    public static String getGoogleConnectUrl() {
        int currentAccount = UserConfig.selectedAccount;
        boolean isTestBackend = ConnectionsManager.native_isTestBackend(currentAccount) != 0;
        String hostName = isTestBackend ? "tapv3.stel.com" : AccountInstance.getInstance(currentAccount).getMessagesController().dcDomainName;
        // nextInt(116) yields 0 to 115, so the padding is 13 to 128 characters long.
        int randLen = Utilities.random.nextInt(116) + 13;
        StringBuilder randStr = new StringBuilder(randLen);
        for (int a = 0; a < randLen; a++) {
            // nextInt(62) indexes every position of the 62-character alphanumeric alphabet, so
            // each padding character is a letter or digit.
            randStr.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(Utilities.random.nextInt(62)));
        }
        return "https://dns.google.com/resolve?name=" + hostName + "&type=ANY&random_padding=" + randStr;
    }
}
