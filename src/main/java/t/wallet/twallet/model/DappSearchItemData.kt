package t.wallet.twallet.model

/** A row of the DApp search: type 0 the typed address itself (inputText), 1 the heading, 2 a DApp the server knows. */
data class DappSearchItemData(
    val type: Int = 2,
    val inputText: String = "",
    val icon: String = "",
    val name: String = "",
    val url: String = "",
    val desc: String = ""
)
