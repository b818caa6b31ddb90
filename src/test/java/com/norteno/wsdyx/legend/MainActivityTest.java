/*
 * Tests MainActivity against a local HTTP server: the login request, loading the game URL from the
 * login reply, the failure dialogs and the WebViewClient's file cache for saveout paths. It also
 * covers outside-app payment links, the JavaScript bridge into the channel and analytics SDKs,
 * deep links and teardown. The server is started once per class; it records each request URI and
 * answers /login with loginReply and every other path with SCRIPT. Each test resets SharedPref and
 * the recorded requests, and sets loginUrl by reflection before setup so the login call reaches
 * this server. Each test then drives the callbacks through Robolectric shadows and the main
 * looper.
 */
package com.norteno.wsdyx.legend;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norteno.wsdyx.legend.utils.BaseSDKUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Body served for every non-login path; the cache test compares the cached bytes against it.
     */
    private static final String SCRIPT = "window.game = 1;";
    private static HttpServer server;
    private static String base;
    /**
     * Set per test before launch; it is volatile because the server thread reads it. Null makes
     * /login answer 500 with no body.
     */
    private static volatile String loginReply;
    /**
     * A copy-on-write list, since the server thread appends while the test thread reads and clears
     * it.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the bound address once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            boolean login = exchange.getRequestURI().getPath().equals("/login");
            if (login && loginReply == null) {
                // A length of -1 means the 500 reply carries no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            byte[] body = (login ? loginReply : SCRIPT).getBytes(UTF_8);
            exchange.getResponseHeaders().add("Content-Type", login ? "application/json" : "application/javascript; charset=UTF-8");
            // A path ending in cut.js is sent with length 0, which HttpServer treats as chunked.
            // The handler then throws after flushing the body, so the final chunk is never sent
            // and the client sees a reply that breaks off.
            boolean cut = exchange.getRequestURI().getPath().endsWith("cut.js");
            exchange.sendResponseHeaders(200, cut ? 0 : body.length);
            exchange.getResponseBody().write(body);
            if (cut) {
                exchange.getResponseBody().flush();
                throw new IOException("connection lost");
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        SplashActivityTest.resetSharedPref();
        // The default reply has code 1 and empty data, which the activity treats as a failed
        // login.
        loginReply = "{\"code\":1,\"data\":\"\"}";
        requests.clear();
    }

    /** Starts the game screen with its login pointed at the local server. */
    private void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class);
        // loginUrl must be replaced on the instance before setup(), because setup runs the
        // lifecycle that starts the login request.
        Field loginUrl = MainActivity.class.getDeclaredField("loginUrl");
        loginUrl.setAccessible(true);
        loginUrl.set(controller.get(), base + "/login");
        activity = controller.setup().get();
        webView = activity.findViewById(R.id.mWebview);
    }

    /** Runs the main looper until the login reply has been handled: a page loads or the loading dialog closes. */
    private String awaitLogin() throws Exception {
        // Index 0 is the loading dialog shown at launch; dialogs shown later are added after it.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        // Polls up to 100 times at 50 ms, so about five seconds, because the reply arrives on
        // another thread and its handling is posted to the main looper.
        for (int i = 0; i < 100 && shadowOf(webView).getLastLoadedUrl() == null && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String logs(String tag) {
        // Joins every message logged under the tag with newlines; it gives an empty string when
        // nothing was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private MainActivity.JavaScriptInterface bridge() {
        // Fetches the object the activity registered with addJavascriptInterface under the name
        // androidObject.
        return (MainActivity.JavaScriptInterface) shadowOf(webView).getJavascriptInterface("androidObject");
    }

    @Test
    public void gameScreenLogsInAndLoadsGame() throws Exception {
        loginReply = "{\"code\":0,\"data\":\"game.example/index\"}";
        launch();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The user-agent suffix and the bridge registration are both expected to be in place right
        // after setup.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("MT_APP"));
        assertNotNull(bridge());
        assertEquals("https://game.example/index", awaitLogin());
        // The two lookaheads require non-empty user_token and mem_id query values, in either
        // order.
        assertTrue(requests.get(0).matches("/login\\?(?=.*user_token=[^&]+)(?=.*mem_id=[^&]+).*"));
        // Called by hand because the shadow WebView loads nothing. Finishing the page must close
        // the loading dialog and hide the background image.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://game.example/index");
        assertFalse(progress.isShowing());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_bg_image).getVisibility());
    }

    @Test
    public void loginReplyWithOtherCodeLoadsNothingAndShowsFailure() throws Exception {
        launch();
        // With the default code-1 reply, no page loads and no second login request is sent.
        assertNull(awaitLogin());
        assertEquals(1, requests.size());
        assertEquals("登录失败，请稍后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void failedLoginClosesLoadingAndOffersToClose() throws Exception {
        // A null reply makes the server answer 500, which takes the request-failure path.
        loginReply = null;
        launch();
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertNull(awaitLogin());
        assertFalse(progress.isShowing());
        // The failure dialog's positive button must finish the activity once the posted work has
        // run on the looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedOutResourcesAreCachedThenServedFromFile() throws Exception {
        launch();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The query is dropped for the cache key. The file name is the MD5 of the URL without
        // ?v=1, and the later call without the query is served from the same file.
        String url = base + "/saveout/app.js?v=1";
        // The first two calls give null and leave the load to the WebView; by then one download
        // has saved the file, as the request count further down shows.
        assertNull(client.shouldInterceptRequest(webView, url));
        File dir = new File(activity.getFilesDir(), "baofu/sdkh5/cache");
        assertTrue(dir.isDirectory());
        assertNull(client.shouldInterceptRequest(webView, url));
        // Cache file layout: a mime-type block, then an encoding block, both written as
        // SaveDataUtils blocks, then the raw body.
        try (InputStream in = new FileInputStream(new File(dir, BaseSDKUtils.toMD5(base + "/saveout/app.js")))) {
            assertEquals("application/javascript", SaveDataUtils.readBlock(in));
            assertEquals("UTF-8", SaveDataUtils.readBlock(in));
            assertEquals(SCRIPT, new String(in.readAllBytes(), UTF_8));
        }
        // From the third call on, the response is built from the file, with mime type, encoding
        // and body taken in that order.
        WebResourceResponse cached = client.shouldInterceptRequest(webView, url);
        assertEquals("application/javascript", cached.getMimeType());
        assertEquals("UTF-8", cached.getEncoding());
        assertEquals(SCRIPT, new String(cached.getData().readAllBytes(), UTF_8));
        assertEquals(SCRIPT, new String(client.shouldInterceptRequest(webView, base + "/saveout/app.js").getData().readAllBytes(), UTF_8));
        // Exactly one /saveout request reaches the server across all of the calls above.
        assertEquals(1, requests.stream().filter(request -> request.startsWith("/saveout")).count());
        // A download that breaks off mid-body must leave no cache file behind.
        assertNull(client.shouldInterceptRequest(webView, base + "/saveout/cut.js?v=1"));
        assertFalse(new File(dir, BaseSDKUtils.toMD5(base + "/saveout/cut.js")).exists());
        // A saveassets path gives null both with and without the query.
        assertNull(client.shouldInterceptRequest(webView, base + "/saveassets/none.js?v=1"));
        assertNull(client.shouldInterceptRequest(webView, base + "/saveassets/none.js"));
    }

    @Test
    public void outsideAppLinksStartViewIntents() throws Exception {
        launch();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Each of these schemes or hosts must be handed to the system as ACTION_VIEW with the URL
        // as data; only the wtloginmqq link also gets FLAG_ACTIVITY_NEW_TASK.
        for (String url : new String[] {"weixin://wap/pay?prepayid=1", "https://wx.tenpay.com/cgi-bin/pay",
                "alipays://platformapi/startApp?appId=1", "wtloginmqq://ptlogin/qlogin"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
            assertEquals(url.startsWith("wtloginmqq"), (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // An ordinary https page stays in the WebView, which means false and no started intent.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://game.example/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alipayLinkWithoutClientShowsInstallDialog() throws Exception {
        launch();
        // checkActivities(true) makes starting an intent that no activity handles throw, and the
        // activity must turn that into the install-Alipay dialog.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://wappaygw.alipay.com/pay"));
        assertEquals("未检测到支付宝客户端，请安装后重试。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void jsAlertShowsTipsAndConfirms() throws Exception {
        launch();
        boolean[] confirmed = {false};
        // The JsResult receiver records the result; clicking the positive button must confirm it,
        // making the flag true.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        assertTrue(shadowOf(webView).getWebChromeClient().onJsAlert(webView, "https://game.example", "hello", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle());
        assertEquals("hello", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
    }

    @Test
    public void bridgePayReachesSdkAndIsAnsweredUnpaid() throws Exception {
        launch();
        // Every field arrives as a JSON string and must be parsed into the Order's numeric fields,
        // which the HuoUnionPay log shows. The pay call then reports onPayFail, logged under
        // sdkinit.
        bridge().channelPay("{\"is_standard\":\"1\",\"currency\":\"CNY\",\"cp_order_id\":\"o-1\",\"product_price\":\"6.0\","
                + "\"product_id\":\"p1\",\"product_cnt\":\"2\",\"product_name\":\"gold\",\"product_desc\":\"60 gold\",\"ext\":\"x\"}");
        assertTrue(logs("HuoUnionPay").contains("cpOrderId=o-1, productPrice=6.0, productId=p1, productCnt=2"));
        assertTrue(logs("sdkinit").contains("onPayFail"));
        ShadowLog.clear();
        // Truncated JSON must stop before any order reaches HuoUnionPay.
        bridge().channelPay("{\"cp_order_id\":");
        assertEquals("", logs("HuoUnionPay"));
    }

    @Test
    public void bridgeReportsReachAnalytics() throws Exception {
        launch();
        // Fields map in order onto onEventPurchase. The second subPurchase lacks most fields and
        // must log nothing, so exactly two lines are expected.
        bridge().subPurchase("{\"productType\":\"gem\",\"productName\":\"gold\",\"productId\":\"p1\",\"productCount\":2,"
                + "\"payType\":\"wx\",\"moneyType\":\"CNY\",\"orderStatus\":true,\"amount\":12}");
        // The register event is reported with the fixed method gecao_regist, whatever the JSON
        // contains besides result.
        bridge().subRegister("{\"result\":true}");
        bridge().subPurchase("{\"productType\":\"gem\"}");
        assertEquals("purchase type=gem name=gold id=p1 num=2 channel=wx currency=CNY success=true amount=12\n"
                + "register method=gecao_regist success=true", logs("GameReportHelper"));
    }

    @Test
    public void bridgeRoleReportIsSubmitted() throws Exception {
        launch();
        // The expected text includes onlineTime=1, which the JSON does not carry. code=1 comes
        // from the submitRoleEvent callback, and the double space must match the log format
        // exactly.
        bridge().reportRoleInfo("{\"event\":\"login\",\"server_id\":\"s1\",\"server_name\":\"one\",\"role_id\":\"r1\","
                + "\"role_name\":\"hero\",\"role_level\":\"30\"}");
        assertTrue(logs(BaseSDKUtils.TAG).contains("submitRoleEventResult code=1  msg=HuoUnionUserInfo{event=login, "
                + "serverId=s1, serverName=one, onlineTime=1, roleId=r1, roleName=hero, roleLevel=30}"));
    }

    @Test
    public void backAsksToExitAndConfirmFinishes() throws Exception {
        launch();
        // The back key and onBackPressed must each show a new exit dialog. Cancel keeps the
        // activity; confirm finishes it after the looper runs.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog keyDialog = ShadowAlertDialog.getLatestAlertDialog();
        keyDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        AlertDialog backDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(backDialog != keyDialog && backDialog.isShowing());
        backDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkLoadsOnlyGamePages() throws Exception {
        loginReply = "{\"code\":0,\"data\":\"game.example/index\"}";
        launch();
        awaitLogin();
        // Neither the custom-scheme link nor an https link on another host changes the loaded
        // page; only a link on the game's host is loaded.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("myjzsy://aimiplay.jzsy")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page")));
        assertEquals("https://game.example/index", shadowOf(webView).getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/event")));
        assertEquals("https://game.example/event", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void wxUrlpayLoadsPayUrlWithReferer() throws Exception {
        launch();
        activity.wxUrlpay("not json");
        assertNull(shadowOf(webView).getLastLoadedUrl());
        activity.wxUrlpay("{\"domain\":\"d.example\",\"payUrl\":\"https://pay.example/u\"}");
        assertEquals("https://pay.example/u", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://d.example", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void destroyRemovesAndDestroysWebView() throws Exception {
        launch();
        // A full teardown must detach the WebView from its parent and destroy it.
        controller.pause().stop().destroy();
        assertNull(webView.getParent());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
