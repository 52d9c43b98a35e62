/*
 * Holds a second set of shared, reassignable endpoint strings: domain-check URLs for the same
 * eight service hosts as OutilString, every one ending in .json, plus VIP, poster and upload
 * endpoints. Each check URL is concatenated from the HOST_* field above it once, at class
 * initialization, so reassigning a host later does not change its check URL.
 */
package com.peltetra.means;

public class OutilString2 {
    public static String BASE_DOMAIN = "sdkhost.example";

    //============check host==============
    public static String HOST_MANAGE = "manage.cn.sy.sdkhost.example";
    public static String CHECK_HOST_MANAGE_HIJACK = "https://" + HOST_MANAGE + "/app/data/api/ApiCheckDomain.json";

    public static String HOST_USER = "user.cn.sy.sdkhost.example";
    public static String CHECK_HOST_USER_HIJACK = "https://" + HOST_USER + "/app/main/api2/ApiCheckDomain.json";

    public static String HOST_API = "api.basedata.sy.sdkhost.example";
    public static String CHECK_HOST_API_HIJACK = "https://" + HOST_API + "/ApiCheckDomain.json";

    public static String HOST_MESSAGE = "message.cn.sy.sdkhost.example";
    public static String CHECK_HOST_MESSAGE_HIJACK = "https://" + HOST_MESSAGE + "/app/message/api/ApiCheckDomain.json";

    public static String HOST_PAY = "pay.cn.sy.sdkhost.example";
    public static String CHECK_HOST_PAY_HIJACK = "https://" + HOST_PAY + "/app/main/api/ApiCheckDomain.json";

    public static String HOST_WEIXIN = "weixin.sdkhost.example";
    public static String CHECK_HOST_WEIXIN_HIJACK = "https://" + HOST_WEIXIN + "/data/api/ApiCheckDomain.json";

    public static String HOST_UNION_USER = "user.cn.union.sdkhost.example";
    public static String CHECK_HOST_UNION_USER_HIJACK = "https://" + HOST_UNION_USER + "/app/main/api/ApiCheckDomain.json";

    public static String HOST_UNION_PAY = "pay.cn.union.sdkhost.example";
    public static String CHECK_HOST_UNION_PAY_HIJACK = "https://" + HOST_UNION_PAY + "/app/main/api/ApiCheckDomain.json";

    /**
     * GET_VIP_SDK_INFO, the two single-poster fields and UPLOAD_FORUM_IMG use the
     * sdkmirror.example domain rather than BASE_DOMAIN, while GET_NEW_SDK_PICTURE_MULTI_POSTER
     * stays on the sdkhost.example manage host.
     */
    public static String GET_VIP_SDK_INFO = "https://manage.cn.sy.sdkmirror.example/app/data/api/ApiGetVipSdkInfo.php";
    public static String GET_SDK_PICTURE_POSTER = "https://manage.cn.sy.sdkmirror.example/app/data/swindownapi/ApiGetSdkPictturePoster.php";
    public static String GET_NEW_SDK_PICTURE_POSTER = "https://manage.cn.sy.sdkmirror.example/app/data/swindownapi/ApiNewGetSdkPictturePoster.php";
    public static String GET_NEW_SDK_PICTURE_MULTI_POSTER = "https://manage.cn.sy.sdkhost.example/app/data/swindownapi/ApiNewGetSdkPictturePosterAll2.php";

    // 论坛图片上传接口
    public static String UPLOAD_FORUM_IMG = "https://manage.cn.sy.sdkmirror.example/app/data/swindownapi/ApiUploadForumImg.php";
}
