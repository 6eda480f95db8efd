/*
 * Reads app string resources. Any args fill the string's format placeholders.
 */
package t.wallet.twallet.util

import t.wallet.twallet.WalletInitUtils

object ResourceUtil {
    fun getString(id: Int, vararg args: Any): String =
        if (args.isEmpty()) WalletInitUtils.application.getString(id) else WalletInitUtils.application.getString(id, *args)
}
