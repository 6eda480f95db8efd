/*
 * Reads and writes one private preferences file. get and put pick the typed accessor from the
 * value's runtime type, and writes are applied in the background.
 */
package t.wallet.twallet.util

import android.content.Context
import android.content.SharedPreferences
import t.wallet.twallet.WalletInitUtils

/**
 * 钱包的 SharedPreferences: the type of the default value picks how a key is read and written.
 */
object SPUtils {
    private const val SP_NAME = "t_wallet_sp"

    private val sp: SharedPreferences
        get() = WalletInitUtils.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * The default's type must match the stored type. For example, after put(k, 5L), get(k, 0)
     * calls getInt on a long, and SharedPreferences throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T = with(sp) {
        when (default) {
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default?.toString())
        } as T
    }

    /**
     * Strings and any other unmatched type are saved as text. A null value is saved as a null
     * string, which removes the key.
     */
    fun put(key: String, value: Any?) {
        sp.edit().apply {
            when (value) {
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value?.toString())
            }
        }.apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
