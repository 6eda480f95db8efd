/*
 * Pairs a mutable integer type code with string content.
 */
package btok.business.provider.model

data class TokenDetailsEntity(
    var type: Int,
    var content: String
)
