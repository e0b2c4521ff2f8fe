/*
 * Hosts the seller web app in a WebView and gives its JavaScript a bridge named "android" for
 * location, dialing, photo picking, payment, printing, login and version checks. Results go back
 * to the page by loading "javascript:callback(...)" URLs on the UI thread. Server requests go to
 * MainPresenter, which answers through the MainInterface callbacks such as paySuccess, onGetMember
 * and getVersionSuccess. Payments branch on payType into the Alipay SDK on a worker thread or the
 * WeChat SDK, and both end in setPayCallBack. A five-second timer reads pending order numbers from
 * a local SQLite table, fetches each order and prints it on the saved Bluetooth printer, gated by
 * the zidong_printing flag. The login token is kept under "auth" in the "uder.user" preferences,
 * where the timer, dialogs and member lookup read it.
 */
package com.calvatec.one.step.city.seller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alipay.sdk.app.PayTask;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvatec.one.step.city.seller.App.App;
import com.calvatec.one.step.city.seller.Rx.RxBus;
import com.calvatec.one.step.city.seller.Rx.RxTimerUtil;
import com.calvatec.one.step.city.seller.baen.BaseResult;
import com.calvatec.one.step.city.seller.baen.BaseRows;
import com.calvatec.one.step.city.seller.baen.LongLogUtils;
import com.calvatec.one.step.city.seller.baen.MemberData;
import com.calvatec.one.step.city.seller.baen.NetUtils;
import com.calvatec.one.step.city.seller.baen.OrderData;
import com.calvatec.one.step.city.seller.baen.OrderDetailsData;
import com.calvatec.one.step.city.seller.baen.PayData;
import com.calvatec.one.step.city.seller.baen.PayResult;
import com.calvatec.one.step.city.seller.baen.ShareData;
import com.calvatec.one.step.city.seller.baen.ToastUtils;
import com.calvatec.one.step.city.seller.baen.VersionData;
import com.calvatec.one.step.city.seller.baen.WXPayData;
import com.calvatec.one.step.city.seller.db.AppPreference;
import com.calvatec.one.step.city.seller.db.DBDao;
import com.calvatec.one.step.city.seller.dialog.ActionSheet;
import com.calvatec.one.step.city.seller.lanya.BasePrintActivity;
import com.calvatec.one.step.city.seller.lanya.BluetoothUtil;
import com.calvatec.one.step.city.seller.lanya.PrintUtil;
import com.calvatec.one.step.city.seller.lanya.PrinterSettingActivity;
import com.calvatec.one.step.city.seller.posttter.Pos;
import com.calvatec.one.step.city.seller.source.Api;
import com.calvatec.one.step.city.seller.update.DownLoadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 1级别页面
 */

public class MainActivity extends BasePrintActivity implements MainInterface {


    /**
     * Created in onCreate with this activity as both context and view callback and released in
     * onDestroy. Most server requests in this class go through it, but the print poll in
     * RxPrinting calls Api directly.
     */
    private MainPresenter mainPresenter;
    private ToastUtils toastUtils;
    private static final int REQUEST_ENABLE_BT = 3;
    /**
     * Task type passed to connectDevice when the connection is for printing; onConnected only
     * prints for this value.
     */
    static final int TASK_TYPE_PRINT = 2;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Task type for a plain connection; onConnected answers it by calling connectDevice again with
     * the same type.
     */
    static final int TASK_TYPE_CONNECT = 1;
    /**
     * Set by pay from the page's "payType" field. In paySuccess, 2 selects Alipay and 1 selects
     * WeChat. Any other value leaves the previous choice in place, and the initial 0 launches
     * nothing.
     */
    private int payType;

    /**
     * Latest login token received from the page. Every bridge call that receives one also writes
     * it to the "auth" key of the "uder.user" preferences, and that stored copy is what the print
     * timer and the dialogs read.
     */
    private String auth;


    /**
     * Paired printer whose address matches the saved "device" preference. connectSavedPrinter sets
     * it, and onConnected returns early while it is null.
     */
    private BluetoothDevice device;
    private Pos pos;


    /**
     * Message code for Alipay results that the payment thread posts to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝

    //权限回调code
    private static final int INIT_PERMISSION = 2;
    //设置推送别名
    private static final int MSG_SET_ALIAS = 3;
    /**
     * Start page, and the origin that isAppPage compares links against. A non-empty "url" intent
     * extra replaces it for the first load only.
     */
    private String Host = "https://app.example/SellerApp/index.html";
    /**
     * app的js交互
     */
    private WebView webView;

    private boolean isSuccess = false;//当前网页是否加载完成
    private boolean isError = false; //前网页是否加载错误
    private LinearLayout up;
    /**
     * Request and result codes handed to ImagePicker. onActivityResult reads picked images only
     * when the result code equals RESULT_CODE.
     */
    private final int REQUEST_CODE = 111; //自定义裁剪
    private final int RESULT_CODE = 112;


    @Override
    public void glideGetPhoto(List<Uri> uri, String tag) {

    }

    @Override
    public void setCrop(Uri i) {

    }

    private class ScriptInterface {


