/*
 * Launch screen that asks for agreement to the user agreement and privacy policy once, then opens
 * MainActivity. onCreate reads the "PrivateVersion" flag from SharedPref. If the flag is not set,
 * a full-screen popup is shown after 500 ms. If it is set, MainActivity starts after 1000 ms with
 * a fade and this activity finishes. In the popup, agreeing writes the flag so later launches skip
 * it, declining closes the activity without writing it, and two tappable spans open the agreement
 * pages in SingleWebActivity.
 */
package com.norteno.wsdyx.legend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norteno.wsdyx.legend.utils.BaseSDKUtils;

public class SplashActivity extends Activity {

    private static final String TAG = BaseSDKUtils.TAG;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private static final int SIGN_IN_INTENT = 3000;

    private ImageView bgImage;

    private String mHomeUrl = "";
    private String loginUrl =  "https://games-one.example/huawei/login/localid/100113";
    private String payFeed = "https://games-one.example/Huawei/paySuccess/localid/100113";
    private String openId;
    String deviceId;
    String macId;
    private boolean hasInit = false;
    private String photoUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Turns off BaseSDKUtils.logD output for the whole process, since that flag is static.
        BaseSDKUtils.isLog(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag is stored as the string "PrivateVersion" itself; any other value, including the
        // "0" default on a first run, counts as not yet agreed.
        if (!"PrivateVersion".equals(SharedPref.getInstance().getString("PrivateVersion", "0"))){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay lets the activity window attach before the popup is shown against
                    // the R.id.content view.
                    showPrivateView(findViewById(R.id.content));
                }
            }, 500);
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this,MainActivity.class));
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }, 1000);
        }
    }

    public void showPrivateView(View v) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_private, null);
        // 参数1为pop的视图对象，参数2,3为pop的width和height
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The popup covers the screen, and outside touches never dismiss it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // pop消失监听器
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        // Declining leaves the flag unset, so the popup appears again on the next launch.
        btnCancel.setOnClickListener(v1 ->
        {
            popupWindow.dismiss();
            finish();
        });
        Button btnSure = popupView.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(v1 ->
        {
            // Written before leaving, so onCreate takes the direct path to MainActivity next time.
            SharedPref.getInstance().putString("PrivateVersion", "PrivateVersion");
            popupWindow.dismiss();
            startActivity(new Intent(this,MainActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        });
        TextView textView = popupView.findViewById(R.id.tv_content);
        String text = "我们非常重视您的个人和隐私信息保护、在进入游戏前，请您阅读并同意《用户协议》、《隐私政策》，同意后方可进入游戏。";
        SpannableString spannableString = new SpannableString(text);
        // 需要更改颜色的文本范围
        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#1160BA"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#1160BA"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SingleWebActivity.startActivity(SplashActivity.this, "https://games-two.example/App/userPolicy", "用户协议");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super drops the default link underline and link
                // color, so the color comes only from the ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SingleWebActivity.startActivity(SplashActivity.this, "https://games-two.example/App/privacyPolicy", "隐私政策");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets into text, with the end exclusive: characters 32 to 37 are 《用户协议》 and 39 to 44
        // are 《隐私政策》, and the 、 at 38 stays plain. Editing the sentence means recounting these
        // offsets.
        int start1 = 32;
        int end1 = 38;
        int start2 = 39;
        int end2 = 45;
        // 设置文字的前景色
        spannableString.setSpan(color1, start1, end1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color2, start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan, start1, end1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, start2, end2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
        // Centered in the window that holds v; the popup has match-parent size, so it covers the
        // whole screen.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
