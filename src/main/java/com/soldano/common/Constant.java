/*
 * Collects the string keys used for shared preferences and config messages, the statistics event
 * names, activity request codes and dialog priorities, and builds the query URLs of several H5
 * pages. Each URL builder first creates a RequestManager and reports a statistics node number. It
 * then joins a base address from OutilString with values read at call time from the static
 * LoginInfomayi fields and the GameInfo singleton, so those must be filled before the URL carries
 * real data. getGuidelineUrl alone reads the game id from the bundled config asset instead of from
 * GameInfo. The type parameter of the agreement and policy URLs is cut out of a file-name
 * constant.
 */
package com.soldano.common;

import android.content.Context;

import com.peltetra.core.RequestManager;
import com.peltetra.means.OutilInfo;
import com.peltetra.means.OutilString;
import com.peltetra.msdk.api.GameTimeStatisticUtil;
import com.peltetra.msdk.api.LoginInfomayi;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 常量类
 */
public class Constant {

    /**
     * sp中保存的用户类型标签
     */
    public static final String SP_LOGIN_TYPE = "loginType";

    /**
     * sp中保存首次判断用户是否为平台用户
     */
    public static final String SP_IS_FIRST_RY_USER = "isFristRyUser";

    /**
     * sp中保存的用户账号信息
     */
    public static final String SP_ACCOUNT = "account";

    /**
     * sp中保存的H5登录用户token
     */
    public static final String SP_TOKEN = "token";

    /**
     * sp中保存的H5登录用户uid
     */
    public static final String SP_UID = "uid";

    /**
     * sp中保存的MAC地址
     */
    public static final String SP_MAC_ADDRESS = "mac_address";

    /**
     * sp中保存的Android id
     */
    public static final String SP_ANDROID_ID = "android_id";

    /**
     * SP文件中保存Agree_hint_permission的key
     */
    public static final String SP_AGREE_HINT_PERMISSION = "agree_hint_permission";

    /**
     * SP文件中保存上次登录的账号的key
     */
    public static final String SP_LAST_USER = "last_user";

    /**
     * SP文件中保存上次登录的类型的key
     */
    public static final String SP_LAST_LOGIN_TYPE = "last_login_type";

    /**
     * SP文件中保存是否进入过游戏的key
     */
    public static final String SP_FIRST_OPEN = "first_open";

    /**
     * SP文件中保存首次进入游戏时间的key
     */
    public static final String SP_FIRST_OPEN_TIME = "first_open_time";

    /**
     * SP文件中保存替换是(弹出H5弹窗类型)的动态弹窗
     */
    public static final String SP_H5_POP_DIALOG_FIRST = "h5_pop_dialog_first";
    /**
     * As with the other SP_ keys, the string itself is the lookup key, so changing the value
     * leaves data stored under the old string unreachable, while renaming the field does not.
     */
    public static final String SP_POPUP_FREQUENCY_TIME_TEMP = "popup_frequency_time_temp";
    public static final String SP_VIP_FLOAT_ENTITY = "vip_float_entity";

    /**
     * SP文件中保存是否是测试环境
     */
    public static final String SP_FLAVOR_DEBUG = "flavor_debug";

    // ==================================START RSDK MESSAGE ===========================================
    /**
     * 消息中心URL
     */
    public static final String RM_URLS = "urls";

    /**
     * 客户端读取到的临时地址
     */
    public static final String RM_URLP = "urlp";

    public static final String RM_AUDIT_MODE = "audit_mode";
    /**
     * 充值渠道（方便CP配置充值信息）
     */
    public static final String PAY_TYPE = "peyType";
    public static final String PAY_CURRENCY = "currency";


