/*
 * Shows one web page in a plain full-screen WebView, with the URL and window title passed as
 * Intent extras. Callers use the static startActivity, which writes both extras under the same
 * keys that onCreate reads back.
 */
package com.norteno.wsdyx.legend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 单页网页（用户协议、隐私政策）
 */
public class SingleWebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SingleWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
