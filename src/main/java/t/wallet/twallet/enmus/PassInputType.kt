package t.wallet.twallet.enmus

/**
 * Wallet password verification type and output type
 * 钱包密码验证类型和输出类型
 */
enum class PassInputType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes any stored ordinals.
     */
    EXPORT_MNEMONIC,  //Export mnemonic 导出助记词
    EXPORT_PRIVET_KEY,  //Export private key 导出私钥

    TRADE,   //transaction 交易
    IMPORT,   //Import wallet 导入钱包
    SIGN,   //transaction signature 交易签名
    SIGN_TYPED_MESSAGE,   //typed message signature 类型化消息签名
    SIGN_DAPP_PERSONAL_MESSAGE   //DApp personal message signature DApp个人消息签名
}
