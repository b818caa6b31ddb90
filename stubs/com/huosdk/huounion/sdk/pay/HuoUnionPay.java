/*
 * Stand-in for the channel SDK's payment entry (no registry serves the SDK, and there is no
 * billing here): every order is answered unpaid through the callback given to init.
 */
package com.huosdk.huounion.sdk.pay;

import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {

    private static HuoUnionPay instance;

    public static synchronized HuoUnionPay getInstance() {
        if (instance == null) {
            instance = new HuoUnionPay();
        }
        return instance;
    }

    public void pay(Order order) {
        Log.i("HuoUnionPay", "unpaid " + order);
        HuoUnionHelper.getInstance().getCallback().onPayFail(-1, order.cpOrderId);
    }
}
