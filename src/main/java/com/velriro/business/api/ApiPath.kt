/*
 * Holds the relative endpoint paths and lookup keys that the Retrofit service interfaces place in
 * their @POST and @GET annotations. Flat constants sit at the top level, and grouped ones sit in
 * nested objects. Every value is a const val because annotation arguments must be compile-time
 * constants, so a plain val would not compile at the use sites. No path starts with a slash, so
 * Retrofit resolves each one relative to the base URL's path rather than replacing that path.
 * Several nested constants repeat a string already held elsewhere, so editing one copy leaves the
 * other pointing at the old route.
 */
package com.velriro.business.api

/**
 * Callers write ApiPath.X or ApiPath.Group.X. The nested objects only namespace the Kotlin names
 * and add nothing to the path strings.
 */
object ApiPath {
    // 获取cdn
    const val CDN_PROXY = "common/proxy/query/last"
    /**
     * SEND_CODE is one segment below BOT_LOGIN under user/bot/login. ApiService pairs SEND_CODE
     * with sendCodeByToken and BOT_LOGIN with loginBotByToken.
     */
    const val SEND_CODE = "user/bot/login/send-code"
    const val BOT_LOGIN = "user/bot/login"
    /**
     * Many typed methods in ApiService post to this single route, namely the deprecated config
     * getters and getPublicConfig. They differ only in the model the reply is parsed into.
     */
    const val COMMON_CONFIG = "common/config/query"

    //user
    const val URL_COIN_LIST_ADD = "wallet/balance/list/add"//添加币种
    const val URL_OUT_ADDRESS_LIST = "wallet/withdraw-address/list"//提币地址列表
    const val URL_SEARCH_LIST = "common/coin/search/list"//搜索
    const val URL_BILL_DETAIL = "order/query/v2"//账单详情
    const val URL_ADD_OUT_ADDRESS = "wallet/withdraw-address/add"//添加提币地址
    const val URL_DELETE_ADDRESS = "wallet/withdraw-address/del"//删除提币地址
    const val URL_OUT_PERPARE = "wallet/withdraw/prepare"//准备提币（下一级页面）
    const val URL_OUT_SEND_CODE = "wallet/withdraw/phone/send-code"//准备提币（下一级页面-点击获取验证码）
    /**
     * The binance/ constants mirror the wallet/ withdraw routes segment for segment (prepare,
     * phone/send-code, create). ApiService gives each pair identical signatures, so the constant
     * alone decides which backend route is hit.
     */
    const val URL_CONTRACT_OUT_SEND_CODE = "binance/withdraw/phone/send-code"//准备提币（下一级页面-点击获取验证码）
    const val URL_CONTRACT_OUT_PERPARE = "binance/withdraw/prepare"//准备提币（下一级页面）
    const val URL_OUT_SUBMIT = "wallet/withdraw/create"//提币提交
    const val URL_CONTRACT_OUT_SUBMIT = "binance/withdraw/create"//提币提交
    const val URL_LINK_CHECK = "link/check"//链接检查
    const val URL_COIN_ADDRESS = "wallet/deposit/address/query"//充币地址

    /**
     * This shares the common/proxy/query prefix with CDN_PROXY but ends in v2. ApiService parses
     * this reply into ProxyEntity and the CDN_PROXY reply into Proxy.
     */
    const val URL_SPECIAL_IP = "common/proxy/query/v2"//获取配置的代理ip

    const val URL_USER_COIN_RECORD_BY_CLIENT = "order/balance/page/v2"//获取账变记录
    // 更新接口
    const val URL_CHECK_UPDATE = "app/check-update/v3"
    const val TRANSLATE_URL = "language/translate"//翻译