    /**
     *注册类型
     */
    public static final String REGISTER_TYPE = "registerType";
    /**
     * Reports statistics node 15 on every call, before the string is built, so building the URL
     * triggers that report even if the page is never opened. None of the appended values is
     * URL-encoded. isFirstPage and osid are fixed at 1.
     */
    public static String getMessageCenterUrl(Context mContext) {
        RequestManager requestManager = new RequestManager(mContext);
        requestManager.statisticsNode(15);
        // uid and token are whatever the static login fields hold at this moment, and the device
        // id comes from a fresh OutilInfo on each call.
        return OutilString.MESSAGE_CENTER_H5 +
                "?uid=" + LoginInfomayi.zhognshangUid +
                "&token=" + LoginInfomayi.zhognshangToken +
                "&gid=" + GameInfo.getInstance().getGameId() +
                "&pkid=" + GameInfo.getInstance().getPkId() +
                "&pid=" + GameInfo.getInstance().getPlatform() +
                "&cid=" + GameInfo.getInstance().getChannel() +
                "&pcid=" + GameInfo.getInstance().getPcId() +
                "&appid=" + GameInfo.getInstance().getAppId() +
                "&sdkver=" + GameInfo.getInstance().getVersion() +
                "&server=" + GameInfo.getInstance().getServer() +
                "&roleid=" + GameInfo.getInstance().getRoleId() +
                "&did=" + new OutilInfo().getZsandroidid(mContext) +
                "&isFirstPage=1" +
                "&messageApi=" + OutilString.MESSAGE_API+
                "&osid=1";
    }

    /**
     *用户中心H5界面
     */
    public static String getUserCenterUrl(Context context) {
        // Reports the same node 15 as the message-center URL.
        RequestManager requestManager = new RequestManager(context);
        requestManager.statisticsNode(15);
        // Only roleName passes through URLEncoder, whose one-argument form uses the platform
        // default charset, so a role name with spaces or non-ASCII characters stays one parameter;
        // every other value is appended raw. agreement_type comes from getAgreementType, and
        // tourist_pay_type comes from the static field on GameTimeStatisticUtil.
        return OutilString.USER_CENTER_H5 +
                "?uid=" + LoginInfomayi.zhognshangUid +
                "&token=" + LoginInfomayi.zhognshangToken +
                "&server=" + GameInfo.getInstance().getServer()+
                "&pkid=" +
                GameInfo.getInstance().getPkId() +
                "&gid=" +
                GameInfo.getInstance().getGameId() +
                "&roleid=" +
                GameInfo.getInstance().getRoleId() +
                "&roleName=" +
                URLEncoder.encode(GameInfo.getInstance().getRoleName()) +
                "&roleLevel=" +
                GameInfo.getInstance().getRoleLevel() +
                "&pid=" +
                GameInfo.getInstance().getPlatform() +
                "&appid=" +
                GameInfo.getInstance().getAppId() +
                "&cid=" +
                GameInfo.getInstance().getChannel() +
                "&pcid=" +
                GameInfo.getInstance().getPcId() +
                "&sdkver=" + GameInfo.getInstance().getVersion()+
                "&did=" + new OutilInfo().getZsandroidid(context) +
                "&messageApi=" + OutilString.MESSAGE_API +
                "&tourist_pay_type=" + GameTimeStatisticUtil.antiAddictionPayType +
                "&agreement_type=" + getAgreementType()+
                "&osid=1";
    }

    /**
     * Returns the part of USER_AGREEMENT between its last underscore and its last dot; for a name
     * like agreement_v2.html that is v2. With no underscore the cut starts at index 0. With no
     * dot, or with the last dot before the last underscore, substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String getAgreementType() {
        return OutilString.USER_AGREEMENT.substring(OutilString.USER_AGREEMENT.lastIndexOf('_')+1, OutilString.USER_AGREEMENT.lastIndexOf('.'));
    }
    /**
     * 用户协议
     */
    public static String getUserAgreementUrl(Context context) {
        // Reports node 6, then builds the agreement query with osid fixed at 1 and aid taken from
        // GameInfo.getAdId.
        RequestManager requestManager = new RequestManager(context);
        requestManager.statisticsNode(6);
        // The type value repeats the getAgreementType expression inline, so both give the same
        // result and must change together.
        return OutilString.USER_AGREEMENT_API +
                "?gid=" +
                GameInfo.getInstance().getGameId() +
                "&pkid=" +
                GameInfo.getInstance().getPkId() +
                "&pcid=" +
                GameInfo.getInstance().getPcId() +
                "&cid=" +
                GameInfo.getInstance().getChannel() +
                "&aid=" +
                GameInfo.getInstance().getAdId() +
                "&osid=" +
                "1" +
                "&type=" + OutilString.USER_AGREEMENT.substring(OutilString.USER_AGREEMENT.lastIndexOf('_')+1, OutilString.USER_AGREEMENT.lastIndexOf('.'));
    }

