package t.wallet.twallet.model

import com.google.gson.annotations.SerializedName

/** Swap 配置 (config id Swap_Config): audit page, apply group, explorer tx / address urls, feedback pages. */
data class SwapConfigBean(
    @SerializedName("Url") val url: String = "",
    @SerializedName("Apply") val apply: String = "",
    @SerializedName("SwapChain") val swapChain: String = "",
    @SerializedName("SwapChainAddress") val swapChainAddress: String = "",
    @SerializedName("feedback") val feedback: Feedback = Feedback()
) {
    data class Feedback(val zh: String = "", val en: String = "")
}
