/*
 * Adapts the game's generic platform interface to the ZSwanCore SDK. Init, login, payment, role
 * reporting, logout, account switching and activity lifecycle events are each handed to ZSwanCore
 * by posting a task to a main-looper Handler. Results come back later through the single
 * TgPlatFormListener field, which turns SDK status codes into calls on the InitCallback,
 * LoginCallback, PayResultListener and LogoutCallback saved by earlier calls. The uid and token
 * captured at login or account switch are kept in fields and sent with every payment. Calls must
 * come in the order init, setLoginCallback, then login: login does nothing until the SDK reports a
 * successful init, and login results go to whatever LoginCallback was set.
 */
package com.lanneza.third.fx.soldano;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hzwx.fx.sdk.core.entity.FxAuthInfo;
import com.hzwx.fx.sdk.core.entity.FxInitConfig;
import com.hzwx.fx.sdk.core.entity.FxPayResult;
import com.hzwx.fx.sdk.core.entity.FxResult;
import com.hzwx.fx.sdk.core.entity.PlatformPayParams;
import com.hzwx.fx.sdk.core.entity.Report;
import com.hzwx.fx.sdk.core.entity.RoleMessage;
import com.hzwx.fx.sdk.core.listener.InitCallback;
import com.hzwx.fx.sdk.core.listener.LoginCallback;
import com.hzwx.fx.sdk.core.listener.LogoutCallback;
import com.hzwx.fx.sdk.core.listener.PayResultListener;
import com.hzwx.fx.sdk.core.plugin.AbstractPlatformInterface;
import com.hzwx.fx.sdk.core.utils.AppUtil;
import com.peltetra.means.OutilString;
import com.peltetra.msdk.ZSwanCore;
import com.peltetra.msdk.api.listener.TgPlatFormListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class SoldanoPlugins extends AbstractPlatformInterface {
    private static final String TAG = "sy-third-soldano";
    /**
     * Last activity passed to init, login or initUserInfo; it is used by callbacks that re-run
     * login, by metadata lookups and by logout.
     */
    private Activity mActivity;
    private LoginCallback accountCallBackListener;
    private PayResultListener payResultListener;
    private InitCallback initCallback;
    private LogoutCallback logoutCallback;
    /**
     * Set to true only by a successful SDK init callback; until then login posts nothing.
     */
    private boolean isInit = false;
    /**
     * uid and token come from the SDK's login or account-switch bundle; initUserInfo can replace
     * token, and pay sends both.
     */
    private String uid;
    private String token;
    /**
     * Joins uid and token into the account string that is passed as FxAuthInfo extended data.
     */
    private String separator = "__soldano__";
    private String game_name;

    /**
     * The one listener handed to ZSwanCore.init; every SDK result arrives here and is routed to
     * the callback stored by the matching call.
     */
    private TgPlatFormListener ryInitCallBackListener = new TgPlatFormListener() {
        @Override
        public void InitCallback(int status, Bundle extras) {
            Log.w(TAG, "InitCallback: " + status);
            // On failure nothing reaches initCallback and isInit stays false, so later login calls
            // post nothing.
            if (status == OutilString.PLATFORM_SUCCESS) {
                //初始化成功
                isInit = true;
                initCallback.initFinish();
            } else {
                Log.e(TAG, "InitCallback: init fail");
                //初始化失败
            }
        }

        @Override
        public void LoginCallback(int status, Bundle extras) {
            Log.i(TAG, "LoginCallback: ");
            if (status == OutilString.PLATFORM_SUCCESS) {
                uid = extras.getString("uid");
                token = extras.getString("token");
                // The account string is uid, the separator and token joined together, e.g. "u1"
                // and "t9" give "u1__soldano__t9". A missing uid or token shows up as the text
                // "null".
                String accountInfo = uid + separator + token;
                accountCallback(accountInfo);
            } else {
                // A failed login reports FAILURE with no auth info to the LoginCallback.
                accountCallBackListener.loginResult(FxResult.FAILURE, null, "切换账号", false);
            }

        }

        @Override
        public void payCallback(int status, Bundle extras) {
            //支付回调
            Log.w(TAG, "payCallback: " + extras.toString());
            // Reports to the listener saved by the most recent pay call, since each pay replaces
            // it.
            if (status == OutilString.PLATFORM_SUCCESS) {
                //支付成功
                payResultListener.finish(FxPayResult.SUCCESS, "支付成功");
            } else {
                Log.d("XWSDK", "SDK buy fail");
                payResultListener.finish(FxPayResult.FAILURE, "支付失败");
            }
        }

        @Override
        public void ChangeAccountCallback(int status, Bundle extras) {
            Log.w(TAG, "ChangeAccountCallback: " + status);
            // Success replaces uid and token in the same way as login and reports the new account
            // as a fresh login result; failure falls back to a normal login, which posts only when
            // isInit is true.
            if (status == OutilString.PLATFORM_SUCCESS) {
                //重新获取切换的新UID
                uid = extras.getString("uid");
                token = extras.getString("token");
                String accountInfo = uid + separator + token;
                accountCallback(accountInfo);
            } else {
                //切换账号失败
                login(mActivity);
            }
        }

        @Override
        public void ExitCallback(int status, Bundle extras) {
            //退出游戏回调
            Log.w(TAG, "ExitCallback: ");
            // Only a successful exit ends the whole process; any other status leaves the game
            // running.
            if (status == OutilString.PLATFORM_SUCCESS) {
                System.exit(0);
            }

        }

        @Override
        public void LoginOutCallback(int status, Bundle extras) {
            //注销游戏回调
            Log.i(TAG, "LoginOutCallback: " + status);
            // After a successful logout the game's LogoutCallback runs first and the login screen
            // then reopens; with no LogoutCallback set, neither happens.
            if (status == OutilString.PLATFORM_SUCCESS) {
                //账号注销
                if (logoutCallback != null) {
                    logoutCallback.logout();
                    login(mActivity);
                }
            }
        }
    };


    /**
     * Wraps the account string and uid in an FxAuthInfo, adds values looked up by key from the
     * activity's metadata, and reports success. YW_APPKEY fills both the ext info and the app key.
     * mActivity must already be set, which both init and login do.
     */
    private void accountCallback(String extendedData) {
        FxAuthInfo fxAuthInfo = new FxAuthInfo(extendedData, uid, null);
        fxAuthInfo.setExtInfo(AppUtil.getMetaData(mActivity,"YW_APPKEY",""));
        fxAuthInfo.setChannel(AppUtil.getMetaData(mActivity,"J_CHANNEL_ID",""));
        fxAuthInfo.setGameId(AppUtil.getMetaData(mActivity,"XX_GAME_ID",""));
        fxAuthInfo.setGameSecret(AppUtil.getMetaData(mActivity,"XX_GAME_SECRET",""));
        fxAuthInfo.setAppKey(AppUtil.getMetaData(mActivity,"YW_APPKEY",""));
        accountCallBackListener.loginResult(FxResult.SUCCESS, fxAuthInfo, "登录成功", false);
    }

    /**
     * Nothing is prepared at application start; SDK setup waits for init.
     */
    @Override
    public void initApplication(Application application) {
        Log.w(TAG, "initApplication: ");
    }

    /**
     * Stores the callback and activity, then queues ZSwanCore.init on the main thread and returns
     * at once; the outcome arrives later in InitCallback, which is what sets isInit.
     */
    @Override
    public void init(final Activity activity, FxInitConfig fxInitConfig, InitCallback initCallback) {
        Log.w(TAG, "init: ");
        this.initCallback = initCallback;
        this.mActivity = activity;
        //SDK初始化
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().init(activity, "", ryInitCallBackListener);
            }
        });
        Log.w(TAG, "init:3");
    }

    /**
     * Must be set before a login or account-switch result arrives, because the listener calls it
     * without a null check.
     */
    @Override
    public void setLoginCallback(LoginCallback loginCallback) {
        Log.w(TAG, "setLoginCallback: ");
        this.accountCallBackListener = loginCallback;
    }

    /**
     * Records the activity even when nothing is posted; without a successful init the call is
     * dropped with no callback.
     */
    @Override
    public void login(final Activity activity) {
        Log.w(TAG, "login: ");
        this.mActivity = activity;
        if (isInit) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ZSwanCore.getInstance().login(activity);
                }
            });
        }
    }

    /*
     初始化游戏用户信息
     activity:当前的Activity
     extendedData:登录扩展信息
     userId:用户的ID
     userName:用户名
     */
    @Override
    public void initUserInfo(Activity activity, String extendedData, String userId, String userName) {
        // Replaces the login token with extendedData, which later pay calls send; userId and
        // userName are not used.
        Log.w(TAG, "initUserInfo: ");
        this.token = extendedData;
        this.mActivity = activity;
    }

    /**
     * Maps the platform order onto the SDK's key names and queues the payment on the main thread;
     * the outcome comes back through payCallback to the listener stored here.
     */
    @Override
    public void pay(final Activity activity, PlatformPayParams payParams, PayResultListener payResultListener) {
        Log.w(TAG, "pay: " + AppUtil.toJson(payParams));
        // Null input returns without touching the listener, so no pay result is ever reported for
        // that call.
        if (activity == null || payParams == null) {
            Log.d(TAG, "pay>>>>activity or payMap is null");
            return;
        }
        this.payResultListener = payResultListener;
        final HashMap<String, Object> payInfo = new HashMap<>();
        payInfo.put("gameOrder", payParams.getCpTradeNo());
        payInfo.put("server", payParams.getServerId());
        // The total fee is divided by 100 and then cut to a whole number: 1999 gives 19.99 and
        // sends "19", and 600 sends "6". A fee of 1 gives 0.01, which is not above 0.01, so "0.01"
        // is sent, and the same holds for 0.
        double d = payParams.getTotalFee().intValue() / 100.0;
        payInfo.put("money", d > 0.01 ? String.valueOf((int) d) : "0.01");
        payInfo.put("goodsId", payParams.getProductId());
        payInfo.put("goodName", payParams.getProduct());
        // A null body becomes an empty string; the other fields are passed as returned, nulls
        // included.
        payInfo.put("gooddescribe", payParams.getBody() == null ? "" : String.valueOf(payParams.getBody()));
        payInfo.put("goodsNum", payParams.getProductNumber());
        payInfo.put("roleLevel", payParams.getAppRoleLevel());
        payInfo.put("rolename", payParams.getAppRoleName());
        payInfo.put("roleid", payParams.getAppRoleId());
        payInfo.put("serverName", payParams.getServerName());
        // pext and vipLevel are always sent as fixed values.
        payInfo.put("pext", "");
        payInfo.put("vipLevel", "0");
        // uid and token are whatever the last login, account switch or initUserInfo left; before
        // any of these they are null.
        payInfo.put("uid", uid);
        payInfo.put("token", token);
        // the session token is kept out of the log
        HashMap<String, Object> logInfo = new HashMap<>(payInfo);
        logInfo.remove("token");
        Log.w(TAG, "pay 2:" + logInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().pay(activity, payInfo);
            }
        });
    }

    /**
     * 游戏数据上报，会被调用多次
     *
     * @param report      上报类型
     * @param roleMessage 上报数据
     */

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.w(TAG, "reportedData: " + report + ": " + AppUtil.toJson(roleMessage));
        // Reports are dropped until init, login or initUserInfo has recorded an activity, and when
        // roleMessage is null.
        if (mActivity == null || roleMessage == null) {
            return;
        }
        // One map is built for each report and shared by the posted tasks; it is not changed after
        // the switch.
        final HashMap<String, Object> dataInfo = new HashMap<>();
        dataInfo.put("serverId", roleMessage.getServerId());
        dataInfo.put("serverName", roleMessage.getServerName());
        dataInfo.put("roleid", TextUtils.isEmpty(roleMessage.getRoleId()) ? "" : roleMessage.getRoleId());
        dataInfo.put("rolename", TextUtils.isEmpty(roleMessage.getRoleName()) ? "" : roleMessage.getRoleName());
        dataInfo.put("roleLevel", String.valueOf(roleMessage.getLevel()));
        dataInfo.put("roleCTime", "");
        // The role level time is the date 24 hours before now, formatted as year-month-day in the
        // China locale, so a report sent at 10:00 carries the previous day's date.
        dataInfo.put("roleLevelMTime", new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA).format(System.currentTimeMillis() - 24 * 60 * 60 * 1000));
        dataInfo.put("vip", String.valueOf(roleMessage.getVipLevel()));

        // Each report type maps to one SDK event name; report types not listed here send nothing.
        switch (report) {
            case SELECT_SERVER_PAGE:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", dataInfo);
                    }
                });
                break;
            case CREATE_ROLE_PAGE:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZSwanCore.getInstance().sendInfoAboutGame("loginServer", dataInfo);
                    }
                });
                break;
            case CREATE_ROLE:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", dataInfo);
                    }
                });
                break;
            case ENTER_GAME:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", dataInfo);
                    }
                });
                // GAME_NAME is read from metadata on each enter-game report. For the value "xyhj"
                // a loginServer event is also sent, and it runs after enterGameView because both
                // tasks are queued in order on the same looper.
                game_name = AppUtil.getMetaData(mActivity,"GAME_NAME","");
                //发送玩家登录进角色数据
                if("xyhj".equals(game_name)){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ZSwanCore.getInstance().sendInfoAboutGame("loginServer", dataInfo);
                        }
                    });
                }
                break;
            case UPGRADE_LEVEL:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", dataInfo);
                    }
                });
                break;
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitApp(final Activity activity) {
        // Asks the SDK to exit; the process ends only when ExitCallback later reports success.
        Log.w(TAG, "exitApp: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().exitGame(activity);
            }
        });
    }

    @Override
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        // The parent class gets the callback too, and a copy is kept here for LoginOutCallback.
        super.setLogoutCallback(logoutCallback);
        Log.w(TAG, "setLogoutCallback: ");
        this.logoutCallback = logoutCallback;
    }

    /**
     * isDirectLogout is not used; logout always goes through the SDK with the stored activity, and
     * its result arrives in LoginOutCallback.
     */
    @Override
    public void logout(boolean isDirectLogout) {
        Log.w(TAG, "logout: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().zhuxiao(mActivity);
            }
        });
    }

    @Override
    public void switchingAccount(final Activity activity) {
        // The SDK's answer arrives in ChangeAccountCallback, which either reports the new account
        // or falls back to login.
        super.switchingAccount(activity);
        Log.w(TAG, "switchingAccount: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().changeAccount(activity);
            }
        });
    }

    /**
     * From here on, each lifecycle event is passed to the SDK's matching method as a task queued
     * on the main looper, so even a call made on the main thread runs after the current message.
     * onCreate, onSaveInstanceState and onBackPressed only log.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        Log.w(TAG, "onCreate: ");
    }

    @Override
    public void onStart(Activity activity) {
        Log.w(TAG, "onStart: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onStart();
            }
        });
    }

    @Override
    public void onResume(Activity activity) {
        Log.w(TAG, "onResume: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onResume();
            }
        });
    }

    @Override
    public void onPause(Activity activity) {
        Log.w(TAG, "onPause: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onPause();
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        Log.w(TAG, "onStop: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onStop();
            }
        });
    }

    @Override
    public void onRestart(Activity activity) {
        Log.w(TAG, "onRestart: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onRestart();
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.w(TAG, "onDestroy: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onDestroy();
            }
        });
    }

    /**
     * The intent, result codes, permissions, configuration and focus flag are final parameters so
     * the posted tasks can pass them on after the method returns.
     */
    @Override
    public void onNewIntent(Activity activity, final Intent intent) {
        super.onNewIntent(activity, intent);
        Log.w(TAG, "onNewIntent: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onNewIntent(intent);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.w(TAG, "onActivityResult: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        Log.w(TAG, "onRequestPermissionsResult: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        super.onSaveInstanceState(activity, bundle);
        Log.w(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onConfigurationChanged(Activity activity, final Configuration configuration) {
        super.onConfigurationChanged(activity, configuration);
        Log.w(TAG, "onConfigurationChanged: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onConfigurationChanged(configuration);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(Activity activity, final boolean hasFocus) {
        super.onWindowFocusChanged(activity, hasFocus);
        Log.w(TAG, "onWindowFocusChanged: ");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
            }
        });
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        Log.w(TAG, "onBackPressed: ");
    }

}
