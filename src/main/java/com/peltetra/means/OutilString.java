/*
 * Holds the addresses and keys that the rest of the program reads as shared static fields:
 * endpoint URLs grouped by service host, their development-host counterparts under the test
 * headings, string codes for third-party login kinds and result keys, and int codes for results
 * and requests. Most URL fields are public and non-final, so any code can repoint them at run
 * time, while the final String fields are compile-time constants copied into the classes that read
 * them. Derived fields such as the domain-check URLs and MESSAGE_API are computed once during
 * class initialization, in textual order, and do not follow later changes to the fields they were
 * built from. Its one method, isEmpty, tests a string for content.
 */
package com.peltetra.means;

public class OutilString {
    public static final String TEST = "test11";
    /**
     * API2_BASE_URL and API2_BASE_URL_TEST are static final String literals, so javac copies their
     * text into every class that reads them, and a new value reaches those classes only after they
     * are recompiled. Both end in '/', so a relative path such as ApiX.php can be appended
     * directly.
     */
    public static final String API2_BASE_URL_TEST = "https://user.cn.sy.sdkhost.example/app/";
    public static final String API2_BASE_URL = "https://user.cn.sy.sdkhost.example/app/";
    /**
     * The bare domain, with no scheme or path; every URL in this class sits under a subdomain of
     * it except the three phone-authentication contract links near the end.
     */
    public static String BASE_DOMAIN = "sdkhost.example";

    //============check host==============
    public static String HOST_MANAGE = "manage.cn.sy.sdkhost.example";
    /**
     * Each CHECK_HOST_*_HIJACK value is concatenated from the HOST_* field just above it when the
     * class initializes. Since HOST_* is not final, assigning a new host later leaves the check
     * URL pointing at the old one. The host fields must stay above their check URLs, because a
     * static initializer cannot read a field declared below it by simple name.
     */
    public static String CHECK_HOST_MANAGE_HIJACK = "https://" + HOST_MANAGE + "/app/data/api/ApiCheckDomain.php";

    public static String HOST_USER = "user.cn.sy.sdkhost.example";
    public static String CHECK_HOST_USER_HIJACK = "https://" + HOST_USER + "/app/main/api2/ApiCheckDomain.php";

    public static String HOST_API = "api.basedata.sy.sdkhost.example";
    public static String CHECK_HOST_API_HIJACK = "https://" + HOST_API + "/ApiCheckDomain.php";

    public static String HOST_MESSAGE = "message.cn.sy.sdkhost.example";
    public static String CHECK_HOST_MESSAGE_HIJACK = "https://" + HOST_MESSAGE + "/app/message/api/ApiCheckDomain.php";

    public static String HOST_PAY = "pay.cn.sy.sdkhost.example";
    public static String CHECK_HOST_PAY_HIJACK = "https://" + HOST_PAY + "/app/main/api/ApiCheckDomain.php";

    public static String HOST_WEIXIN = "weixin.sdkhost.example";
    public static String CHECK_HOST_WEIXIN_HIJACK = "https://" + HOST_WEIXIN + "/data/api/ApiCheckDomain.php";

    public static String HOST_UNION_USER = "user.cn.union.sdkhost.example";
    /**
     * Unlike the other seven check URLs in this class, which end in .php, this one ends in .json,
     * as every check URL in OutilString2 does.
     */
    public static String CHECK_HOST_UNION_USER_HIJACK = "https://" + HOST_UNION_USER + "/app/main/api/ApiCheckDomain.json";

    public static String HOST_UNION_PAY = "pay.cn.union.sdkhost.example";
    public static String CHECK_HOST_UNION_PAY_HIJACK = "https://" + HOST_UNION_PAY + "/app/main/api/ApiCheckDomain.php";


    public static String BIND_ACCOUNT_WITH_DEVICE = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiSetDeviceUid.php";

    public static String GET_ACCOUNT_BY_DEVICE = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiGetDeviceUid.php";

    @Deprecated
    public static String H5_MINI_GAME = "https://h5sdk.sdkhost.example/data/api/ApiGetAndroidH5Url.php";
    public static String SPLASH_MINI_GAME = "https://h5sdk.sdkhost.example/data/api/ApiGetMarketUrl.php";

    public static String SHOULD_PAY_REPORT = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiGetOrderPostBack.php";

    public static String COMPLAIN_WEB_VIEW_URL = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/complaints_list.html";