    /**
     * 游戏隐私政策
     */
    public static String getPrivacyPolicyUrl(Context context) {
        // Reports node 7. The query matches the agreement one, but type is cut from PRIVACY_POLICY
        // between its last underscore and last dot, with the same exceptions when those characters
        // are missing or out of order.
        RequestManager requestManager = new RequestManager(context);
        requestManager.statisticsNode(7);
        return OutilString.PRIVACY_POLICY_API +
                "?gid=" +
                GameInfo.getInstance().getGameId() +
                "&pkid=" +
                GameInfo.getInstance().getPkId()+
                "&pcid=" +
                GameInfo.getInstance().getPcId() +
                "&cid=" +
                GameInfo.getInstance().getChannel() +
                "&aid=" +
                GameInfo.getInstance().getAdId() +
                "&osid=" +
                "1" +
                "&type="+OutilString.PRIVACY_POLICY.substring(OutilString.PRIVACY_POLICY.lastIndexOf('_')+1, OutilString.PRIVACY_POLICY.lastIndexOf('.'));
    }


    /**
     * 游戏青少年保护指引
     */
    public static String getGuidelineUrl(Context context) {
        // Reports node 1 and sends only gid, osid and type. gid comes from getGameId, which parses
        // the config asset on every call and yields an empty gid if the asset cannot be read. type
        // is cut from PRIVACY_POLICY exactly as in getPrivacyPolicyUrl.
        RequestManager requestManager = new RequestManager(context);
        requestManager.statisticsNode(1);
        return OutilString.AGREEMENT_GUIDELINE +
                "?gid=" +
                getGameId(context) +
                "&osid=" +
                "1" +
                "&type="+OutilString.PRIVACY_POLICY.substring(OutilString.PRIVACY_POLICY.lastIndexOf('_')+1, OutilString.PRIVACY_POLICY.lastIndexOf('.'));
    }

