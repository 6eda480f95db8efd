/*
 * Enum of field-less tags naming the kinds of event-bus messages; PIN_CHECK and TAB_PIN_CHECK are
 * separate tags for the same PIN update.
 */
package com.velriro.base.enums

/**
 * Inserting or reordering constants shifts their ordinal values, so anything that stores or
 * compares ordinals would then resolve to different tags.
 */
enum class EventBusDataType {
    EB_DidInfoGroup,
    EB_DidDetail,
    EB_DidGroup,
    EB_UserDidInfo,
    EB_AllUserDidInfo,
    EB_GroupUserDidChaned,
    EB_AddressChange,
    EB_DidHotListRankDay,
    EB_UserInfoChange,
    EB_NewDidGroup_Fail,
    EB_NewDidGroup_Success,
    EB_AceNewMessage,
    EB_RedPacketBanner,
    PIN_CHECK,//更新Pin码
    TAB_PIN_CHECK,//更新Pin码(TAB)
    EB_QuitChatActivity,//退出登录清除聊天ACTIVITY
    BTOK_WALLET_LOGIN,//btok 钱包 成功登出 解绑User
    NFT_USER_UPDATE,//Nft User更新头像
    EB_QuitLoginByTgActivity,//退出fb关联TelegramLogin
    EB_SpecialLoginSocket,//特殊用户登录Socket
    BTOK_RENT_NUMBER_SUCCESS,//租赁成功
    EB_Application_Froeground,
    //切换钱包
    EB_Wallet_telegrame_switch,
    EB_Wallet_telegrame_BACK,
    EB_Wallet_telegrame_entrance,
    EB_Btok_user_login_or_out,
    EB_DAPP_GO_USE_BTOK_WALLLET,
    EB_PROXY_CHANGED,
    EB_Wallet_into_swap,
    EB_Wallet_dapp_interaction,
    EB_Wallet_dapp_error,
    EB_HISTORY_CLOSED

}
