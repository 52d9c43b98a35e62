/*
 * Sends one form-encoded POST per call on its own new thread and reports the outcome to a Handler
 * as exactly one Message. That message carries what=1 with the body, or what=-1 with a short
 * failure text. RequestManager.send supplies a main-looper Handler, so results reach callbacks on
 * the UI thread.
 */
package com.peltetra.core;

import android.os.Handler;
import android.os.Message;

import com.peltetra.means.OutilTool;
import com.peltetra.msdk.http.RequestParams;
import com.peltetra.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppClientmayi {
    /**
     * In milliseconds and used for both connect and read, so a slow call can wait up to 10 s to
     * connect plus 10 s to read before failing.
     */
    private static final int TIMEOUT = 10000;

    /**
     * 后台线程以表单 POST 参数；成功（HTTP 200）时 what=1、obj=返回内容，其余情况 what=-1
     */
    public static void postAbsoluterUrl(final String url, final RequestParams params, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as the failure message, so every path that does not reach HTTP 200
                // reports -1; obtaining it from handler also sets the message's target.
                Message msg = handler.obtainMessage(-1);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    // A null params sends an empty body; otherwise the body is params.toString()
                    // in UTF-8.
                    os.write((params == null ? "" : params.toString()).getBytes("UTF-8"));
                    os.close();
                    int code = conn.getResponseCode();
                    // Only exactly 200 counts; e.g. a 204 goes to the else branch and is reported
                    // as HTTP 204.
                    if (code == 200) {
                        msg.what = 1;
                        msg.obj = new String(OutilTool.readAll(conn.getInputStream()), "UTF-8");
                    } else {
                        LogUtil.e("AppClientmayi", url + " HTTP " + code);
                        msg.obj = "HTTP " + code;
                    }
                } catch (Exception e) {
                    LogUtil.e("AppClientmayi", url + " 请求失败", e);
                    // Timeouts and I/O errors land here too, so the handler cannot tell a timeout
                    // from other failures.
                    msg.obj = String.valueOf(e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Sent outside the try, so each call sends exactly one message whatever happened.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
