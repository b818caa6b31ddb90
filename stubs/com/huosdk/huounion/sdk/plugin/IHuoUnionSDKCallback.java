/* Stand-in for the channel SDK's callback interface (no registry serves the SDK). */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {

    void onInitResult(int resultCode, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int resultCode, String msg);

    void onPaySuccess();

    void onPayFail(int resultCode, String recall);

    void onExitGameResult(int resultCode);

    void submitRoleEventResult(int code, String msg);

    void onLogoutFinished(int resultCode);
}