        /**
         * Reads the last known position and calls the page function named by callBack with an
         * object of string fields. For example, callBack "onLoc" at latitude 30.5 and longitude
         * 114.3 loads javascript:onLoc({"lat":"30.5","lng":"114.3"}). When no position is
         * available the page gets no call at all.
         */
        @JavascriptInterface
        public void LongitudeAndLatitude(final String callBack) {
            // beginLocation shows a toast and webView.loadUrl is called, so the work is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Location location = beginLocation();
                    if (location == null) return;
                    String string = "纬度为：" + location.getLatitude() + ",经度为：" + location.getLongitude();

                    String json = "{\"lat\":\"" + location.getLatitude() + "\",\"lng\":\"" + location.getLongitude() + "\"}";
                    Log.i("ggc", "string" + string);

                    final String call = "javascript:" + callBack + "(" + json + ")";
                    webView.loadUrl(call);
                }
            });
        }

        /**
         * 关闭当前界面
         */
        @JavascriptInterface
        public void sendClose(String mode) {
            Log.e("boo", mode);
            // Only "0" turns the back key into a double-press exit; any other value makes back
            // step through the web history instead, as onKeyDown shows.
            closeMode = mode;
        }

        /**
         * 刷新当前页面
         */
        @JavascriptInterface
        public void setRefresh() {
            // The reload is posted because the WebView is only touched on the UI thread here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });

        }

        /**
         * 拍照或是从相册中加载
         */
        @JavascriptInterface
        public void setPhoto(String callBack) {
            // Stored before the sheet opens because the picked image comes back later through
            // onActivityResult and setJs, which read this field.
            photoCallBack = callBack;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActionSheet.showSheet(MainActivity.this, actionSelectListener, cancelListener);
                }
            });

        }

        /**
         * 打电话
         */
        @JavascriptInterface
        public void setTelephone(String number) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        /**
         * 唤醒支付
         *
         * @param pay     支付
         * @param callBack 支付回调
         */
        @JavascriptInterface
        public void pay(String pay, String callBack) {
            Log.e("支付参数", "/////回调参数:" + callBack);

            // Kept so setPayCallBack can report the outcome once the SDK result arrives.
            payCallBack = callBack;
            JSONObject jo = null;
            try {
                jo = new JSONObject(pay);
                // jo.get throws JSONException when payType is missing, and the catch then skips
                // the request entirely. A value other than "1" or "2" keeps the previous payType.
                if (jo.get("payType").toString().equals("2")) {

                    payType = 2;
                } else if (jo.get("payType").toString().equals("1")) {

                    payType = 1;
                }

                auth = jo.getString("auth");


                SharedPreferences.Editor preferences = getSharedPreferences("uder.user", MODE_PRIVATE).edit();

                preferences.putString("auth", auth);
                preferences.apply();

                Map<String, RequestBody> body = new HashMap<>();

                body.put("isUserClient", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
                body.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), auth));
                body.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), jo.getString("order_no")));
                body.put("isClient", RequestBody.create(MediaType.parse("multipart/form-data"), "seller"));
                body.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), payType + ""));
                body.put("orderType", RequestBody.create(MediaType.parse("multipart/form-data"), jo.getString("orderType")));
                // The presenter answers with paySuccess, which starts the SDK chosen by payType.
                mainPresenter.loadOrderPay(body);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("---pay---", payType + ";" + payCallBack);
        }

        /**
         * 设置打印
         *
         * @param printPath 内容
         */
        @JavascriptInterface
        public void setPrinting(String printPath) {

            // Refused while a poll tick is starting a fetch. Otherwise the order is fetched, and
            // onGetOrderDetailSuccess then opens PrinterSettingActivity.
            if (printTaskRunning) {
                ToastUtils.showToast("当前正在执行其他打印任务，请稍后重试");
                return;
            }

            Log.e("输出测试", "setPrinting");
            //printPath {"auth":"...","order_no":"..."}
            try {
                JSONObject jsonObject = new JSONObject(printPath);
                auth = jsonObject.getString("auth");


                SharedPreferences.Editor preferences = getSharedPreferences("uder.user", MODE_PRIVATE).edit();

                preferences.putString("auth", auth);
                preferences.apply();

                final Map<String, String> map = new HashMap<>();
                map.put("isUserClient", "1");
                map.put("auth", auth);
                map.put("orderNo", jsonObject.getString("order_no"));
                map.put("isClient", "seller");
                mainPresenter.getOrderDetail(map);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 获取app版本号
         */
        @JavascriptInterface
        public void getVersionNumber(String callBack) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("当前版本号", "getVersion: " + Build.VERSION.SDK_INT);

                    // Passes the device's Android API level, not the app's versionName. On API 28,
                    // for example, the page receives callBack(28).
                    final String call = "javascript:" + callBack + "(" + Build.VERSION.SDK_INT + ")";
                    webView.loadUrl(call);

                }
            });


        }




        /**
         * Asks the server for version data. The answer arrives in getVersionSuccess, which either
         * shows a toast or offers the download.
         */
        @JavascriptInterface
        public void lookVersion() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map_Version = new HashMap<>();
                    map_Version.put("isClient", "seller");
                    map_Version.put("isUserClient", "1");
                    map_Version.put("os", "seller");
                    mainPresenter.getVersion(map_Version);
                }
            });


        }

        /**
         * 获取app的登录状态
         */
        @JavascriptInterface
        public void getLogin(String auth) {
            SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);
            SharedPreferences.Editor preferences = sp.edit();

            preferences.putString("auth", auth.trim());
            preferences.apply();
            MainActivity.this.auth = auth.trim();
            Log.e("登录", "auth updated");


            // An empty token is still saved, so a logout in the page also clears the token the
            // print timer reads. No member lookup is made in that case.
            if (auth.trim().equals("")) return;

            Log.d("JPush", "onPageFinished: ");

            if (auth != null) {
                Map<String, String> map = new HashMap<>();
                map.put("isClient", "seller");
                map.put("isUserClient", "1");
                map.put("auth", auth);
                Log.d("JPush", "onPageFinished: ");
                // onGetMember uses the reply to register the push alias and may offer a test
                // print.
                mainPresenter.getMember(map);
            }
        }

        /**
         * 获取当前版本名称
         */
        @JavascriptInterface
        public void getVersion_name(String callBack) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The version name is wrapped in single quotes so the page receives a string,
                    // for example callBack('1.0.1').
                    String jsString = "javascript:" + callBack + "(" + "'" + getVersionName(MainActivity.this) + "'" + ")";
                    Log.i("当前版本号", jsString);
                    webView.loadUrl(jsString);
                }
            });

        }

        @JavascriptInterface
        public void setTo_update() {
            // checkUpdate runs on the UI thread because getVersionSuccess may build a dialog from
            // its result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            });
        }
    }


    /**
     * Name of the page function for picked photos. It is empty until setPhoto stores one.
     */
    private String photoCallBack = "";
    /**
     * Back-key mode set by sendClose. The default "0" means double-press to exit.
     */
    private String closeMode = "0";

    /**
     * Status-bar styling is applied before super.onCreate and setContentView, so the window is
     * laid out edge to edge with dark status-bar icons from the first frame. After setContentView
     * the order matters: webView must be found before settings, bridges and clients are attached,
     * and mainPresenter must exist before any bridge call or the first page load can reach it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // set the status bar color to transparent
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web);
        up = findViewById(R.id.up);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Allows the page to be inspected from a desktop debugger on API 19 and up.
            webView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = webView.getSettings();


        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // Page script may open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);
        settings.setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示


        // Replaces the whole user agent, so the page can tell it runs inside this app by this
        // exact value.
        settings.setUserAgentString("ybtc_android");

        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Requests permissions at startup; the answer arrives in onRequestPermissionsResult.
        initPermission();


        toastUtils = new ToastUtils(this);

        mainPresenter = new MainPresenter(this, this);

        mainPresenter.wxPayRxBus();

        mainPresenter.reloadRxBus();


        // Below API 21 a separate ScriptInterface object is exposed. From 21 on, the activity
        // itself is the "android" object, so only its @JavascriptInterface methods are callable
        // from the page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.addJavascriptInterface(new ScriptInterface(), "android");
            //版本小于21
        } else {
            webView.addJavascriptInterface(this, "android");
            //版本大于等于21
        }


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                Log.i("---location1---", "");
                super.onReceivedIcon(webView, bitmap);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback callback) {

                // The request is granted, without retaining the choice, only when both GPS and
                // network location are on. Otherwise the callback is never invoked and the page's
                // request stays unanswered.
                super.onGeolocationPermissionsShowPrompt(s, callback);

                Log.i("---location---", s + ";" + callback.toString());
                if (isSystemLocationEnable()) {
                    callback.invoke(s, true, false);

                } else {
                    ToastUtils.showSingleToast("请打开系统定位");
                }
            }

            // Overload for the platform callback type. It grants every request without checking
            // system location.
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Log.i("---location---2", origin + ";" + callback.toString());
                callback.invoke(origin, true, false);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                Log.i("---onReceivedTitle---", title);
                // An error page is recognised only by this exact title text. It shows the lyError
                // overlay and, if there is no network, also a toast.
                if (title.equals("网页无法打开")) {
                    Log.e("---unOpenWeb---", title);

                    setLoadWebErrDialog(true);
                    if (!NetUtils.isNetworkConnected(MainActivity.this)) {
                        ToastUtils.showSingleToast("网络不可用,请检查您的网络");
                    }
                } else {
                    // lyError is null until the first error, so a normal title seen before any
                    // failure has nothing to hide.
                    if (lyError != null)
                        lyError.setVisibility(View.GONE);//否则隐藏文本
                    super.onReceivedTitle(webView, title);
                }


            }
        });


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Same-origin links stay in the WebView. Anything else, such as tel: or a payment
                // app scheme, goes to whichever app handles it, and a link with no handler is
                // dropped after logging. Returning true means the WebView never loads the URL by
                // itself.
                if (isAppPage(url)) {
                    webView.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        MainActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {

                super.onPageFinished(webView, url);

                // Only the pre-21 bridge path does this member lookup on page load. yicixing
                // limits it to the first finished page with a saved token in this activity
                // instance.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);
                    String savedAuth = sp.getString("auth", "");

                    Log.d("JPush", "onPageFinished: ");

                    if (!savedAuth.equals("") && yicixing) {
                        Map<String, String> map = new HashMap<>();
                        map.put("isClient", "seller");
                        map.put("isUserClient", "1");
                        map.put("auth", savedAuth);
                        Log.d("JPush", "onPageFinished: ");
                        mainPresenter.getMember(map);
                        yicixing = false;

                    }


                }

            }


        });

        // Posted so the first load runs after the view is attached. A non-empty "url" extra takes
        // precedence over Host.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String url = getIntent().getStringExtra("url");
                webView.loadUrl(TextUtils.isEmpty(url) ? Host : url);
            }
        });

        // A Boolean sent on the bus turns the automatic print poll on or off by setting
        // zidong_printing directly.
        busSubscription = RxBus.getInstance().toObservable(Boolean.class)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        zidong_printing = aBoolean;
                        Log.e("RxBus生效", "hjssjsjsjsjs");
                    }
                });

        RxPrinting();
        // The startup version check also sets gengxin, which makes later checks report "already
        // latest".
        checkUpdate();
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are created in onCreate, so they are non-null here. Stopping the
        // timer keeps its ticks from running after the activity is gone.
        busSubscription.unsubscribe();
        printingSubscription.unsubscribe();
        mainPresenter.onDestroy();
        super.onDestroy();
    }

    private boolean isAppPage(String url) {
        if (url == null) return false;
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(Host);
        return base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Requests version data for getVersionSuccess. The startup call and the page's setTo_update
     * both end here.
     */
    private void checkUpdate() {
        Map<String, String> map_Version = new HashMap<>();
        map_Version.put("isClient", "seller");
        map_Version.put("isUserClient", "1");
        map_Version.put("os", "seller");
        mainPresenter.getVersion(map_Version);
    }

    /**
     * Polls every 5000 ms. zidong_printing is both the on-switch and a lock: a tick that finds it
     * true sets it false, so no later tick does work until a callback or the bus sets it true
     * again. At most one pending order is handled per tick, taken from the first row the query
     * returns.
     */
    private void RxPrinting() {
        //每 5 秒检查一次待打印订单
        printingSubscription = RxTimerUtil.interval(5000, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                if (zidong_printing) {
                    //正在打印的状态 就不做后续的处理  直到打印完成 或者是 从新打印  完成后  lock 置空 待后续的打印
                    zidong_printing = false;

                    final DBDao dbDao = new DBDao(MainActivity.this);
                    final SQLiteDatabase db = dbDao.getHelper().getReadableDatabase();
                    Cursor cursor = db.query("printing_order_on", null, null, null, null, null, null);


                    final SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);
                    final String auth = sp.getString("auth", "");

                    // With no saved token nothing is fetched, and the lock is released so the next
                    // tick checks again.
                    if (auth.equals("")) {
                        cursor.close();
                        db.close();
                        zidong_printing = true;
                        return;
                    }
                    printTaskRunning = true;
                    // With an empty table nothing re-arms the flag, so polling stays paused until
                    // a Boolean true arrives on RxBus.
                    if (cursor.moveToNext()) {
                        String order_no = cursor.getString(cursor.getColumnIndex("printing_order_on"));

                        // Holder that flatMap fills, so the success callback knows which row to
                        // delete.
                        final String[] listen_order_no = {null};

                        // The request runs on an io thread and its result is delivered on the main
                        // thread, where the WebView and Bluetooth calls are made.
                        Observable.just(order_no)
                                .flatMap(new Func1<String, Observable<BaseResult<OrderData<List<OrderDetailsData>>>>>() {
                                    @Override
                                    public Observable<BaseResult<OrderData<List<OrderDetailsData>>>> call(String s) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("isUserClient", "1");
                                        map.put("auth", auth);
                                        map.put("orderNo", s);
                                        map.put("isClient", "seller");
                                        Log.e("发送请求", "hjssjsjsjsjs");
                                        listen_order_no[0] = s;
                                        return Api.getInstance().getOrderDetail(map);
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Action1<BaseResult<OrderData<List<OrderDetailsData>>>>() {
                                    @Override
                                    public void call(BaseResult<OrderData<List<OrderDetailsData>>> success) {

                                        // If the DAO has no helper, the fetched order is neither
                                        // printed nor removed, and the lock stays closed.
                                        if (dbDao.getHelper() == null) {
                                            printTaskRunning = false;
                                            return;
                                        }
                                        // Status 1 is handled as a lost login: the page is told to
                                        // sign out and the saved token is cleared. zidong_printing
                                        // stays false, so polling pauses and the order stays in
                                        // the table.
                                        if (success.getStatus() == 1) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.i("当前版本号", "getVersion: " + Build.VERSION.SDK_INT);

                                                    webView.loadUrl("javascript:signOut()");
                                                }
                                            });
                                            SharedPreferences.Editor edit = sp.edit();
                                            edit.putString("auth", "");
                                            edit.apply();
                                            printTaskRunning = false;

                                            return;
                                        }
                                        // Stored for onConnected, which prints it once the
                                        // Bluetooth socket is ready.
                                        orderDataBaseResult = success;
                                        Log.e("开始打印", listen_order_no[0]);

                                        connectSavedPrinter();
                                        // The row is removed right after the connection is
                                        // started, without waiting for the print to succeed, and
                                        // the lock is released for the next order.
                                        dbDao.remove(listen_order_no[0]);
                                        zidong_printing = true;

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // 请求失败：订单留在表中，下次再试
                                        zidong_printing = true;
                                    }
                                });

                    }
                    // Runs right after the request is subscribed, so printTaskRunning is true only
                    // during this synchronous block, not during the network round trip. The
                    // callbacks set it false again on their early returns.
                    printTaskRunning = false;
                    cursor.close();
                    db.close();
                }
            }
        });

    }

    /**
     * Turns Bluetooth on without asking the user when an adapter exists. A device without an
     * adapter gets a toast instead.
     */
    private void lanya_init() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.enable();
        }
        if (mBluetoothAdapter == null) {
            ToastUtils.showSingleToast("本设备不支持蓝牙");

        }
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * True while a poll tick is starting a fetch. setPrinting refuses to run while it is set.
     */
    private boolean printTaskRunning = false;

    /**
     * Gate and lock for RxPrinting. onErrorPrint and onGetOrderDetailSuccess set it false; the
     * error dialog's cancel button, successful poll fetches and the bus can set it true.
     */
    private boolean zidong_printing = true;
    private Subscription busSubscription, printingSubscription;

    /**
     * One-shot flag for the member lookup in onPageFinished.
     */
    private boolean yicixing = true;
    /**
     * Order fetched by the poll and handed to onConnected for printing.
     */
    private BaseResult<OrderData<List<OrderDetailsData>>> orderDataBaseResult;


    /**
     * At most one print-failure dialog exists at a time. Its buttons reset this to null so the
     * next failure builds a new one.
     */
    private AlertDialog printErrorDialog = null;
    /**
     * Time, in milliseconds, of the last back press that showed the exit toast.
     */
    private long exitTime = 0;

    /**
     * GPS 定位与网络定位是否都已开启
     */
    private boolean isSystemLocationEnable() {
        // For example, GPS on with network location off gives false, so the page's location prompt
        // is not granted.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean sys_gps_state_gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//获取GPS状态
        boolean sys_gps_state_network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//获取网络状态

        return sys_gps_state_gps && sys_gps_state_network;
    }

    /**
     * Error overlay, looked up lazily by setLoadWebErrDialog on its first call.
     */
    private FrameLayout lyError;


    /**
     * The first call finds the overlay and binds its refresh button to reload the WebView. Later
     * calls only change its visibility.
     */
    public void setLoadWebErrDialog(boolean visible) {
        Log.d("TAGG", "setLoadWebErrDialog: "+visible);
        if (lyError == null) {
            lyError = findViewById(R.id.lyError);
            findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.reload();
                }
            });
        }
        lyError.setVisibility(visible ? View.VISIBLE : View.GONE);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. With closeMode "0", two presses within 2000 ms exit: a press at
        // 10000 ms records the time, a second at 11500 ms (1500 apart) finishes, and one at 12500
        // ms (2500 apart) only shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeMode.equals("0")) {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtils.showSingleToast("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();

                    Log.i("---keyFinish---", "" + (System.currentTimeMillis() - exitTime));
                }
            } else {
                // Any other closeMode steps back in the web history instead of leaving.
                webView.goBack();
            }
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page function name stored by pay; it is null until the first pay call.
     */
    private String payCallBack;//支付回调

    /**
     * 拉起支付
     */
    @Override
    public void paySuccess(PayData<WXPayData> wxPayData) {


        // Routes the presenter's pay data by the type chosen in pay. Alipay takes only the signed
        // order string; WeChat takes the full parameter set. Any other payType starts nothing.
        if (payType == 2) {
            aLiPay(wxPayData.getSign());

        } else if (payType == 1) {
            wXPay(wxPayData.getData());

        }
    }

    /**
     * 权限申请
     * ACCESS_COARSE_LOCATION 位置
     * ACCESS_FINE_LOCATION 位置
     * READ_PHONE_STATE 手机信息
     */
    private void initPermission() {

        // On API 16 and up this single request covers location, phone state, storage and calling,
        // and the result comes back tagged with INIT_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,}, INIT_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, INIT_PERMISSION);


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, coarse location, is checked, and the location beginLocation
        // returns is not used here.
        if (requestCode == INIT_PERMISSION) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                beginLocation();

            }
        }
        // For any request code, a page that failed to open is reloaded once permissions are
        // answered.
        if (webView != null && webView.getTitle() != null && webView.getTitle().equals("网页无法打开")) {
            reloadWeb();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 判断支付宝是否安装
     * 内部有intent 和 pm 机制
     */
    public boolean checkAliPayInstalled(Context context) {
        // Checks whether any app handles the Alipay URL scheme; a null component means none is
        // installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private Observable fillAdapter() {
        List<BluetoothDevice> list = BluetoothUtil.getPairedDevices();
        if (list.size() <= 0) {
            ToastUtils.showToast("您还未配对设备，请配对设备后再开始打印");
        }

        return Observable.from(list).filter(new Func1<BluetoothDevice, Boolean>() {
            @Override
            public Boolean call(BluetoothDevice device) {

                return MainActivity.this.device.getAddress().equals(AppPreference.getString("device"));
            }
        }).map(new Func1<BluetoothDevice, BluetoothSocket>() {

            @Override
            public BluetoothSocket call(BluetoothDevice b) {

                connectDevice(MainActivity.this.device, TASK_TYPE_PRINT);
                return getSocket();


            }
        });

    }

    /**
     * Finds the paired device whose address equals the saved "device" preference and starts a
     * print connection to it. With no match nothing connects, and exceptions during the search are
     * swallowed.
     */
    private void connectSavedPrinter() {
        List<BluetoothDevice> list = BluetoothUtil.getPairedDevices();
        if (list.size() <= 0) {
            ToastUtils.showToast("您还未配对设备，请配对设备后再开始打印");
        }
        try {
        for (BluetoothDevice device : list) {
            if (device.getAddress().equals(AppPreference.getString("device"))) {
                MainActivity.this.device = device;

                super.connectDevice(MainActivity.this.device, TASK_TYPE_PRINT);
            }

        }

        } catch (Exception e) {
        }



    }

    /**
     * Receives a socket and the task type. For TASK_TYPE_PRINT, a null socket means the printer
     * could not be reached and the retry dialog is shown; otherwise orderDataBaseResult is printed
     * through PrintUtil.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void onConnected(final BluetoothSocket bluetoothSocket, int taskType) {
        if (taskType == TASK_TYPE_CONNECT) {
            connectDevice(MainActivity.this.device, TASK_TYPE_CONNECT);
        } else if (taskType == TASK_TYPE_PRINT) {
            if (device == null) return;

            if (bluetoothSocket == null) {

                // The null check keeps repeated failures from stacking dialogs.
                if (printErrorDialog == null) {
                    printErrorDialog = new AlertDialog.Builder(MainActivity.this)
                            .setTitle("提示!")
                            .setMessage("自动打印失败，请检查打印机")
                            .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);

                                    // Retry runs setPrinting with the order number "test", which
                                    // fetches that order and opens PrinterSettingActivity to
                                    // choose a printer.
                                    setPrinting("{\"auth\":\"" + sp.getString("auth", "") + "\",\"order_no\":\"test\"}");
                                    dialog.dismiss();
                                    printErrorDialog = null;
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    printErrorDialog = null;
                                }
                            })
                            .show();
                }


            } else {

                PrintUtil.printTest(bluetoothSocket, orderDataBaseResult);
            }
        }


    }


    /**
     * Pauses automatic printing and, only while a token is saved, shows the failure dialog,
     * re-showing a hidden one instead of building a second. Cancel resumes polling; retry leaves
     * it paused while PrinterSettingActivity is open.
     */
    @Override
    public void onErrorPrint() {

        zidong_printing = false;
        final SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);


        if (!sp.getString("auth", "").equals("")) {
            if (printErrorDialog == null) {
                printErrorDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("提示!")
                        .setMessage("自动打印失败，请检查打印机")
                        .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                setPrinting("{\"auth\":\"" + sp.getString("auth", "") + "\",\"order_no\":\"test\"}");
                                dialog.dismiss();
                                printErrorDialog = null;


                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                zidong_printing = true;
                                printErrorDialog = null;
                            }
                        })
                        .show();
            } else {
                if (!printErrorDialog.isShowing())
                    printErrorDialog.show();
            }
        }


    }

    /**
     * 支付宝
     *
     * @param sign
     */
    public void aLiPay(final String sign) {
        // Returns before any thread starts when no app handles the Alipay scheme.
        if (!checkAliPayInstalled(this)) {
            ToastUtils.showSingleToast("未安装支付宝,请先安装支付宝");
            return;
        }
        Log.e("支付宝唤起数据", sign);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes in the Alipay screens, so it runs on its
                // own thread and hands the result map to mHandler on the main thread.
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Log.i("---payResult---", result.toString());
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 微信支付
     *
     * @param data
     */
    public void wXPay(WXPayData data) {
        // App.APP_ID is a shared static, so the app id from this order replaces any earlier one
        // for the rest of the process.
        App.APP_ID = data.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(this, App.APP_ID);

        boolean registered = api.registerApp(App.APP_ID);
        Log.i("---wxIsApi---", registered + "");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showSingleToast("没有安装微信,请先安装微信!");
            return;
        }
        boolean isPaySupported = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;

        if (!isPaySupported) {
            ToastUtils.showSingleToast("您手机安装微信不支持支付！");
            return;
        }

        // Without storage permission the request is made and the payment is not sent. The page
        // must call pay again after the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            // Fixed package value the WeChat SDK expects for app payments.
            request.packageValue = "Sign=WXPay";
            request.sign = data.getSign();
            request.extData = "app data";

            Log.i("---wxPay---", data.getAppid() + "--" + data.getPartnerid() + "--" + data.getPrepayid() + "--" + data.getNoncestr() + "--" + data.getTimestamp() + "--" + data.getSign());

            // The outcome of a WeChat payment does not come back here; wxPaySuccess reports
            // success to the page.
            api.sendReq(request);
            Log.i("---wxPay---", "调用微信支付" + request.checkArgs());

        }

    }


    @Override
    public void wxPaySuccess() {
        // Only success reaches the page from the WeChat path.
        setPayCallBack(true);
    }

    /**
     * 刷新app
     */
    @Override
    public void reloadWeb() {
        if (webView != null) {
            webView.reload();

        }

    }

    /**
     * False until the first version reply. The startup check sets it, so only later checks, such
     * as one from setTo_update, show the up-to-date toast.
     */
    private boolean gengxin = false;

    /**
     * 版本更新
     *
     * @param versionData
     */
    @Override
    public void getVersionSuccess(final VersionData versionData) {
        // The server's version info is compared with a fixed string. Any other value, newer or
        // older, opens the non-cancelable update dialog, whose button starts DownLoadService with
        // the download url.
        if (versionData != null && versionData.getInfo().equals("1.0.1")) {

            if (gengxin) {

                toast("当前已是最新版本");

            }

            gengxin = true;
        } else {
            new android.support.v7.app.AlertDialog.Builder(MainActivity.this)
                    .setTitle("更新提示")
                    .setMessage("新版本：" + versionData.getInfo())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                            intent.putExtra("url", versionData.getUrl());
                            startService(intent);
                            Toast.makeText(MainActivity.this, "开始下载新版本，请等待下载完成安装", Toast.LENGTH_SHORT).show();

                        }
                    }).setCancelable(false).create().show();
        }
    }

    /**
     * Created on the main thread with the activity, so both message types are handled there:
     * Alipay results from the payment thread, and alias setting from onGetMember or its timed
     * retry.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Each status other than "9000" shows its own toast and then reports 0 to the
                    // page; only "9000" reports 1.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showSingleToast("支付成功");
                        setPayCallBack(true);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showSingleToast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showSingleToast("支付取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showSingleToast("网络异常");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showSingleToast("重复请求");
                        } else {
                            // 其他值就可以判断为支付失败
                            ToastUtils.showSingleToast("支付失败");
                        }
                        setPayCallBack(false);
                    }
                    break;
                }
                case MSG_SET_ALIAS: {
                    Log.d("JPush", "Set alias in handler.");

                    // 调用 JPush 接口来设置别名。
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        // Push is resumed if it was stopped, because the alias is set right after.
                        // The member id becomes the alias with the single tag "order", and
                        // mAliasCallback receives the outcome.
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    Set<String> tags = new HashSet<>();
                    tags.add("order");

                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            tags,
                            mAliasCallback);


                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Result of setting the alias. Code 0 saves the alias as "userId" in the preferences. 6002
     * schedules the same message again after 60000 ms, so retries continue for as long as timeouts
     * repeat. Other codes are only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("JPush", "Set tag and alias success");
                    final SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);

                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("userId", alias);
                    edit.apply();

                    break;

                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    Log.i("JPush", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);

                    break;
                default:
                    Log.e("JPush", "Failed with errorCode = " + code);
                    break;
            }

        }
    };

    /**
     * 获取会员信息后设置推送别名
     *
     * @param data
     */
    @Override
    public void onGetMember(MemberData data) {

        // Stops when any piece is missing: no data, no info, or an empty id.
        if (data == null) {

            return;
        }
        if (data.getInfo() == null) {

            return;
        }
        if (TextUtils.isEmpty(data.getInfo().getId())) {
            return;
        }


        // The alias is set through mHandler so that a timed retry can reuse the same message type.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, data.getInfo().getId()));


        final SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);

        // Offers a test print only when a token is saved and no printer address has been stored
        // yet.
        if (!sp.getString("auth", "").equals("") && AppPreference.getString("device").equals("")) {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("系统检测您还未测试过打印机，是否立刻测试?")
                    .setPositiveButton("立即测试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            setPrinting("{\"auth\":\"" + sp.getString("auth", "") + "\",\"order_no\":\"test\"}");
                        }
                    }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 获取订单详情信息后打开打印设置
     */

    @Override
    public void onGetOrderDetailSuccess(BaseResult<OrderData<List<OrderDetailsData>>> orderDetailsData) {

        // Pauses automatic printing while the printer settings screen shows the fetched order.
        // Nothing in this method turns it back on.
        zidong_printing = false;
        Intent intent = new Intent(MainActivity.this, PrinterSettingActivity.class);
        intent.putExtra("orderDataBaseResult", orderDetailsData);
        startActivity(intent);

    }

    /**
     * The activity-level bridge methods from here on are the ones exposed on API 21 and up. Each
     * matches the ScriptInterface method of the same name.
     */
    @JavascriptInterface
    public void setTo_update() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        });
    }

    /**
     * 获取经纬度并回调给网页
     */
    @JavascriptInterface
    public void LongitudeAndLatitude(final String callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns without calling the page when permission is missing, no provider is
                // enabled, or no fix is cached.
                Location location = beginLocation();
                if (location == null) return;
                String string = "纬度为：" + location.getLatitude() + ",经度为：" + location.getLongitude();
                Log.i("ggc", "string" + string);

                String json = "{\"lat\":\"" + location.getLatitude() + "\",\"lng\":\"" + location.getLongitude() + "\"}";
                Log.i("ggc", "string" + string);

                final String call = "javascript:" + callBack + "(" + json + ")";
                webView.loadUrl(call);
            }
        });
    }

    /**
     * 关闭当前界面
     */
    @JavascriptInterface
    public void sendClose(String closeMode) {
        Log.e("boo", closeMode);
        // Read by onKeyDown on every back press; only "0" keeps the double-press exit.
        this.closeMode = closeMode;
    }

    /**
     * 设置打印
     *
     * @param printPath 内容
     */
    @JavascriptInterface
    public void setPrinting(String printPath) {

        // Refused while a poll tick is starting a fetch. Otherwise the token from printPath, for
        // example {"auth":"t","order_no":"test"}, is saved and the order is fetched, after which
        // onGetOrderDetailSuccess opens PrinterSettingActivity. Malformed JSON or a missing key
        // only logs.
        if (printTaskRunning) {
            ToastUtils.showToast("当前正在执行其他打印任务，请稍后再试");
            return;
        }

        Log.e("输出测试", "setPrinting");
        try {
            JSONObject jsonObject = new JSONObject(printPath);
            auth = jsonObject.getString("auth");


            SharedPreferences.Editor preferences = getSharedPreferences("uder.user", MODE_PRIVATE).edit();

            preferences.putString("auth", auth);
            preferences.apply();

            final Map<String, String> map = new HashMap<>();
            map.put("isUserClient", "1");
            map.put("auth", auth);
            map.put("orderNo", jsonObject.getString("order_no"));
            map.put("isClient", "seller");
            mainPresenter.getOrderDetail(map);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 唤醒支付
     *
     * @param pay         支付
     * @param payCallBack 支付回调
     */
    @JavascriptInterface
    public void pay(String pay, String payCallBack) {
        Log.e("支付参数", "/////回调参数:" + payCallBack);

        // Stored before parsing, so setPayCallBack uses it even if the request below fails.
        this.payCallBack = payCallBack;
        JSONObject jo = null;
        try {
            jo = new JSONObject(pay);
            // A missing payType throws into the catch and no request is sent. Values other than
            // "1" and "2" keep the previous payType.
            if (jo.get("payType").toString().equals("2")) {

                payType = 2;
            } else if (jo.get("payType").toString().equals("1")) {

                payType = 1;
            }

            auth = jo.getString("auth");


            SharedPreferences.Editor preferences = getSharedPreferences("uder.user", MODE_PRIVATE).edit();

            preferences.putString("auth", auth);
            preferences.apply();

            Map<String, RequestBody> body = new HashMap<>();

            body.put("isUserClient", RequestBody.create(MediaType.parse("multipart/form-data"), "1"));
            body.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), auth));
            body.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), jo.getString("order_no")));
            body.put("isClient", RequestBody.create(MediaType.parse("multipart/form-data"), "seller"));
            body.put("isType", RequestBody.create(MediaType.parse("multipart/form-data"), payType + ""));
            body.put("orderType", RequestBody.create(MediaType.parse("multipart/form-data"), jo.getString("orderType")));
            // The presenter replies through paySuccess, which picks the SDK.
            mainPresenter.loadOrderPay(body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("---pay---", payType + ";" + payCallBack);
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    public void setTelephone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the dialer with the number filled in; nothing is dialed automatically.
        startActivity(intent);
    }

    /**
     * 拍照或是从相册中加载
     */
    @JavascriptInterface
    public void setPhoto(String photoCallBack) {
        // Saved for setJs, which runs after the picker returns through onActivityResult.
        this.photoCallBack = photoCallBack;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActionSheet.showSheet(MainActivity.this, actionSelectListener, cancelListener);
            }
        });
    }

    /**
     * 获取app的登录状态
     */
    @JavascriptInterface
    public void getLogin(String auth) {
        SharedPreferences sp = getSharedPreferences("uder.user", MODE_PRIVATE);
        SharedPreferences.Editor preferences = sp.edit();

        // The trimmed token is saved even when empty, which also stops the print poll from
        // fetching until a new login.
        preferences.putString("auth", auth.trim());
        preferences.apply();
        Log.e("登录", "auth updated");
        this.auth = auth.trim();


        // No member lookup for an empty token; otherwise onGetMember receives the reply.
        if (auth.trim().equals("")) return;

        Log.d("JPush", "onPageFinished: ");

        if (auth != null) {
            Map<String, String> map = new HashMap<>();
            map.put("isClient", "seller");
            map.put("isUserClient", "1");
            map.put("auth", auth);
            Log.d("JPush", "onPageFinished: ");
            mainPresenter.getMember(map);
        }
    }

    /**
     * 获取app版本号
     */
    @JavascriptInterface
    public void getVersionNumber(String callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("当前版本号", "getVersion: " + Build.VERSION.SDK_INT);

                // Sends Build.VERSION.SDK_INT, the device's API level, for example callBack(30).
                final String call = "javascript:" + callBack + "(" + Build.VERSION.SDK_INT + ")";
                webView.loadUrl(call);

            }
        });
    }

    /**
     * 获取当前版本名称
     */
    @JavascriptInterface
    public void getVersion_name(String callBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The name is single-quoted so the page gets a string, or '' when the package
                // lookup fails.
                String jsString = "javascript:" + callBack + "(" + "'" + getVersionName(MainActivity.this) + "'" + ")";
                Log.i("当前版本号", jsString);
                webView.loadUrl(jsString);
            }
        });
    }

    /**
     * 刷新当前页面
     */
    @JavascriptInterface
    public void setRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reload runs on the UI thread as the WebView requires here.
                webView.reload();
            }
        });
    }


    @Override
    public void wxShare(BaseRows<ShareData> shareDataBaseRows) {

    }

    /**
     * 返回键
     */
    @Override
    public void goBack() {

    }

    /**
     * Calls the page function saved by setPhoto with content as a single-quoted string, inserting
     * the content as it is.
     */
    public void setJs(final String content) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String call = "javascript:" + photoCallBack + "(" + "'" + content + "'" + ")";
                webView.loadUrl(call);
                LongLogUtils.e("发送:", call + "");


            }
        });
    }

    /**
     * 拍照或相册选择
     */
    private ActionSheet.OnActionSheetSelected actionSelectListener = new ActionSheet.OnActionSheetSelected() {
        // Index 0 opens the camera only and index 1 the gallery for one image. Both crop square to
        // 200 by 200 and return through onActivityResult with REQUEST_CODE and RESULT_CODE.
        @Override
        public void onClick(int index) {
            switch (index) {
                case 0:
                    ImagePicker.Builder builder = new ImagePicker.Builder();
                    builder.pickType(ImagePickType.ONLY_CAMERA);//设置选取类型(拍照、单选、多选)
                    builder.maxNum(1);//设置最大选择数量(拍照模式下无效)
                    builder.needCamera(true);//设置是否需要拍照按钮
                    builder.doCrop(1, 1, 200, 200);//设置是否裁剪,默认1:1矩形裁剪
                    builder.displayer(new GlideImagePickerDisplayer());//设置自定义的ImageLoader
                    builder.build().start(MainActivity.this, REQUEST_CODE, RESULT_CODE);
                    break;
                case 1:
                    ImagePicker.Builder builder1 = new ImagePicker.Builder();
                    builder1.pickType(ImagePickType.SINGLE);//设置选取类型(拍照、单选、多选)
                    builder1.maxNum(1);//设置最大选择数量(拍照模式下无效)
                    builder1.needCamera(true);//设置是否需要拍照按钮
                    builder1.doCrop(1, 1, 200, 200);//设置是否裁剪,默认1:1矩形裁剪
                    builder1.displayer(new GlideImagePickerDisplayer());//设置自定义的ImageLoader
                    builder1.build().start(MainActivity.this, REQUEST_CODE, RESULT_CODE);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Cancelling the sheet does nothing, so the page function stored in photoCallBack is never
     * called in that case.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    };

    /**
     * Decodes Base64 text into a Bitmap. Invalid Base64 is caught and leaves null, and data
     * BitmapFactory cannot decode also gives null.
     */
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker's RESULT_CODE is handled, and only the first image is used; it is sent
        // to the page as a data URL.
        if (resultCode == RESULT_CODE && intent != null) {
            List<ImageBean> imageBeans = intent.getParcelableArrayListExtra("ImageBeans");
            String imagePath = imageBeans.get(0).getImagePath();
            setJs(fileToBase64(new File(imagePath)));


        }
    }


    /**
     * Chooses an extension by comparing fixed byte values at fixed offsets, tested in the order
     * gif, jpg, bmp, png, with "jpg" as the fallback. It reads up to index 9, so an array shorter
     * than ten bytes can throw ArrayIndexOutOfBoundsException.
     */
    public static String getFileExtendName(byte[] photoByte) {
        String strFileType = "";
        if (photoByte[0] == 71 && photoByte[1] == 73
                && photoByte[2] == 70 && photoByte[3] == 56
                && (photoByte[4] == 55 || photoByte[4] == 57)
                && photoByte[5] == 97)
            strFileType = "gif";
        else if (photoByte[6] == 74 && photoByte[7] == 70
                && photoByte[8] == 73 && photoByte[9] == 70)
            strFileType = "jpg";
        else if (photoByte[0] == 66 && photoByte[1] == 77)
            strFileType = "bmp";
        else if (photoByte[1] == 80 && photoByte[2] == 78
                && photoByte[3] == 71)
            strFileType = "png";
        else
            strFileType = "jpg";
        return strFileType;
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public String fileToBase64(File path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // available() sizes the buffer and a single read fills it, and only the bytes actually
            // read are encoded. The result has the form "data:image/png;base64,...". On a missing
            // file or read error, null is returned after the stream is closed.
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            return "data:image/" + getFileExtendName(bytes) + ";base64," + Base64.encodeToString(bytes, 0, length, Base64.DEFAULT);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Calls the page function saved by pay with 1 for success or 0 otherwise. The call is posted
     * to the UI thread because results arrive from the handler or from presenter callbacks.
     */
    private void setPayCallBack(final boolean isSuccess) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                final String call = "javascript:" + payCallBack + "(" + (isSuccess ? 1 : 0) + ")";
                webView.loadUrl(call);


            }
        });
    }


    /**
     * 选择位置提供器：优先网络定位，其次 GPS
     */
    private String judgeProvider(LocationManager locationManager) {
        // Only enabled providers are listed. Network is preferred over GPS, and null means neither
        // is enabled.
        List<String> providerList = locationManager.getProviders(true);
        if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        return null;
    }

    /**
     * 定位
     */
    @SuppressLint("MissingPermission")
    public Location beginLocation() {
        // Returns a cached fix without requesting a new one, so the result can be null even with a
        // provider and permission. Either location permission is enough. With no enabled provider,
        // a toast is shown and null is returned.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;

        String provider = judgeProvider(locationManager);

        if (provider != null) {
            // 没有定位权限时返回空
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return null;
            }
            location = locationManager.getLastKnownLocation(provider);

        } else {
            Toast.makeText(this, "不存在位置提供器的情况", Toast.LENGTH_SHORT).show();
            return null;
        }
        return location;
    }

}