    const val URL_GET_COININFO_BY_NAME = "wallet/balance/find/by-name"//通过币种名称获取币种信息 充值提币页返回获取币种信息
    const val URL_GET_GROUP_INFO = "t-group/big-v/check"//通过群要获取群信息，用于判断申请V
    const val URL_GOOGLE_CHECK_CODE = "ios/appstore/check"//谷歌审核地址信息
    const val URL_OBTAIN_ASSETS_LIST_ALL = "wallet/balance/list/transfer-out"//获取转出可选用的币种列表
    /**
     * Same string as Wallet.coinBalanceList. ApiService.getWalletBalanceList uses this top-level
     * copy.
     */
    const val WALLET_BALANCE_LIST = "wallet/balance/list/selected"//首页自选货币列表
    /**
     * Same string as Wallet.reSetWalletPassword, so setPayPassword and reSetPayPassword in
     * ApiService post to one route and differ only in the body the caller builds.
     */
    const val SET_PAY_PASSWORD = "wallet/trx-password/set/v2"
    const val URL_RECOMMEND_GROUP = "t-group/recommend/list"//群列表推荐群内置
    const val COMMON_CONFIG_MAXID = "maxLog/getLogByMaxId"
    object DApp{
        /**
         * The DApp, BannerUlr, CommonSetting and AdUrl.startAdUrl values start with an api/
         * segment that the other routes lack. They therefore resolve one level deeper under
         * whatever base URL they are paired with.
         */
        const val dappUrlDetect = "api/dapp/isProxyWebsite"
    }
    object CommonConfigKey{
        const val translateConfig = "translate_config"//翻译配置
        const val loadingDialogTime = "loading_dialog_time"//loading显示时长
        const val topChannel = "key_top_channel"//群置顶
        const val key = "key"
        /**
         * These rent* values repeat their property names in camelCase. Most other keys in this
         * object use snake_case values that do not match the property name.
         */
        const val rentNumberGuideUrl = "rentNumberGuideUrl"
        const val rentPhoneEntryEnable = "rentPhoneEntryEnable"
        const val rentPhoneNumberAgreementConfirm = "rentPhoneNumberAgreementConfirm"
        const val rentPhoneNumberResult = "rentPhoneNumberResult"
        const val rentPhoneWebUrl = "rentPhoneWebUrl"
        const val enhanceLoginSwitch = "cloud_phone_config"//多设备登录
        const val thirdUrlConfig = "third_url_config"//第三方webview地址
        const val btokPinConfig = "max_pin"//btok pin 配置
        const val btokImageConfig = "image_config"//btok 图片配置
        const val applyVGroup = "group_v_help"//申请开通v帮助文档跳转地址
        const val joinGroup = "join_group_global"//进群广告配置
        const val errorKey = "error_key"//错误上报
        const val swapWalletInletConfig = "swap_wallet_config"//swap钱包入口配置
        const val btokUrlConfig = "btok_url_config"//btok跳转地址
        const val didPeriod = "did_period"//did
        const val didCommonConfig = "did_common_config"//did_common
        const val hiddenGroup = "hidden_group"//群隐藏
        const val loginTelegramConfig = "login_telegram_config"//登录时是否需要填写代码
        const val rentPhoneNumberSwitch = "virtual_phone"//租赁号码
        const val didWalletConnetTtl = "did_wallet_connet_ttl"//wallet_connect超时时间
        const val strategyAssistantConfig = "strategy_assistant_config"
        const val blackGroupConfig="global_group_black_config"
        const val like_config = "like_config"//群点赞配置
        const val userLikeConfig = "user_like_config"//点赞天次
        const val userLastLikeDate = "user_last_like_data"//最后点赞时间
    }
    /**
     * All four share the red/ad/ prefix. The value of queryUserAdStatusById spells ADStatus in
     * upper case, unlike its property name.
     */
    object RedPacketAd{
        const val getRedAdEnvelope = "red/ad/getRedAdEnvelope" // 拿一个任务
        const val recordRedPacketAdLog = "red/ad/recordRedPacketAdLog" // 支付返回 记录广告信息
        const val queryUserAdStatusById = "red/ad/queryUserADStatusById" // 查询任务完成状态
        const val queryRedPacketAdInfoValid = "red/ad/queryRedPacketAdInfoValid" // 查询拿完后是否可以打开广告
    }
    /**
     * Three values here duplicate other constants: reSetWalletPassword equals SET_PAY_PASSWORD,
     * coinBalanceList equals WALLET_BALANCE_LIST, and sendreSetWalletPasswordsmsCode equals
     * User.sendPhoneCode.
     */
    object Wallet{
        const val redInfo = "red/info" // 红包任务状态
        const val sendCodeWithBindPhone = "user/phone/bind/send-code" // 绑定手机号时的发送验证码
        const val bindPhone = "user/bindPhone" // 绑定手机号
        const val queryQAInfo = "red/queryQAInfo" // 钱包红包查询红包户钱包问题
        const val URL_RED_PACKET_HISTORY = "red/queryRedHistoryPage" // 红包交易记录
        const val coinListForRedPacket = "wallet/balance/list/red-packet" // 获取发红包币种列表
        const val sendRedEnvelope = "red/sendRedEnvelope" // 发红包
        const val getIssuePage = "red/getIssuePage" // 可取消红包列表
        const val deleteRedIssue = "red/deleteRedIssue" // 取消红包
        const val getRedEnvelope = "red/getRedEnvelope" // 取红包
        const val redPackageBase = "red/getRedPackageBase" // 获取红包详情
        const val walletRegisterCheck = "user/wallet/check/v2" // 检测钱包注册状态
        const val receivePage = "red/getReceivePage" // 查询个人领取记录
        const val verifyPayPassword = "wallet/trx-password/check/v2" // 验证钱包支付密码
        const val reSetWalletPassword = "wallet/trx-password/set/v2" // 重置交易密码
        const val sendreSetWalletPasswordsmsCode = "wallet/trx-password/set/send-phone-code" // 重置交易密码（验证码）
        const val totalBalance = "wallet/balance/sum" // 余额总和
        const val coinBalanceList = "wallet/balance/list/selected" // 余额列表
        /**
         * This path sits under the same user/bot/login prefix as BOT_LOGIN and SEND_CODE.
         */
        const val loginByTimeToken = "user/bot/login/tgId" // 单点登录
        const val getLoginRobot = "user/getLoginRobot" // 获取登录机器人
    }
    object Nft{
        const val getNftMaxLogId = "nft/getNftMaxLogId"
        const val queryUserNft = "nft/queryUserNft"
        const val queryNftImage = "nft/queryNftImage"
        const val getNftDetail = "nft/getNftDetail"
        const val nftOperate = "nft/operateUserNft"
        const val queryOwnNft = "nft/queryOwnNft"
    }
    /**
     * These routes share the did/ prefix with the Did object below. The split exists only in the
     * Kotlin names, so look in both objects when changing a did/ route.
     */
    object DidQuickGenerate{
        const val walletConnect = "did/connect"//生成连接
        const val canelConnect = "did/cancel"//取消连接
        const val walletConnectList = "did/connectingList"//连接中钱包列表
        const val getWalletList = "did/getWalletList"//链接中或授权成功的钱包
        const val closeWalletStatus = "did/close"//关闭引导状态
        const val drataRoVerify ="did/drataRoVerify"//验证适配tokenPocket
    }
    object Ace{
        const val getChannelInviteKey = "strategy-assistant/getChannelInviteKey"//获取频道邀请码
        const val getChannelByUser = "strategy-assistant/getChannelByUser"//获取ack频道
        const val getLastMessage = "strategy-assistant/getLastMessage"//获取ack最新消息
    }

