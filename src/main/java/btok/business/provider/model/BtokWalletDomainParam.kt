/*
 * Wraps a list of wallet domain strings as one value object.
 */
package btok.business.provider.model

data class BtokWalletDomainParam(val domain: List<String>)
