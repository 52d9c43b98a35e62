/*
 * Sends game, channel and purchase data to remote endpoints by filling RequestParams and posting
 * them through AppClientmayi. The upload methods, purchaseOrder and sendPlatformLog each build
 * their own parameters, then share the private sendRequest. sendRequest may show a blocking wait
 * dialog and returns each result to the caller's RequestCallBack on the main thread. One singleton
 * holds the single dialog that all calls share.
 */
package com.peltetra.msdk.api.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldano.common.DebugUtils;
import com.soldano.common.GameInfo;
import com.peltetra.core.AppClientmayi;
import com.peltetra.core.RequestCallBack;
import com.peltetra.means.OutilTool;
import com.peltetra.msdk.BaseZHwanCore;
import com.peltetra.msdk.api.LoginInfomayi;
import com.peltetra.msdk.http.RequestParams;
import com.calleVik.view.com.RyWaitProgressDialog;

import java.util.HashMap;

public class VivoRequestManager {

	/**
	 * Created eagerly when the class loads, so every caller works with the same waitDialog field.
	 */
	private static final VivoRequestManager instance = new VivoRequestManager();

	// 上传广告渠道数据
	private static final String uploadAdChannelInfoUrl = "http://ad.market.sdk.example/app/data/api/ApiGetVivoAid.php";
	private static final String uploadAdChannelInfoV2Url = "http://ad.market.sdk.example/app/data/api/ApiGetVivoAidV2.php";
	// 联运购买
	private static final String purchaseOrderUrl = "http://pay.union.sdk.example/app/main/api/ApiMobilePayUnionVivo.php";
	// 平台日志上传接口
	public static String SEND_PLATFORM_LOG_URL = "https://api.basedata.sdk.example/androidAdopenplatformLogInput.php";


	/**
	 * Reused across calls and replaced only when its owner activity is not the Context passed to
	 * sendRequest.
	 */
	private RyWaitProgressDialog waitDialog;

	public static VivoRequestManager getInstance() {
		return instance;
	}

	/**
	 * 上传广告渠道数据
	 */
	public void uploadAdChannelInfo(Context context, String channelInfo, RequestCallBack callBack) {
		// The caller's channel string is sent with the game id and pkid from GameInfo, and no wait
		// dialog is shown.
		RequestParams params = new RequestParams();
		params.put("channelInfo", channelInfo);
		params.put("gid", GameInfo.getInstance().getGameId());
		params.put("pkid", GameInfo.getInstance().getPkId());
		sendRequest(context, uploadAdChannelInfoUrl, params, callBack, false);
	}

	/**
	 * 上传广告渠道数据
	 */
	public void uploadAdChannelInfoV2Url(Context context, String channelInfo, RequestCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("channelInfo", channelInfo);
		params.put("gid", GameInfo.getInstance().getGameId());
		params.put("pkid", GameInfo.getInstance().getPkId());
		// The parameters match uploadAdChannelInfo; only the target URL differs.
		sendRequest(context, uploadAdChannelInfoV2Url, params, callBack, false);
	}


	/**
	 * 联运购买
	 */
	public void purchaseOrder(Context context, HashMap<String, String> goodInfo, RequestParams params, RequestCallBack callBack, boolean showWaitdialog) {
		// The params object passed in is changed in place and returned, so the caller's own
		// reference also holds the order fields.
		params = setParams(goodInfo, params);
		BaseZHwanCore.sendLog("联运预下单：" + params);
		sendRequest(context, purchaseOrderUrl, params, callBack, showWaitdialog);
	}

	/**
	 * Copies a fixed set of keys from goodInfo into params, renaming some on the way: rolename
	 * goes to role, goodName to goodsName and pext to ext. A key absent from goodInfo yields null
	 * from HashMap.get, which is passed on to put.
	 */
	public RequestParams setParams(HashMap<String, String> goodInfo, RequestParams params) {
		params.put("gameOrder", goodInfo.get("gameOrder"));
		params.put("game", goodInfo.get("game"));
		params.put("server", goodInfo.get("server"));
		params.put("money", goodInfo.get("money"));
		params.put("account", goodInfo.get("account"));
		params.put("uid", goodInfo.get("uid"));
		params.put("payName", goodInfo.get("payName"));
		params.put("pid", goodInfo.get("pid"));
		params.put("areaid", goodInfo.get("areaid"));
		params.put("token", goodInfo.get("token"));
		// role_id 与 roleid 传同一个值
		params.put("role_id", goodInfo.get("roleid"));
		params.put("roleid", goodInfo.get("roleid"));
		params.put("role", goodInfo.get("rolename"));
		params.put("roleLevel", goodInfo.get("roleLevel"));
		params.put("goodsName", goodInfo.get("goodName"));
		params.put("goodsId", goodInfo.get("goodsId"));
		params.put("goodsNum", goodInfo.get("goodsNum"));
		params.put("cid", goodInfo.get("cid"));
		params.put("aid", goodInfo.get("aid"));
		params.put("vipLevel", goodInfo.get("vipLevel"));
		params.put("pdata", goodInfo.get("pdata"));
		params.put("atype", goodInfo.get("atype"));
		params.put("goods", goodInfo.get("goods"));
		params.put("payType", goodInfo.get("payType"));
		params.put("pkid", goodInfo.get("pkid"));
		params.put("appid", goodInfo.get("appid"));
		params.put("pcid", goodInfo.get("pcid"));
		params.put("userIP", goodInfo.get("userIP"));
		params.put("lid", goodInfo.get("lid"));
		params.put("mac", goodInfo.get("mac"));
		params.put("ext", goodInfo.get("pext"));
		return params;
	}


