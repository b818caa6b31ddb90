/*
 * Stand-in for the channel SDK's helper (no registry serves the SDK). It signs in locally, with a
 * token and member id that it makes, since there is no sign-in server here; exiting asks for
 * confirmation; the float button and the forwarded lifecycle calls have nothing to do here.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.util.UUID;

public class HuoUnionHelper {

    private static final String TAG = "HuoUnionHelper";
    private static HuoUnionHelper instance;
    private Activity activity;
    private IHuoUnionSDKCallback callback;

    public static synchronized HuoUnionHelper getInstance() {
        if (instance == null) {
            instance = new HuoUnionHelper();
        }
        return instance;
    }

    public IHuoUnionSDKCallback getCallback() {
        return callback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        this.activity = activity;
        this.callback = callback;
        callback.onInitResult(1, "init success");
    }

    public void login() {
        UserToken userToken = new UserToken();
        userToken.cp_user_token = UUID.randomUUID().toString();
        userToken.cp_mem_id = String.valueOf(Process.myUid());
        callback.onLoginSuccess(userToken);
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        Log.i(TAG, "submitRoleEvent " + userInfo);
        callback.submitRoleEventResult(1, userInfo.toString());
    }

    public void exitGame() {
        showDefaultExitUI();
    }

    public void showDefaultExitUI() {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitGameResult(1))
                .setNegativeButton("取消", null).show();
    }

    public void killGame(Activity activity) {
        activity.finish();
    }

    public void showFloatButton() {
    }

    public void hideFloatButton() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRestart() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
