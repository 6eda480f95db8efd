/*
 * Validates the address format. Both functions compile to the same JVM signature, so the extension
 * needs another name.
 */
package t.wallet.twallet.util

private val ADDRESS = Regex("^0x[0-9a-fA-F]{40}$")

/** 0x and 40 hex digits. */
fun isValidWalletAddress(address: String?): Boolean = address != null && ADDRESS.matches(address)

@JvmName("isValidWalletAddressExt")
fun String.isValidWalletAddress(): Boolean = isValidWalletAddress(this)