    public static String CONFIG_FILE = "RZSmultil";
    public static String IP = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiGetip.php";
    /**
     * Unlike the fields around it, LoginTemp is final, so it cannot be reassigned at run time and
     * its text is compiled into each class that reads it; its development twin LoginTempTest is an
     * ordinary field.
     */
    public static final String LoginTemp = "https://user.cn.sy.sdkhost.example/app/main/api/ApiRegisterTemp.php";
    public static String CheckLogin = "https://user.cn.sy.sdkhost.example/app/main/api/ApiCheckLogin.php";
    public static String CheckToken = "https://user.cn.sy.sdkhost.example/app/main/api/ApiCheckToken.php";
    public static String PAY_TYPE_SWITCH = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiMobilePGMind3.php";
    public static String PAY_TYPE_SWITCH_TEST = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiMobilePGMindtest.php";
    public static String ApiSetShare = "https://manage.cn.sy.sdkhost.example/app/data/swindownapi/ApiSetShare.php";
    public static String ApiGetPage = "https://page.sdkhost.example/api/ApiGetPage.php";
    public static String ApiGetRegisterAgreementUrltest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiRegisterUserAgreement.php";
    public static String ApiGetRegisterAgreementUrl = "https://user.cn.sy.sdkhost.example/app/main/api/ApiRegisterUserAgreement.php";
    public static String Collect = "https://api.basedata.sy.sdkhost.example/collect.php";

    public static String ZS_XIEYI = "https://ww.static.cdn.sdkhost.example/user_agreement/index.html";
    @Deprecated   // 真实在线时长
    public static String REAL_ONLINE = "https://user.cn.sy.sdkhost.example/app/main/api/ApiPlaytimeLimit.php";
    public static String REAL_ONLINE_TEST = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiPlaytimeLimit.php";

    public static String CheckUserLoginPhone = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiCheckUserLoginPhone.php"; //账号登录推荐手机登录查询接口
    public static String IgnoreUserLoginDays = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiIgnoreUserLoginDays.php";  //推荐手机登录设置不再提醒接口
    public static String FLOAT_WINDOW_Ctl = "https://user.cn.sy.sdkhost.example/app/main/api/ApiFloatWindowCtl.php";  //悬浮窗开关

    //=================正式===========
    public static String REGIST = "https://user.cn.sy.sdkhost.example/app/main/api/ApiRegister.php";
    public static String LOGIN = "https://user.cn.sy.sdkhost.example/app/main/api/ApiLogin.php";
    public static String PAYURL = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiMobilePay.php";
    public static String LOGOUT = "https://user.cn.sy.sdkhost.example/app/main/api/ApiLoginOut.php";
    public static String LOGINAUTO = "https://user.cn.sy.sdkhost.example/app/main/api/ApiQuickRegister.php";
    public static String RegistTemp = "https://user.cn.sy.sdkhost.example/app/main/api/ApiUnionToSyAccount.php";
    /**
     * TONGJI holds only a scheme and host, with no path and no trailing '/', so any path joined to
     * it needs its own leading '/'. TONGJIUNION holds the same text.
     */
    public static String TONGJI = "https://api.basedata.sy.sdkhost.example";
    public static String CHECK_BAN_OFF = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiCheckUserLoginStatus.php";
    public static String CHECK_COMPLAIN_REPLY = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiGetComPlainCount.php";
    public static String FINDTEMPACCOUNT = "https://user.cn.sy.sdkhost.example/app/main/api/ApiLoginTemp.php";
    public static String FloatKefu = "https://user.cn.sy.sdkhost.example/app/main/api/ApiGetContact.php";
    @Deprecated // 实名认证认证api
    public static String REAL_COMPLETE = "https://user.cn.sy.sdkhost.example/app/main/api/ApiCheckAdult.php";

    public static String GetGameMessageNum = "https://manage.cn.sy.sdkhost.example/app/data/swindownapi/ApiGetGameMessageNum.php";

    public static String PAY_SINGLE_CHECK = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiPayTypeControl.php";
    public static String LIST_GIFT = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiGetGiftsList.php";
    public static String CODE_GIFT = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiGetGiftsCode.php";
    public static String GET_MESSAGE_LIST = "https://manage.cn.sy.sdkhost.example/app/data/swindownapi/ApiGetGameMessageList.php";

    //================测试====================
    public static String REGISTtest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiRegister.php";
    public static String LOGINtest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiLogin.php";
    public static String PAYURLtest = "https://devpay.cn.sy.sdkhost.example/app/main/api/ApiMobilePay.php";
    public static String LOGOUTtest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiLoginOut.php";
    public static String LOGINAUTOtest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiQuickRegister.php";
    public static String TONGJItest = "https://devapi.basedata.sy.sdkhost.example";
    public static String LoginTempTest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiRegisterTemp.php";
    public static String FINDTEMPACCOUNTtest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiLoginTemp.php";
    public static String FloatKefuTest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiGetContact.php";
    public static String REAL_COMPLETE_TEST = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiCheckAdult.php";
    public static String HOLI_DAY_TEST = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiGetActivity.php";
    public static String PAY_SINGLE_CHECK_TEST = "https://devpay.cn.sy.sdkhost.example/app/main/api/ApiPayTypeControl.php";