	/**
	 * 记录数据到基地
	 */
	public void sendPlatformLog(Context context, String funcName, HashMap funcParams) {
		try {
			BaseZHwanCore.sendLog("sendPlatformLog", "尝试上传PlatformLog");
			String pdata = OutilTool.mapToJson(funcParams);

			// When compareVersion reports the running version is lower than the threshold, the
			// method logs and returns without sending anything.
			if (DebugUtils.compareVersion(GameInfo.getInstance().getVersion(), "3.2.2.9") < 0) {
				BaseZHwanCore.sendLog("sendPlatformLog", "V3.2.2.9以下版本，不支持上传 " + funcName + " -- " + pdata);
				return;
			}
			// A null flag counts as disabled, and the null check also avoids an unboxing
			// NullPointerException.
			Boolean info = GameInfo.getInstance().getSendPlatformLog();
			BaseZHwanCore.sendLog("sendPlatformLog", "SendPlatformLog = " + info);
			if (info != null && info) {
				// Stores the common info in the static ZsPlatform.pdata field, which is then read
				// back for the pdata parameter below.
				ZsPlatform.pdata = OutilTool.addCommonInfo(context, GameInfo.getInstance().getWifiIp(),
						GameInfo.getInstance().getVersion());
				RequestParams params = new RequestParams();
				HashMap<String, Object> gdataMap = new HashMap<>();
				// parseInt throws if the platform string is not a plain integer. The catch below
				// logs that error and no request is sent.
				gdataMap.put("pid", Integer.parseInt(GameInfo.getInstance().getPlatform()));
				gdataMap.put("uid", LoginInfomayi.zhognshangUid);
				gdataMap.put("cid", GameInfo.getInstance().getChannel());
				gdataMap.put("aid", GameInfo.getInstance().getAdId());
				gdataMap.put("game", GameInfo.getInstance().getGameId());
				gdataMap.put("areaId", GameInfo.getInstance().getArea());
				gdataMap.put("server", GameInfo.getInstance().getServer());
				gdataMap.put("adtype", GameInfo.getInstance().getAdType());
				params.put("gdata", OutilTool.mapToJson(gdataMap));
				params.put("pdata", ZsPlatform.pdata);
				params.put("pcid", GameInfo.getInstance().getPcId());
				// funcName is used as the parameter key and the JSON of funcParams as its value.
				params.put(funcName, pdata);
				sendRequest(context, SEND_PLATFORM_LOG_URL, params, new RequestCallBack() {
					@Override
					public void onRequestSuccess(String message) {
						BaseZHwanCore.sendLog("sendPlatformLog success", funcName + " -- " + message);
					}

					@Override
					public void onRequestError(String error) {
						BaseZHwanCore.sendLog("sendPlatformLog error", funcName + " -- " + error);
					}

					@Override
					public void onRequestTimeout(String message) {
						BaseZHwanCore.sendLog("sendPlatformLog timeout", funcName + " -- " + message);
					}
				}, false);
			}
		} catch (Exception | NoSuchMethodError e) {
			BaseZHwanCore.sendLog("sendPlatformLog LocalError", e.getMessage());
		}

	}


	private void sendRequest(final Context context, final String url, final RequestParams params, final RequestCallBack callback, Boolean isShowDialog) {
		// The dialog appears only when the caller asks for it and a Context is given. A null
		// Context still sends the request, just without a dialog.
		if (isShowDialog && context != null) {
			// The owner activity is compared by reference, so a call from a different Activity
			// builds a new dialog.
			if (waitDialog == null || waitDialog.getOwnerActivity() != context) {
				waitDialog = new RyWaitProgressDialog(context);
				waitDialog.setCancelable(false);
			}
			if (waitDialog != null && !waitDialog.isShowing()) {
				waitDialog.show();
			}
		}
		// The Handler is bound to the main looper, so dismissing the dialog and every callback run
		// on the UI thread.
		AppClientmayi.postAbsoluterUrl(url, params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The dialog is dismissed for any reply, before the result code is examined.
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				// A result of 1 carries the response text in obj and -1 means a network failure.
				// No other value reaches the callback.
				switch (msg.what) {
					case 1:
						String pdata = msg.obj.toString();
						// The log line is built inside try, so an exception while formatting it
						// cannot stop onRequestSuccess from running.
						try {
							BaseZHwanCore.sendLog("返回结果response: > " + url + "?" + params.toString() + "\n    " + pdata + " <结束");
						} catch (Exception e) {
							e.printStackTrace();
						}
						callback.onRequestSuccess(pdata);
						break;
					case -1:
						callback.onRequestError("网络异常，请稍候再试");
						break;
				}
			}
		});
	}

}
