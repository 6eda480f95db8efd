/*
 * Pairs a user id with stored DID info text. Its accessors return 0 or an empty string when a
 * field is unset.
 */
package btok.business.provider.model

open class ContactDidEntity {
    var id: Long? = null

    /**
     * 用户userId
     */
    var userId: Long? = null

    /**
     * 存储DidInfo
     */
    var didInfo: String? = null

    fun userId(): Long {
        return userId ?: 0L
    }

    fun didInfo(): String {
        return didInfo ?: ""
    }

    constructor()
    /**
     * Sets both fields, while id is left null.
     */
    constructor(userId: Long, didInfo: String) : this() {
        this.userId = userId
        this.didInfo = didInfo
    }
}