    //联运使用
    public static String LOGINUNION = "https://user.cn.union.sdkhost.example/app/main/api/ApiLoginUnion.php";
    public static String PAYURLUNION = "https://pay.cn.union.sdkhost.example/app/main/api/ApiMobilePayUnion.php";
    public static String TONGJIUNION = "https://api.basedata.sy.sdkhost.example";
    public static String UNIONINIT = "https://user.cn.union.sdkhost.example/app/main/api/ApiCheckInitialize2.php";
    public static String SWITCHSDK = "https://user.cn.union.sdkhost.example/app/main/api/ApiSwitchSdk.php";

    public static String LOGINUNIONtest = "https://devuser.cn.union.sdkhost.example/app/main/api/ApiLoginUnion.php";
    public static String PAYURLUNIONtest = "https://devpay.cn.union.sdkhost.example/app/main/api/ApiMobilePayUnion.php";
    public static String TONGJIUNIONTEST = "https://api.basedata.sy.sdkhost.example";
    public static String UNIONINITTEST = "https://devuser.cn.union.sdkhost.example/app/main/api/ApiCheckInitialize.php";


    /**
     * The production and development send-message URLs differ only in the message versus
     * devmessage host; their path uses the myapi segment, whereas ZS_ApiUpdatePhone and
     * ZS_ApiUpdatePwd below use api.
     */
    public static String ZS_ApiSendMessage = "https://message.cn.sy.sdkhost.example/app/message/myapi/ApiSendMessage.php";
    public static String ZS_ApiSendMessageTest = "https://devmessage.cn.sy.sdkhost.example/app/message/myapi/ApiSendMessage.php";
    /**
     * The end index is the last '/', just before ApiSendMessage.php, and the start is one past the
     * index OutilTool.lastIndexOf returns for '/' with argument 2. This field must stay below
     * ZS_ApiSendMessage because static fields initialize in textual order, and it is computed
     * once, so assigning ZS_ApiSendMessage later leaves it unchanged. Any exception thrown by
     * substring here happens during class initialization and leaves the whole class unusable.
     */
    public static String MESSAGE_API = ZS_ApiSendMessage.substring((OutilTool.lastIndexOf(ZS_ApiSendMessage, '/', 2) + 1), ZS_ApiSendMessage.lastIndexOf("/"));// 倒数第二段路径，即 myapi

    /**
     * Returns true only when content is non-null, not "" and not the four-letter text "null":
     * isEmpty(null), isEmpty("") and isEmpty("null") give false, isEmpty("abc") gives true. The
     * null test comes first and && short-circuits, so the equals calls never receive null; nothing
     * trims, so "  " gives true.
     */
    public static boolean isEmpty(String content) {
        return (content != null) && !"".equals(content) && !"null".equals(content);
    }

    public static String ZS_ApiUpdatePhone = "https://message.cn.sy.sdkhost.example/app/message/api/ApiUpdatePhone.php";
    public static String ZS_ApiUpdatePhoneTest = "https://devmessage.cn.sy.sdkhost.example/app/message/api/ApiUpdatePhone.php";


    public static String ZS_ApiUpdatePwd = "https://message.cn.sy.sdkhost.example/app/message/api/ApiUpdatePwd.php";
    public static String ZS_ApiUpdatePwdTest = "https://devmessage.cn.sy.sdkhost.example/app/message/api/ApiUpdatePwd.php";

    public static String GETONEUSERINFOTEST = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiGetUserinfoSDK.php";
    public static String GETONEUSERINFO = "https://user.cn.sy.sdkhost.example/app/main/api/ApiGetUserinfoSDK.php";

    public static String GET_MARQUEE_ANNOUNCEMENT = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiGetGamesNoticeByGid.php";

    public static String RED_PACKET_BENEFITS_LIST = "https://weixin.sdkhost.example/data/api/ApiGetActivity.php";
    public static String JOIN_BENEFIT = "https://weixin.sdkhost.example/data/api/ApiJoinActivity.php";
    public static String GET_REWARD = "https://weixin.sdkhost.example/data/api/ApiGetReward.php";
    public static String CASH_OUT_CONFIG = "https://weixin.sdkhost.example/data/api/ApiGetWithDrawalConfig.php";
    public static String CASH_OUT = "https://weixin.sdkhost.example/data/api/ApiGetWithDrawal.php";
    public static String GET_ALIPAY_ACCOUNT = "https://weixin.sdkhost.example/data/api/ApiGetAliUserDataByUid.php";
    public static String BIND_ALIPAY_ACCOUNT = "https://weixin.sdkhost.example/data/api/ApiSetAliUserData.php";
    public static String RED_PACKET_BENEFIT_WEB = "https://weixin.sdkhost.example/data/api/acitviy.php";
    public static String GET_USER_AGE = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiGetUserAge.php";
    public static String TempToFormalTest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiTempToFormal.php";

    public static String TempToFormal = "https://user.cn.sy.sdkhost.example/app/main/api/ApiTempToFormal.php";
    public static String DeleteBandPhoneTest = "https://devmessage.cn.sy.sdkhost.example/app/message/api/ApiClearPhone.php";
    public static String DeleteBandPhone = "https://message.cn.sy.sdkhost.example/app/message/api/ApiClearPhone.php";

    public static String UpdatePWSTest = "https://devuser.cn.sy.sdkhost.example/app/main/api/ApiUpdateUserinfoSDK.php";
    public static String UpdatePWS = "https://user.cn.sy.sdkhost.example/app/main/api/ApiUpdateUserinfoSDK.php";

    // 联运获取会员状态
    public static String ApiGetQQvipPagetest = "https://devpay.cn.union.sdkhost.example/app/main/api/ApiGetQQvipPage.php";
    public static String ApiGetQQvipPage = "https://pay.cn.union.sdkhost.example/app/main/api/ApiGetQQvipPage.php";
    public static String MobilePayUnionYSDK = "https://pay.cn.union.sdkhost.example/app/main/api/ApiMobilePayUnionYSDK.php";
    //===============conversionTemp=========
    public static String ConversionTemp = "https://api.basedata.sy.sdkhost.example/androidTmpLog.php";
    //====动态链接参数====
    public static String GetAppUrl = "?pkid=";

    // 活跃打点接口
    public static String TRACK_LOG_URL = "https://api.basedata.sy.sdkhost.example/androidLogInput.php";

    // 上传可疑设备信息
    public static String UPLOAD_DEVICE_INFO = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiSetSuspectedSimulator.php";

    // 获取阿里一键登录接口
    public static String GET_ALI_PHONE_LOGIN_AUTH_KEY = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiGetAliOnceLoginToken.php";

    // 阿里一键登录接口
    public static String PHONE_AUTH_LOGIN = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiOnceLogin.php";

    /**
     * The third-party login kinds are String codes, so they must be compared with equals rather
     * than ==, and as compile-time constants they are copied into the classes that use them.
     * THIRD_LOGIN_NONE is "0", and THIRD_LOGIN_RY, "1001", lies outside the 0 to 3 run of the
     * others.
     */
    public static final String THIRD_LOGIN_WX = "1";
    public static final String THIRD_LOGIN_QQ = "2";
    public static final String THIRD_LOGIN_RY = "1001";
    public static final String THIRD_LOGIN_NONE = "0";
    public static final String THIRD_LOGIN_QQ_WX = "3";

    public static String CHECK_VIP_UPLOAD = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiCheckJfVipUploadStatus.php";

    /**
     * 手动会员联系接口
     */
    public static String GET_MANUAL_VIP = "https://manage.cn.sy.sdkhost.example/app/data/api/ApiGetManualVipContactImg.php";

    /**
     * H5SDK站点
     */
    public static String MARKET_GAME_URL = "https://h5sdk.sdkhost.example/data/api/ApiGetMarketGameUrl.php";
    /**
     * A dotted key string rather than an address; nothing in this class builds a URL from it.
     */
    public static String CP_GAME_ACTIVITY_META_KEY = "ry.game.activity";

    /**
     * 人工客服服务 H5 站点
     */
    public static String MANUAL_SERVICE_H5 = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/new_swindown/customerCenterAlone/customerCenterAlone.html";

    public static String WEBVIEW_WECHAT_ACCOUNT_URL = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/games_wechat_number.html";
    public static String WEBVIEW_GAME_GROUP_URL = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/games_group.html";

    public static String ACCOUNT_REGISTER = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiAccountRegister.php";
    public static String ACCOUNT_REGISTER_PHONE = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiPhoneRegister.php";
    public static String FIND_PWD = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiFindPwd.php";
    public static String LOGIN_ACCOUNT = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiLogin.php";
    public static String SUPER_LOGIN_ACCOUNT = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiSuperLogin.php";
    public static String LOGIN_THIRD_ACCOUNT = "https://user.cn.sy.sdkhost.example/app/main/api/ApiLoginThirdparty.php";
    public static String CHECK_PAY_STATUES = "https://pay.cn.sy.sdkhost.example/app/main/api/ApiGetOrderStatus.php";

