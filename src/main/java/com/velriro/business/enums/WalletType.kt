/*
 * Pairs each wallet constant with a key string, and getWalletNameFromKey maps a key back to that
 * constant's name.
 */
package com.velriro.business.enums

/**
 * 钱包Key 值
 */
enum class WalletType(var value: String) {
    META_MASK("MetaMask"),
    TRUST_WALLET("Trust Wallet Android"),
    TOKEN_POCKET("DrataRo"),
    MATH_WALLET("MathWallet"),
    IM_TOKEN("imToken"),
    BIT_KEEP("BitKeep"),
    ;

    companion object{
        fun getWalletNameFromKey(key:String) :String{
            for (walletType in WalletType.values()) {
                // The match ignores case, so "metamask" returns "META_MASK". A key with no match
                // is returned unchanged.
                if (walletType.value.contentEquals(key, true)) {
                    return walletType.name // key匹配
                }
            }
            return key
        }
    }
}
