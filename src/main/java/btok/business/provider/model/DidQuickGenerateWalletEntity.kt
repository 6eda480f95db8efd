/*
 * Describes one wallet option by id, peer meta, icon, name, status and recommend flag.
 */
package btok.business.provider.model

data class DidQuickGenerateWalletEntity(
    var id: Int,
    var peerMeta: String,
    val status: Boolean,
    var icon: String,
    var name: String,
    val recommend:Boolean
)