    /**
     * These five are key names, not URLs; as final literals they are inlined, so a changed key
     * text reaches a class that reads or writes the entry only once that class is recompiled, and
     * both sides must then agree.
     */
    public static final String PLATFORM_INIT_ISEXIT = "isexit";
    public static final String PLATFORM_USER_UID = "uid";
    public static final String PLATFORM_USER_REALNAME = "realname";
    public static final String PLATFORM_ERROR_MESSAGE = "errorMessage";
    public static final String PLATFORM_USER_TOKEN = "token";

    /**
     * PLATFORM_SUCCESS and PLATFORM_FAIL share the numbers 1 and 2 with PLATFORM_SINGLE_LOGIN and
     * PLATFORM_SINGLE_CHANGE. An int on its own does not tell which pair it belongs to.
     */
    public static final int PLATFORM_SUCCESS = 1;
    public static final int PLATFORM_FAIL = 2;
    public static final int PLATFORM_SINGLE_LOGIN = 1;
    public static final int PLATFORM_SINGLE_CHANGE = 2;

    /**
     * PRIVACY_POLICY and USER_AGREEMENT are fixed .html pages, while PRIVACY_POLICY_API,
     * USER_AGREEMENT_API and AGREEMENT_GUIDELINE are .php endpoints on the same user host.
     */
    public static String PRIVACY_POLICY = "https://user.cn.sy.sdkhost.example/app/main/api/reivacy_agreement_my.html";
    public static String USER_AGREEMENT = "https://user.cn.sy.sdkhost.example/app/main/api/user_agreement_my.html";
    public static String PRIVACY_POLICY_API = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiGetReivarcyUrl.php";
    public static String USER_AGREEMENT_API = "https://user.cn.sy.sdkhost.example/app/main/api/ApiGetAgreement.php";
    public static String AGREEMENT_GUIDELINE = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiGetReivarcyData.php";
    //===========测试地址=======
    public static String LOGIN_ACCOUNT_TEST = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiLogin.php";
    public static String SUPER_LOGIN_ACCOUNT_TEST = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiSuperLogin.php";
    public static String ACCOUNT_REGISTER_PHONE_TEST = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiPhoneRegister.php";
    public static String ACCOUNT_REGISTER_TEST = "https://user.cn.sy.sdkhost.example/app/main/api2/ApiAccountRegister.php";


    /**
     * These five H5 pages live under /app/static/html/swindown/ on the manage host; the first four
     * sit in new_swindown, each in a folder named after its own .html file, while WebViewUrl is
     * index.html directly under swindown.
     */
    public static String REAL_NAME_CERTIFICATION_H5 = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/new_swindown/realNameBind/realNameBind.html";
    public static String REAL_NAME_CERTIFICATION_FULL_SCREEN_H5 = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/new_swindown/addictionPrevention/addictionPrevention.html";
    public static String USER_CENTER_H5 = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/new_swindown/personalCenter/personalCenter.html";
    public static String MESSAGE_CENTER_H5 = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/new_swindown/messageCenter/messageCenter.html";
    public static String WebViewUrl = "https://manage.cn.sy.sdkhost.example/app/static/html/swindown/index.html";

    // 联通手机号认证协议
    public static String PHONE_AUTH_LIANTONG_CONTRACT = "https://ms.zzx9.cn/html/oauth/protocol2.html";
    // 移动手机号认证协议
    public static String PHONE_AUTH_YIDONG_CONTRACT = "https://wap.cmpassport.com/resources/html/contract.html";
    // 电信手机号认证协议
    public static String PHONE_AUTH_DIANXIN_CONTRACT = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true";
    /**
     * 0x401, 0x402 and 0x403 are 1025, 1026 and 1027; the values differ so a handler given the
     * code back can tell which of the three requests it answers, and any new request code should
     * avoid them.
     */
    public final static int REQUEST_READ_PHONE_STATE = 0x401;
    public final static int READ_EXTERNAL_STORAGE = 0x402;
    public final static int WRITE_EXTERNAL_STORAGE = 0x403;

    /**
     * singleDenglu and singleChange repeat the values of PLATFORM_SINGLE_LOGIN and
     * PLATFORM_SINGLE_CHANGE, 1 and 2.
     */
    public static final int singleDenglu = 1;
    public static final int singleChange = 2;
}
