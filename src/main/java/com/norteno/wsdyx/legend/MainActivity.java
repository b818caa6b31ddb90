/*
 * Hosts the game as a web page in a WebView and connects it to the HuoUnion SDK for login,
 * payment, role reporting and exit. onCreate shows a blocking progress dialog, configures the
 * WebView, then initialises the SDK. An init result of 1 starts SDK login. The login token goes to
 * the login endpoint, and the host it returns becomes the home URL loaded into the WebView. Pages
 * call native code through the "androidObject" bridge. The WebView client serves some resources
 * from a file cache or bundled scripts and hands payment and login schemes to other apps. Back
 * presses and lifecycle callbacks are routed to the SDK helper.
 */
package com.norteno.wsdyx.legend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.applog.game.GameReportHelper;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.norteno.wsdyx.legend.utils.BaseSDKUtils;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {

    /**
     * Set in initView and nulled in onDestroy; every other use assumes initView has already run.
     */
    private WebView mWebView;
    /**
     * Empty until doLogin succeeds; onNewIntent compares link hosts against its host, so before
     * login no incoming link is loaded.
     */
    private String mHomeUrl = "";
      /**
       * Requested by doLogin with the SDK token, and passed to the cache interceptor in initView
       * with the customised user agent.
       */
      private String loginUrl = "https://game.portal.example/Xuanqi/login/localid/11";


    private String wifiUrl = "https://ocpc.gamewifi.net/api/v1/cp";
    private Context context;
    String deviceId;
    String macId;
    private ImageView bgImage;
    private RelativeLayout relativeLayout;
    private ProgressDialog pDialog;
    private static final String TAG = BaseSDKUtils.TAG;
    private HuoUnionHelper sdkHelper;
    /**
     * True only when the SDK init callback reports code 1; it gates both the first login and the
     * re-login after a logout.
     */
    private boolean sdkIsInitialized;
    /**
     * Tracks SDK login state so onResume shows the float button only after a successful SDK login.
     */
    private boolean isLogin;


	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};

	// 点击确定按钮时关闭页面
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the positive button finishes the activity; the login failure dialog is not
			// cancelable, so its OK is the only way out and it closes the game.
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;
				default:
					break;
			}
		}
	};


	/**
	 * Exposed to page script as the global androidObject; each method takes a JSON string, and any
	 * parse failure or missing key is logged and swallowed, so the page gets no error back.
	 */
	public class JavaScriptInterface {

		//直接调用客户端的支付接口
		@JavascriptInterface
		public void channelPay(String jsonStr){

			Log.i("kkkk" ,"channelPay" + jsonStr);

			// Each value is read with getString and then parsed, so "product_cnt" given as 2 or
			// "2" both yield 2, while a missing key or non-numeric price throws and no order
			// reaches the SDK.
			try {
				JSONObject json = new JSONObject(jsonStr);

				Order order = new Order();
				order.setIsStandard(Integer.parseInt(json.getString("is_standard")));
				order.setCurrency(json.getString("currency"));
				order.setCpOrderId(json.getString("cp_order_id"));
				order.setProductPrice(Float.parseFloat(json.getString("product_price")));
				order.setProductId(json.getString("product_id"));
				order.setProductCnt(Integer.parseInt(json.getString("product_cnt")));
				order.setProductName(json.getString("product_name"));
				order.setProductDesc(json.getString("product_desc"));
				order.setExt(json.getString("ext"));
				HuoUnionPay.getInstance().pay(order);
			}  catch (Exception e) {
				Log.i("kkkk" ,"channelPay Exception  " + e.toString());

				e.printStackTrace();
			}

		}

		@JavascriptInterface
		public void subPurchase(String jsonStr) {
			Log.i("kkkk" ,"pay =========== " + jsonStr);

			try {
				// Unlike channelPay, the count, order status and amount use typed getters, so
				// amount must be an integer and orderStatus a boolean in the JSON.
				JSONObject json = new JSONObject(jsonStr);
				//上报订单
				GameReportHelper.onEventPurchase(json.getString("productType"),json.getString("productName"),json.getString("productId"),json.getInt("productCount"),json.getString("payType"),json.getString("moneyType"),json.getBoolean("orderStatus"),json.getInt("amount"));
			}  catch (Exception e) {
				e.printStackTrace();
			}

		}




		//上报注册
		@JavascriptInterface
		public void subRegister(String jsonStr) {
			Log.i("kkkk" ,"reg  =========== " + jsonStr);

			try {
				JSONObject json = new JSONObject(jsonStr);
				// The event name is fixed here; only the boolean result comes from the page.
				GameReportHelper.onEventRegister("gecao_regist", json.getBoolean("result"));
			}  catch (Exception e) {
				e.printStackTrace();
			}

		}


		//sdk角色信息上报(角色登录，退出)
		@JavascriptInterface
		public void reportRoleInfo(String jsonStr) {
			Log.i("kkkk" ,"reportRoleInfo  pay lkjljlkjl");

			try {
				JSONObject json = new JSONObject(jsonStr);
				HuoUnionUserInfo huoUnionUserInfo = new HuoUnionUserInfo();


				huoUnionUserInfo.setEvent(json.getString("event"));
				huoUnionUserInfo.setServerId(json.getString("server_id"));
				huoUnionUserInfo.setServerName(json.getString("server_name"));
				// 玩家在线时间
				huoUnionUserInfo.setOnlineTime(Long.parseLong("1"));
				huoUnionUserInfo.setRoleId(json.getString("role_id"));
				huoUnionUserInfo.setRoleName(json.getString("role_name"));
				// Online time above is always 1, not read from the page; role_level goes through
				// getString then parseInt, so both 12 and "12" are accepted.
				huoUnionUserInfo.setRoleLevel(Integer.parseInt(json.getString("role_level")));

				// Relies on sdkHelper set by initXUANQI during onCreate; the outcome is only
				// logged by submitRoleEventResult.
				sdkHelper.submitRoleEvent(huoUnionUserInfo);
			}  catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	private void initSdk() {
    	// The splash views are bound before initView because the WebView client hides
    	// relativeLayout when a page finishes.
    	bgImage = findViewById(R.id.bg_image);
    	relativeLayout = findViewById(R.id.rl_bg_image);

		initView();
		//获取设备ID
		deviceId = BaseSDKUtils.getDeviceId(this);

		//获取MAC
		macId = BaseSDKUtils.getLocalMac(this);

		// SDK init runs last; its callbacks drive login and, through doLogin, the first page load.
		initXUANQI();
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress dialog is non-cancelable and stays up until a page finishes loading or a
		// login error is shown.
		setContentView(R.layout.activity_main);

		context = MainActivity.this;
		BaseSDKUtils.isLog(false);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if(pDialog == null){
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("正在加载中，请稍候...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
		}
		pDialog.show();



        initSdk();

    }
	/**
	 * Configures the WebView, registers the bridge and both clients, and hands the login URL to
	 * the cache interceptor; the WebView itself is given a page only when doLogin succeeds.
	 */
	private void initView(){
		mWebView = findViewById(R.id.mWebview);
		mWebView.setVisibility(View.VISIBLE);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setInitialScale(100);
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Page script reaches JavaScriptInterface under this name.
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "androidObject");

		String userAgent =  mWebView.getSettings().getUserAgentString();
		// The marker is appended without a separator, so an agent ending "Safari/537.36" becomes
		// "...Safari/537.36MT_APP"; the same string is passed to the cache interceptor.
		userAgent = userAgent + "MT_APP";
		mWebView.getSettings().setUserAgentString(userAgent);

		// Each launch drops the WebView's own cache, so only the interceptor and the saveout file
		// cache carry resources across restarts.
		mWebView.clearCache(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		//设置WebView视图宽度铺满屏幕
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		//支持任意比例缩放
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 设置文字显示大小为100%
		mWebView.getSettings().setTextZoom(100);
		mWebView.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the splash background on every finished page, the first one included.
				relativeLayout.setVisibility(View.INVISIBLE);
				if (MainActivity.this != null && !MainActivity.this.isFinishing() && pDialog != null) {
					if (pDialog != null && pDialog.isShowing()) {
						pDialog.dismiss();
					}
				}
			}

			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				BaseSDKUtils.logD(TAG, "onPageStarted URL==" + s);
				super.onPageStarted(webView, s, bitmap);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
				// The default implementation of this overload calls the string-URL overload below,
				// which is where the caching happens.
				return super.shouldInterceptRequest(webView, webResourceRequest);
			}

			/*
			 * 对请求过程进行拦截：
			 * 带 saveout 的资源缓存到本地文件，带 saveassets 的 js 从本地预置资源读取
			 */
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
				// Only http and https URLs are examined; anything else skips straight to the
				// network path at the end.
				if (url.contains("http://") || url.contains("https://")) {
					if (url.contains("saveout")) {
						Log.d("url", "缓存机制-->come in-->single or multi url:" + url);
						// Cache files are named by DataUtils.getMD5String of the URL without its
						// query, so a.js?v=1 and a.js?v=2 share one file and the first stored copy
						// keeps being served.
						String cacheDir = context.getFilesDir() + "/baofu/sdkh5/cache";
						File dir = new File(cacheDir);
						// When the directory is missing it is only created; this request falls
						// through to the network and storing starts with the next one.
						if (dir.exists()) {
							String baseUrl = url.split("\\?")[0];
							File cacheFile = new File(cacheDir + "/" + DataUtils.getMD5String(baseUrl));
							if (cacheFile.exists()) {
								Log.d("url", "缓存机制-->读取-->single or multi url:" + url);
								return SaveDataUtils.getWebResource(cacheFile, url);
							}
							Log.d("url", "缓存机制-->存-->single or multi url:" + url);
							// The download runs synchronously on this WebView callback thread; the
							// request then still falls through to the network, and the stored file
							// serves later requests.
							SaveDataUtils.writeUrlToStream(cacheFile, url);
						} else {
							dir.mkdirs();
						}
					} else if (url.contains("saveassets")) {
						String path = url.split("\\?")[0];
						String fileName = path.substring(path.lastIndexOf("/") + 1);
						Log.d("url", "缓存机制-->come in-->preload url:" + url);
						InputStream jsBase64Map = JSBase64Utils.getJSBase64Map(fileName);
						if (jsBase64Map != null) {
							return new WebResourceResponse("application/x-javascript", "UTF-8", jsBase64Map);
						}
					}
				}
				Log.i("shouldInterceptRequest", "load resource from internet, url: " + url);
				return super.shouldInterceptRequest(webView, url);
			}

			/**
			 * 跳转url拦截：微信、支付宝支付及QQ登录跳转到外部应用
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {



				/**
				 * 微信支付，判断url以指定前缀开头，则跳出应用启动起微信
				 */
				if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")
						|| url.startsWith("https://wx.tenpay.com/") || url.startsWith("http://www.portal.example")) {
					// Any of these prefixes is handed to the system as a VIEW intent, and
					// returning true keeps the WebView from loading it.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				}

				else if (url.contains("alipays://platformapi/startApp?") || url.startsWith("https://wappaygw.alipay.com")) {
					// If no app accepts the URL, startActivity throws and the dialog offers the
					// download page; true is returned either way, so the WebView never loads this
					// URL.
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);

					} catch (Exception e) {
						new AlertDialog.Builder(MainActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
								.setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Uri alipayUrl = Uri.parse("https://d.alipay.com");
										startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
									}
								}).setNegativeButton("取消", null).show();
					}

					return true;

				}else if (url.contains("wtloginmqq://")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// NEW_TASK starts the login app in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					return true;
				}


				// All other URLs get the default handling, so the WebView loads them itself.
				return super.shouldOverrideUrlLoading(webView, url);
			}
		});

		WebViewCacheInterceptorInst.getInstance().loadUrl(loginUrl, mWebView.getSettings().getUserAgentString());

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

				// Replaces the default alert with a non-cancelable dialog; result.confirm is only
				// called from OK, so the page's script stays blocked until the user taps it.
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

				builder.setTitle("Tips");
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				builder.setCancelable(false);
				builder.create().show();
				return true;
			}
		});

	}


    private void doLogin(String user_token,String mem_id) {

        final RequestParams params = new RequestParams(loginUrl);
        params.addBodyParameter("user_token", user_token);
        params.addBodyParameter("mem_id", mem_id);
        Log.i("kkk", loginUrl);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                 // The float button is shown for any reply, before the code is checked.
                 sdkHelper.showFloatButton();
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int code = jsonObj.getInt("code");
                    if (code == 0) {
                        String data = jsonObj.getString("data");
                        mHomeUrl ="https://" + data;

                        Log.i("kkk", "mHomeUrl = " + mHomeUrl);
                        mWebView.loadUrl(mHomeUrl);
                        WebViewCacheInterceptorInst.getInstance().loadUrl(mHomeUrl, mWebView.getSettings().getUserAgentString());
                    } else {
                        // A non-zero code and any parse error both reach onError, so the user sees
                        // one failure dialog whose OK finishes the activity.
                        onError(new Exception(result), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e, true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Skipped while the activity is finishing, so no dialog is attached to a closing
                // window.
                if (!MainActivity.this.isFinishing()) {
                    pDialog.dismiss();
                    new AlertDialog.Builder(MainActivity.this).setMessage("登录失败，请稍后重试").setPositiveButton(android.R.string.ok, listener).setCancelable(false).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handed to the SDK exit flow; the activity closes only through
		// onExitGameResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			sdkHelper.exitGame();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}



    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Assumes sdkHelper was set during onCreate.
		sdkHelper.hideFloatButton();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // The WebView is detached from its parent and its clients are cleared before destroy,
            // so no callback reaches this activity afterwards.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            if (mWebView != null) {
                mWebView.destroy();
            }
            mWebView = null;
        }
    }

    public void wxUrlpay(final String obj){

        try {
            JSONObject jsonObject = new JSONObject(obj);
            Log.i("kkkk", "pay dsfadsfa 1");

            if (TextUtils.isEmpty(obj)) {
                Toast.makeText(MainActivity.this, "支付失败，请先登录", Toast.LENGTH_SHORT).show();
                return;
            }
            String domainurl = jsonObject.getString("domain");
            final String payUrl = jsonObject.getString("payUrl");

            Map<String, String> webviewHead = new HashMap<>();
            webviewHead.put("Referer", "https://"+domainurl);

            // WebView methods must run on the UI thread, so the load is posted there; this lets
            // callers on other threads use it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println("init-66666666662----");
                    mWebView.loadUrl(payUrl,webviewHead);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void pay(String orderinfo){

	}

    /**
     * Registers the one callback object that drives the session: init code 1 starts login, login
     * success calls doLogin, a logout with an initialised SDK starts login again, and exit results
     * either kill the game or show the SDK's exit screen.
     */
    public void initXUANQI() {

        sdkHelper = HuoUnionHelper.getInstance();
        sdkHelper.init(this, new IHuoUnionSDKCallback() {
            @Override
            public void onInitResult(int resultCode, String msg) {
                if (resultCode == -1) {
                    Log.i("sdkinit",msg);
                }
                // Any code other than 1 leaves the SDK uninitialised, so login is never started
                // and the progress dialog stays up.
                MainActivity.this.sdkIsInitialized = resultCode == 1;
                Log.i("sdkinit","code=" + resultCode);
                if (MainActivity.this.sdkIsInitialized) {
                    sdkHelper.login();
                }
            }

            @Override
            public void onLoginSuccess(UserToken userToken) {


                Log.i("sdkinit", "onLoginSuccess");
                // Set before doLogin's reply arrives, so onResume can show the float button even
                // when the server login then fails.
                isLogin = true;

                doLogin(userToken.cp_user_token,userToken.cp_mem_id);

            }

            @Override
            public void onLoginFail(int resultCode, String msg) {
                Log.i("sdkinit", "onLoginFail");
                Log.d(TAG, "onLoginResult code is " + resultCode + " msg is " + msg);
                isLogin = false;
                if (resultCode == -1) {
                    Log.i("sdkinit", "onLoginFail" + msg);
                }
            }

            @Override
            public void onPaySuccess() {
                Log.i("sdkinit", "onPaySuccess");
            }

            @Override
            public void onPayFail(int resultCode, String recall) {
                Log.i("sdkinit", "onPayFail");
            }

            @Override
            public void onExitGameResult(int resultCode) {
                Log.d("sdkinit", "onExistResult is " + resultCode);
                // Code 1 ends the game through the SDK, -1 shows the SDK's own exit UI, and any
                // other code leaves the game running.
                if (resultCode == 1) {
                    sdkHelper.killGame(MainActivity.this);
                } else if (resultCode == -1) {
                    sdkHelper.showDefaultExitUI();
                }
            }

            @Override
            public void submitRoleEventResult(int code, String msg) {

                Log.d(TAG, "submitRoleEventResult code="
                        + code + "  msg=" + msg);

            }

            @Override
            public void onLogoutFinished(int resultCode) {
                Log.d(TAG, "onLogoutFinished");
                // A logout immediately prompts a fresh SDK login whenever init had succeeded.
                isLogin = false;
                if (sdkIsInitialized) {
                    sdkHelper.login();
                }


            }
        },true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isLogin) {
            sdkHelper.showFloatButton();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the back branch of onKeyDown, so back never finishes the activity directly.
        sdkHelper.exitGame();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        sdkHelper.onNewIntent(intent);
        super.onNewIntent(intent);

		try {
			if(Intent.ACTION_VIEW.equals(intent.getAction())){
				if(intent.getData() != null) {
					if ("https".equals(intent.getData().getScheme()) && intent.getData().getHost() != null
							&& intent.getData().getHost().equals(Uri.parse(mHomeUrl).getHost())) {
						mWebView.loadUrl(intent.getData().toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded so results of activities the SDK started reach it.
        sdkHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onRestart() {
        // Called before super so the SDK sees the restart first.
        sdkHelper.onRestart();
        super.onRestart();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so requests the SDK made reach it.
        sdkHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);

    }

}
