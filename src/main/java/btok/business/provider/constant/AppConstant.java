/*
 * Holds app-wide keys, status strings, numeric codes and a handful of public static fields that
 * act as shared process-wide state. Most members are compile-time constants. Several fields are
 * plain mutable statics with no locking: error counters, pin limits, wallet and config objects,
 * and chat id lists. Every class that reads or writes them sees the same values. The one method
 * picks an exchange id according to the server environment.
 */
package btok.business.provider.constant;

import android.os.SystemClock;

import btok.business.provider.model.BtokWalletDomainParam;
import btok.business.provider.model.ThirdUrlConfigParam;

import com.velriro.base.module.BtokWalletInletParam;
import com.velriro.base.util.ServerEnvUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConstant {

    /**
     * The chat-type values 2, 4, 8, 16, 32 and 64 are distinct powers of two, so each takes its
     * own bit and can be tested with a bitwise AND against a combined mask as well as by equality.
     */
    public final static int EXCLUSIVE_GROUP = 64;
    public final static int PUBLIC_CHANNEL = 16;
    public final static int PRIVATE_CHANNEL = 32;
    public final static int PRIVATE_CHAT = 8;
    public final static int PRIVATE_GROUP = 4;
    public final static int PUBLIC_GROUP = 2;


    /**
     * These three guide keys line up in count with the GUIDE_TYPE_* ints 0, 1 and 2 further down.
     */
    public final static String GUIDE_MY_BADGE_WALL = "guide_my_badge_wall";
    public final static String GUIDE_CHAT_BADGE_WALL = "guide_chat_badge_wall";
    public final static String GUIDE_CHAT_BADGE_SEND = "guide_chat_badge_send";

    /**
     * Status and action values are plain strings, so compare them with equals rather than ==.
     */
    public static final String STATUS_GROUP_BANNED = "BANNED";
    public static final String STATUS_GROUP_SUSPICIOUS = "SUSPICIOUS";
    public static final String CONFIRM = "CONFIRM";
    public static final String CANCEL = "CANCEL";
    public static final String SUBMIT = "SUBMIT";

    public static final String RED = "RED";
    public static final String SILENT = "SILENT";
    public static final String DIRECT = "DIRECT";
    public static final String FAILED = "FAILED";
    /**
     * SUCCESS holds the same text as DID_QUICK_SUCCESS, so an equals check against either one
     * matches both.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String NO_CHANGE = "NO_CHANGE";
    public static final String PHONE_CHANGE = "PHONE_CHANGE";
    public static final String CANCEL_RED = "CANCEL_RED";
    public static final String CANCEL_BANNER = "CANCEL_BANNER";
    public static final String CLICK_BANNER = "CLICK_BANNER";
    public static final String FORCE_UPDATE = "FORCE_UPDATE";

    //region《DID_QUICK业务常量》
    public static final String DID_QUICK_SUCCESS              = "SUCCESS";
    public static final String DID_QUICK_CONNECTED              = "CONNECTED";//已经绑定直通车
    public static final String DID_QUICK_CONNECTING             = "CONNECTING";//正在连接直通车
    public static final String DID_QUICK_CLOSE_REJECTED         = "CLOSE_REJECTED";//关闭直通车被拒绝
    public static final String DID_QUICK_CONNECT_REJECTED       = "CONNECT_REJECTED";//连接直通车被拒绝
    public static final String DID_QUICK_VERIFY_FAILED          = "VERIFY_FAILED";//二次验证连接失败
    public static final String DID_QUICK_DUPLICATE_FAILED       = "DUPLICATE_FAILED";//重复连接
    public static final String DID_QUICK_VERIFY_REJECTED        = "VERIFY_REJECTED";//二次验证被拒绝

    public static final String HASH_VERIFY_SUCCESS              = "HASH_VERIFY_SUCCESS";//API返回的hashedPhoneNumber与本地输入手机号计算出来的hashedLoginPhoneNumber一致，新设备允许登录
    public static final String HASH_VERIFY_BOUND_FAIL           = "HASH_VERIFY_BOUND_FAIL";// 未绑定直通车,因为未绑定直通车无需比较
    public static final String HASH_VERIFY_TIMEOUT_FAIL         = "HASH_VERIFY_TIMEOUT_FAIL";//超时没有操作，倒计时结束
    public static final String HASH_VERIFY_TOO_MANY_FAIL        = "HASH_VERIFY_TOO_MANY_FAIL";
    public static final String HASH_VERIFY_TERMINATION          = "HASH_VERIFY_TERMINATION";
    //endregion

    public static int ERR_RATE;
    /**
     * ERR_COUNT and the ERR_RATE field above both start at zero (ERR_RATE through the int default)
     * and are non-final, so any code can reassign them.
     */
    public static int ERR_COUNT = 0;

    /**
     * EXCHANGE_NAME and USE_EXCHANGE_ID are not final and can be changed at run time;
     * USE_EXCHANGE_ID is the text "1", not an int.
     */
    public static String EXCHANGE_NAME = "HPX";

    public static String USE_EXCHANGE_ID = "1";

    /**
     * This is a key name, not an id value.
     */
    public static final String EXCHANGE_ID = "exchangeId";


    /**
     * Chooses one of two fixed id strings through ServerEnvUtils.isReleaseEnv(). The check runs on
     * every call and nothing is cached, so a change of environment shows up on the next call.
     */
    public static String getBananaExchangeId(){
        if (ServerEnvUtils.isReleaseEnv()){
            return "ee502c0258b91186c3df3ad766020f52"; // release
        } else {
            return "70e917f0b08bda02eb2743f4c22d5ac9";
        }
    }

    public static final String TICKERS_LIST = "tickers_list";

    public static final String SYMBOL = "symbol";
    public static final String TRADE_TYPE = "trade_type";


    /**
     * 获取用户的类型
     */
    public static final int TYPE_BHB = 3;
    /**
     * The TYPE_* codes run 1 to 3, with no zero value.
     */
    public static final int TYPE_REDPACKET = 2;
    public static final int TYPE_WALLET = 1;


    public static final int GUIDE_TYPE_BADGE_WALL = 0;
    public static final int GUIDE_TYPE_CHAT_WALL = 1;
    public static final int GUIDE_TYPE_CHAT_SEND = 2;

    public static final int INSTALL_TYPE_NORMAL = 0;//正常升级或者正常启动进入app
    public static final int INSTALL_TYPE_NEW = 1;//重装打开app
    public static final int INSTALL_TYPE_UPDATE = 2;//更新打开app

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //用户登录Code
    public static final int LOGIN_NEVER_UPLOAD = 200200;//从没登陆过的用户
    /**
     * LOGIN_NORMAL is 200, while the other login states are six-digit 2002xx codes, so a check for
     * 200 matches none of them.
     */
    public static final int LOGIN_NORMAL = 200;//已经登陆
    public static final int LOGIN_INVLIDE_TOKEN = 200201;//登陆过期，但是之前有过登录记录
    public static final int LOGIN_NEVER_LOGIN = 200202;//从没登陆过的用户
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public final static String ACTION_GROUP_ID = "action_group_id";
    public final static String ACTION_EXIT_GROUP = "action_exit_group";

    /**
     * At -1, OTHER lies outside every non-negative code in this class.
     */
    public static final int OTHER = -1;

    public static final String CODED_CONTENT = "codedContent";

    /**
     * final only fixes the reference. The ArrayList contents can still be added to or cleared by
     * any caller, and ArrayList does no synchronization. The same holds for vertifyChats below.
     */
    @Deprecated
    public static final List<String> internalHost = new ArrayList<>();
    public static final List<Long> vertifyChats = new ArrayList<>();

    public static final String HTTPS_T_ME = "https://t.me";
    public static HashMap<String, String> GooglebaiduLanguageMap = new HashMap<>();

    public static final String PREFERENCE_LAST_APP_BUILD = "preference_last_app_build";

    public static String JOIN_GROUP_URL = "0.plus";
    public static boolean isFirstSyncPin = false;
    /**
     * Set once, when the class is initialized, to milliseconds since boot including deep sleep.
     * Differences against later elapsedRealtime() readings measure intervals that wall-clock
     * changes do not affect.
     */
    public static long lastClickHomeTabTime = SystemClock.elapsedRealtime();
    /**
     * The defaults 20 and 10 are non-final, so they can be replaced at run time.
     */
    public static int maxPinnedDialogsCount = 20;
    public static int pinRefreshTime = 10;


    // 广告展示控制

    public static final String SHOW_BANNER = "show_banner";
    public static final String CLOSE_BANNER = "close_banner";

    public static boolean userNeedVpn = false;

    /**
     * Both wallet parameter objects and thirdUrlConfig stay null until some code assigns them, so
     * readers must check for null.
     */
    public static BtokWalletInletParam btokWalletInletParam;
    public static BtokWalletDomainParam btokWalletDomainParam;
    /**
     * Script that, through a jQuery ajaxSuccess hook, gathers each trans_result.data entry's dst
     * line from responses whose URL contains 'v2transapi'. It passes the joined text to
     * window.java_obj.translate and then clicks #translate-button.
     */
    public static String translateJs = "var out='';" + "$(document).ajaxSuccess(function(a,b,c){" + "if(c.url.includes('v2transapi')){" + "b.responseJSON.trans_result.data.forEach(element=>{out+=element.dst+'\\n'});" + "window.java_obj.translate(out)}});" + "$('#translate-button').click()";
    public static ThirdUrlConfigParam thirdUrlConfig;
    /**
     * A boxed Boolean. If null is assigned, reading it in a boolean context throws
     * NullPointerException during unboxing.
     */
    public static Boolean onlyDidUser=true;


    //region 广告消息界面导航增加参数
    public static final String NEED_LOAD_MORE = "need_load_more";
    /**
     * A non-final list, so both the reference and its contents can be replaced or changed by any
     * caller.
     */
    public static List<Long> didLoadeChatids = new ArrayList<>();
    //endregion

    public static int MESSAGE_COBTEXT_REPORT=25;

    public static final String  BIYONG_DEVICE_ID = "biyong_device_id";

    //红包广告
    public static HashMap<String, String> bannerRedPacketGroupLog = new HashMap<>();
    //阿里云反馈SDK
    public static final String ALIYUN_FEEDBACK_KEY = "YOUR_ALIYUN_FEEDBACK_KEY";
    public static final String ALIYUN_FEEDBACK_SECRET = "YOUR_ALIYUN_FEEDBACK_SECRET";



}
