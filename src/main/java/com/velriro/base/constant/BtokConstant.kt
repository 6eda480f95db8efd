/*
 * Holds the string key names for stored values, so every reader and writer uses the same spelling.
 */
package com.velriro.base.constant

/**
 * [SharedPreferences集合]
 *
 */
object BtokConstant {

    //第一次安装
    const val INSTALL_TYPE = "INSTALL_TYPE"

    /**
     * The stored key text differs from the constant name, so a search of saved data must use the
     * string value.
     */
    const val IS_LOGIN: String = "pk_is_logined" //用户登录状态
    const val HAS_SET_PAY_PASSWORD: String= "pk_is_set_pay_password" //是否设置过支付密码

    const val BTOK_LANGUAGE_CACHE:String = "BTOK_LANGUAGE_CACHE"
    const val BTOK_SERVICE_STORE = "BTOK_SERVICE_STORE"
    const val BLACK_GROUP = "black_group_key_140831"

    const val USER_DID_DATA = "user_did_data" // 用户DID信息

    //盐值
    const val EncryptSalt = "encrypt_salt"

    //数据通行证
    const val BIYONG_TOKEN = "biyongToken"

    //设备ID
    const val BIYONG_DEVICE_ID = "biyong_device_id"


    //nft的最大编号
    const val NFT_MAX_ID = "NFT_MAX_ID"

    //头像的online图标
    const val ICON_ONLINE = "icon_online"

    //上次显示广告位置
    const val LAST_AD_SHOW_INDEX = "LAST_AD_SHOW_INDEX"

    //一整天头部公告对于几个群展示过几次
    const val TOP_AD_SHOW_IN_DAY = "TOP_AD_SHOW_IN_DAY"

    const val SPECIAL_LOGIN_AGREEMENT = "SPECIAL_LOGIN_AGREEMENT" // 是否协议同意过


    /**
     * Unlike most keys here, the value is camelCase and does not match the constant name.
     */
    const val TOP_CHANNEL_ID = "topChannelId"
}