    object BlackGroup{
        const val fullUpdateBlackGroup = "info/checkGroups" //全量更新黑名单接口
        const val incrementalUpdateBlackGroup = "info/sync1" //增量更新黑名单接口
    }

    object Did{
        const val bindUserDid = "did/userWearDid"//绑定用户did
        const val bindingUserAddress = "did/userBindAddress"//绑定钱包地址
        const val canJoinAction="did/getWhiteStatus"//是否可以加入领取did
        const val getAllDid = "did/getAllDefaultWear"//获取头像列表
        const val dataPoint = "did/batchAddStatistics"//埋点
        const val getInfoByTgId = "did/getInfoByTgId"//获取did个人页信息
        const val checkDidStatus = "did/checkAddress"//获取用户did绑定状态
        const val userDidInfo = "did/getById"//获取用户did信息
        const val getInfoByGroupId = "did/getAllUserDidByGroupId" //获取群内did信息(群聊或消息列表)
        const val cancelFocusGroup = "did/cancelFocusGroup" //退出主动加入的群
    }

    object Group{
        const val groupBaseInfo = "t-group/group-base-info"//获取群基本信息
        const val recommendChannel = "t-group/channel/getChannelMessageRecommendPage"//推荐频道
        const val getPinGroups = "t-group/pin/getPinGroups"
    }

    /**
     * DataReportService sends WEBLINK_REPORT and ERROR_UPLOAD as GET with query parameters. The
     * other constants it uses from this object are POSTs with a body.
     */
    object DataReport{
        const val LINK_REPORT = "link/report" //推广人
        const val WEBLINK_REPORT = "link/linkReport" //website推广人
        const val USER_AVATAR = "user/selfie/upload" //用户头像上传
        const val dataStasticsReport = "data/upload" //统计数据上报
        const val userDataReport = "user/upload" //用户数据上报
        const val groupDataReport = "error/check" //群错误头像
        /**
         * This differs from groupDataReport only by the trailing 2. The two are separate routes,
         * backed by separate methods in DataReportService.
         */
        const val ERROR_CHECK = "error/check2" //群错误头像2
        const val ERROR_UPLOAD = "error/getUploadSection" //获取上传区间
        const val groupDataHandle = "data/group/permission"//群信息处理
    }
    object BannerUlr{
        const val bannerUrl = "api/discovery/getBannerList"
    }
    object CommonSetting{
        const val FOUND_VIEW_CONFIG = "api/discovery/getDiscoveryPageSettings"
    }
    /**
     * getToken and sendPhoneCode sit under the same wallet/trx-password/set/ prefix as the
     * pay-password routes.
     */
    object User{
        const val userSalt = "common/saltByTid"//获取salt
        const val getToken = "wallet/trx-password/set/get-token" //获取token
        const val sendPhoneCode = "wallet/trx-password/set/send-phone-code"//发送短信验证码
    }
    /**
     * AdUrl.getToken shares its property name with User.getToken but holds a different route.
     * ApiService.getAdToken uses this one and expects a String payload.
     */
    object AdUrl{
        const val startAdUrl = "api/adv/list"//首页广告
        const val getToken = "mcht/app/data/query"//广告数据查询
    }
}