    /**
     * Scans the config asset as XML for the first start tag named CONFIG_NODE_GAMEID and returns
     * its trimmed text. try-with-resources closes the stream on the early return as well as on
     * errors.
     */
    private static String getGameId(Context context) {
        try (InputStream is = context.getAssets().open(InfoConfigHelper.CONFIG_FILE_NAME)) {
            // 获得解析器
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            // A null encoding lets the parser detect the encoding from the document itself.
            pullParser.setInput(is,null);
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        // Only the first matching tag counts, because the method returns there.
                        // getName is non-null for START_TAG events, so equals is called on it
                        // directly.
                        if(pullParser.getName().equals(InfoConfigHelper.CONFIG_NODE_GAMEID)){
                            // nextText throws if the element has child elements, and the catch
                            // below turns that into an empty result.
                            return pullParser.nextText().trim();
                        }
                        break;
                }
                eventType = pullParser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();

        }
        // Reached when the asset is missing, unreadable or malformed, or has no game id tag;
        // callers get an empty string, not null.
        return "";
    }

    /**
     * 统计节点
     */
    public static final String STATISTICS_OPEN = "open";//激活游戏
    /**
     * These event names double as keys into the STATISTICS_MAP of DebugUtils; getStatisticsInfo
     * reports eleven of them, but not this one or STATISTICS_SDK_ERROR.
     */
    public static final String STATISTICS_NODE = "node";
    public static final String STATISTICS_LOGIN = "login";//登录游戏
    public static final String STATISTICS_LEVEL = "level";//升级
    public static final String STATISTICS_ROLE = "role";//创建角色
    public static final String STATISTICS_ENTRY = "entry";//进服
    public static final String STATISTICS_ONLINE = "online";//在线

    public static final String STATISTICS_PAY_FINISH = "payfinish";//支付

    /**
     * 统计节点
     */
    public static final String STATISTICS_ENTRY_BEFORE = "entry_before";//进服前
    public static final String STATISTICS_GAME_VIEW = "game_view";//游戏进入
    public static final String STATISTICS_LOGIN_VIEW = "login_view";//登录弹窗
    public static final String STATISTICS_LOGIN_MONITOR = "login_monitor";//登录过程

    public static final String STATISTICS_SDK_ERROR = "sdk_error";//SDK报错


    public static final String RM_TEST = "test";//测试环境
    public static final String RM_DEBUG = "debug";//测试环境
    public static final String RM_OPEN_DELAY = "open_delay";
    public static final String RM_TT_APPID = "tt_appId";
    public static final String RM_WX_APP_ID = "wx_app_id";
    public static final String RM_QQ_APP_ID = "qq_app_id";
    public static final String RM_UNION_KEY = "unionkey";
    public static final String RM_PRIVACY_MODE = "privacy_mode";
    public static final String RM_APP_NAME = "appName";
    public static final String RM_APP_ID = "appId";
    public static final String RM_CHANNEL = "channel";
    public static final String RM_PERMISSION = "permission";
    public static final String RM_IS_EXIT = "isexit";
    public static final String RM_IS_SPLASH = "issplash";
    public static final String RM_IS_FULLSCREEN = "isFullscreen";
    public static final String RM_IS_START_TT = "isStartTT";
    public static final String RM_IS_LAND_PRO = "islandpro";
    public static final String RM_IS_THIRD_LOGIN = "isThirdLogin";
    public static final String RM_APP_INFO = "appinfo";
    public static final String RM_IS_REPORT= "isReport";
    public static final String RM_CONVERSION_TIME= "conversion_time";
    /**
     * Same string as REGISTER_TYPE, so a lookup by either constant reaches the same entry.
     */
    public static final String RM_REGISTER_TYPE= "registerType";
    public static final String RM_FOCUS_SHOW_MESSAGE_CENTER= "focus_show_message_center";
    public static final String RM_AGE_TIPS = "age_tips";
    public static final String RM_HOTFIX_VERSION = "hotfix_version";

    /**
     * 显示权限指引
     */
    public static final String RM_SHOW_PERMISSION_GUIDELINE = "show_permission_guideline";

    public static final String RM_SERVER_DEBUG = "serverdebug";//外网正式外网测试
    public static final String RM_GAME_TEST = "gameTest";//测试环境
    public static final String RM_PHONE_AUTH_PACKAGE = "phone_auth_package";
    public static final String RM_SKIP_PHONE_PERMISSION = "skip_phone_permission";
    public static final String ORDER_ID = "gameOrder";//透传orderId
    public static final String GOOD_DESC = "goodDesc";
    public static final String GOOD_NUM= "goodNum";
    public static final String GOOD_PRICE= "goodPrice";
    public static final String GOOD_NAME= "goodName";
    public static final String IS_REGISTER_SUCCESS= "isRegisterSuccess";
    public static final String GOOD_ID= "goodID";
    /**
     * Not final: the default text asks the user to open the payment page and copy again, and any
     * code can replace it at run time.
     */
    public static String payUrl = "请打开支付页面后重新复制";
    public static final String REGISTER_QQ = "qq";
    public static final String REGISTER_WX = "weixin";
    public static final String REGISTER_MOBILE = "mobile";

    public static final String RM_REMOVE_PERMISSIONS = "remove_permissions";

    //=============================================================end RSDKMessage=========================================================================================================================================
    public static final String CP_GAME_ACTIVITY_META_KEY = "ry.game.activity";

    //=======================================ActivityResult=======================================
    public static final int AR_REQUEST_CHOOSE_PHOTO = 1001;  // 选择照片
    public static final int AR_REQUEST_TAKE_PHOTO = 1002;  // 拍照
    public static final int PERMISSION_REQUEST_CAMERA = 1003; // 打开相机权限
    public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1004;  // 打开相册权限
    /**
     * Each request code in this block must stay distinct so results can be told
     * apart, and 1025 sits between 1004 and 1027 without clashing. All values fit in the lower 16
     * bits, which support-library activities require of request codes.
     */
    public static final int PERMISSION_REQUEST_READ_PHONE_STATE = 1025;  //打开 phone_state 权限
    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1027;
    /**
     * When adding a code, check it against these three as well as the 1001 to 1027 block, since
     * these are not in sequence with it.
     */
    public static final int AR_REQUEST_SCREEN_SHOT = 667; // 截屏
    public static final int AR_REQUEST_SHARE = 8988; // 分享
    public static final int AR_REQUEST_ONE_CLICK_LOGIN = 7076; // 一键登录

    //================================优先级===================================
    public static final int DIALOG_PRIORITY_LOGIN = 90; //登录优先级
    /**
     * The three values rise from login at 90 through popup at 95 to normal at 100, so a new dialog
     * type must be placed in that order by its number.
     */
    public static final int DIALOG_PRIORITY_POPUP = 95; //弹窗优先级
    public static final int DIALOG_PRIORITY_NORMAL = 100; //游戏优先级

}
