package com.peltetra.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.peltetra.msdk.api.listener.TgPlatFormListener;

import java.util.HashMap;

// TODO(H4)
public class ZSwanCore extends BaseZHwanCore {
    private static final ZSwanCore instance = new ZSwanCore();
    private TgPlatFormListener tgPlatFormListener;

    public static ZSwanCore getInstance() {
        return instance;
    }

    public TgPlatFormListener getTgPlatFormListener() {
        return tgPlatFormListener;
    }

    public void init(Activity activity, String extra, TgPlatFormListener listener) { }
    public void login(Activity activity) { }
    public void pay(Activity activity, HashMap<String, Object> payInfo) { }
    public void sendInfoAboutGame(String type, HashMap<String, Object> data) { }
    public void exitGame(Activity activity) { }
    public void changeAccount(Activity activity) { }
    public void zhuxiao(Context context) { }
    public boolean hasCertified() { return false; }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onRestart() { }
    public void onDestroy() { }
    public void onNewIntent(Intent intent) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    public void onConfigurationChanged(Configuration configuration) { }
    public void onWindowFocusChanged(boolean hasFocus) { }
}
