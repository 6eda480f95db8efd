package t.wallet.twallet.model

/** A DApp the server recommends or finds (api/dapp/getDAppConfig). */
data class DappServerItem(val name: String = "", val logoUrl: String = "", val url: String = "", val desc: String = "")
