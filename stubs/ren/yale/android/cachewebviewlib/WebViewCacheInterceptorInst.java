/*
 * Stand-in for the WebView cache library (no registry serves it): it notes the page and user
 * agent it is given; the WebView loads the page itself.
 */
package ren.yale.android.cachewebviewlib;

import android.util.Log;

public class WebViewCacheInterceptorInst {

    private static WebViewCacheInterceptorInst instance;

    public static synchronized WebViewCacheInterceptorInst getInstance() {
        if (instance == null) {
            instance = new WebViewCacheInterceptorInst();
        }
        return instance;
    }

    public void loadUrl(String url, String userAgent) {
        Log.i("WebViewCacheInterceptor", "loadUrl " + url + " userAgent=" + userAgent);
    }
}
