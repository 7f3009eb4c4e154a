/*
 * Acts as the single entry point of a game SDK and keeps the shared state: the current Activity,
 * the logged-in NTToken, one result listener and one static init callback. initialization starts
 * the user, ad, oaid and pay plugins and then asks the server for init data. initConfig may hold
 * back the success steps behind a notice dialog. onLoginResult sends the channel login to the
 * server and, on success, fills and stores the token. onPayOrder, submitInfo and checkLoadHome all
 * need that token. The Activity lifecycle calls are passed to every registered ActivityProxyImlp.
 * An Activity must be set through preInit, initialization or setActivity before any call that
 * reaches getActivity.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.ExpandCallback;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;
import com.lanlevio.platfrom.view.ui.YZXLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through getInstance. Its fields are changed both by the public setters and by the
 * APIManager callbacks, so state such as tokenData and des holds whatever the latest response
 * wrote.
 */
public class YZXSDK {
    /**
     * Set by initialization, preInit and setActivity. getActivity throws while this is null, so
     * toasts, dialogs and config reads fail before one of those calls has run.
     */
    private Activity mActivity;
    /**
     * Holds only one listener. Every forwarding method below does nothing while it is null, and a
     * successful login only stores the token when it is set.
     */
    private YZXSDKListener listeners;
    /**
     * Created lazily by getInstance on the first call and reused after that.
     */
    private static YZXSDK instance;
    /**
     * Static, so it can be set before the instance exists. Only initConfig calls initSuc on it;
     * the init failure paths report through onResult(2, ...) instead.
     */
    private static YZXSDKInitCallback initCallback;
    /**
     * registerActivity appends to this list and nothing in this class removes from it. Each
     * lifecycle method walks the list in registration order.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<>(); // 接口集合
    /**
     * Assigned only on login success and cleared by onLogout. isLogin, onPayOrder, submitInfo,
     * checkLoadHome and closeAccount read it, and setAntiAddictionStatus and setSupportAuth
     * dereference it directly, so they need a prior login.
     */
    private NTToken tokenData = null;
    /**
     * Stays empty until the server init response carries a non-empty ext value; an empty ext keeps
     * the previous value.
     */
    private String initExt = "";
    /**
     * Set to true by onLogout and never reset to false by any method of this class.
     */
    private boolean isLogout = false;
    /**
     * setOtherParams replaces the reference itself, so callers share the map object they pass in.
     */
    private Map<String, Object> otherParams = new HashMap<>();

    /**
     * Cache for getQualificationParams. It is filled only from a code-200 response, so failed
     * lookups are retried on the next call.
     */
    private YZXQualificationParams qualificationParams;
    private ProgressDialog progressDialog;
    /**
     * Overwritten by each submitInfo call, even one that then stops because there is no login.
     */
    private YZXAnalyticsParams yzxAnalyticsParams;

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    /**
     * Answers at once from the cache when it is present. Otherwise it asks the server and always
     * calls the callback exactly once: with the server data on code 200, or with a new empty
     * YZXQualificationParams on any other code or on failure.
     */
    public void getQualificationParams(Activity activity, final YZXQualificationCallback yzxQualificationCallback){
        if (qualificationParams!=null){
            yzxQualificationCallback.qualification(qualificationParams);
            return;
        }
        APIManager.getInstance().getQualificationInfo(activity, new JosnCallback<QualificationModel>() {
            @Override
            public void onSuccess(QualificationModel result) {
                if (result.getCode() == 200){
                    qualificationParams = result.getData();
                    yzxQualificationCallback.qualification(qualificationParams);
                }else {
                    yzxQualificationCallback.qualification(new YZXQualificationParams());
                }
            }
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                yzxQualificationCallback.qualification(new YZXQualificationParams());
            }
        });
    }

    /**
     * Uses the current Activity, so it throws NullPointerException until an Activity has been set.
     */
    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    public String getMetaData(Context activity, String key) {
        return SDKTools.getMetaData(activity, key);
    }

    //是否需要配置用户协议
    public boolean usePrivacy(Activity activity) {
        // The config file is read again on each call. Only the exact lowercase string "true"
        // enables the agreement, so "TRUE" or "yes" returns false without a log line.
        SDKParams params = getSDKParams(activity);
        if (TextUtils.isEmpty(params.getString("PRIVACY"))) {
            YZXSDKLogger.d("不需要配置用户协议");
            return false;
        } else if (params.getString("PRIVACY").equals("true")) {
            YZXSDKLogger.d("需要配置用户协议");
            return true;
        }
        return false;
    }

    //是否开启调试模式
    public boolean isDebug() {
        // Besides returning the flag, this sets YZXSDKLogger.isDebug. An empty value sets it to
        // false and "true" sets it to true, but any other value returns false and leaves the
        // logger flag unchanged.
        SDKParams params = getSDKParams(getActivity());
        if (TextUtils.isEmpty(params.getString("IS_DEBUG"))) {
            YZXSDKLogger.isDebug = false;
            return false;
        } else if (params.getString("IS_DEBUG").equals("true")) {
            YZXSDKLogger.isDebug = true;
            return true;
        }
        return false;
    }

    //获取自定义接口地址
    public String getBaseUrl() {
        // Returns null rather than an empty string when YZX_BASE_URL is missing or empty.
        SDKParams params = getSDKParams(getActivity());
        if (TextUtils.isEmpty(params.getString("YZX_BASE_URL"))) {
            return null;
        } else {
            return params.getString("YZX_BASE_URL");
        }
    }

    /*
     * 返回登录状态，是否已登录 true.已登录 flase.未登录
     * */
    public boolean isLogin() {
        // A token with an empty sdkUserID counts as logged out. onLogout nulls the token, so this
        // returns false right after a logout.
        if (getNTToken() == null) return false;

        if (TextUtils.isEmpty(getNTToken().getSdkUserID())) return false;
        return true;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setAntiAddictionStatus(int status) {
        // Throws NullPointerException when no login has stored a token.
        getNTToken().setAntiAddictionStatus(status);
    }

    public void setSupportAuth(boolean status) {
        getNTToken().setSupportAuth(status);
    }

    public SDKParams getSDKParams(Context context) {
        // Reads yzx_config.properties from the app assets on each call and wraps it in a new
        // SDKParams. Nothing is cached, so edits to the asset file are picked up only on a new
        // build.
        Map<String, String> configs = SDKTools.getAssetPropConfig(context, "yzx_config.properties");
        return new SDKParams(configs);
    }

    public void showToast(String msg) {
        // Always shown on the current Activity, so it needs setActivity or initialization first.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }

    /**
     * Lazy creation with no locking; the first caller creates the shared instance.
     */
    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    /**
     * 设置全局回调监听
     *
     * @param ntsdkListener
     */
    public void setSDKListener(YZXSDKListener ntsdkListener) {
        // Replaces any earlier listener, so only the last one set receives callbacks.
        this.listeners = ntsdkListener;
        YZXSDKLogger.i("设置接口回调");
    }

    public static void setinitCallback(YZXSDKInitCallback initCallback) {
        YZXSDK.initCallback = initCallback;
    }

    public NTToken getNTToken() {
        return tokenData;
    }

    public void toExitWithUI() {
        toExitWithUI(null);
    }

    /**
     * On confirm, callback.exitSuc runs before toExit, which ends the process, so the callback
     * must finish its work at once. Cancel only calls exitCancel. The callback may be null.
     */
    public void toExitWithUI(final YZXSDKExitGameCallback callback) {
        // 弹出退出游戏框
        YZXSDKAltDialog.showDialog(getActivity(), true, "温馨提示", "真的要退出游戏嘛", "",
                new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.exitSuc();
                        toExit();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.exitCancel();
                    }
                });
    }

    /**
     * 强制退出应用&服务
     */
    public void toExit() {
        // Opens the home screen and finishes the current Activity before killing the process, so
        // the user lands on the launcher.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(home);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(getActivity().getPackageName());
    }

    public void setNTToken(NTToken ntToken) {
        this.tokenData = ntToken;
    }

    /**
     * Passes straight through to APIManager; the callback receives the raw result.
     */
    public void deliverNotify(Map<String, Object> map, JosnCallback channelUserCallback) {
        APIManager.getInstance().deliverNotify(map, channelUserCallback);
    }

    /**
     * The Activity is stored first because initConfig and the toasts in the callbacks use it. The
     * four plugin inits run synchronously, before the server init request is sent.
     */
    public void initialization(final Activity activity) {
        this.mActivity = activity;
        YZXUsers.getInstance().init();
        YZXAd.getInstance().init(activity.getApplication());
        YZXOaid.getInstance().init(activity.getApplication());
        YZXPay.getInstance().init();
        try {
            // The request body is an empty map. A code of 200 goes on to initConfig. Any other
            // code, or a failure, sends onResult(2, ...) and a toast, and initCallback is not
            // called.
            APIManager.getInstance().init(new HashMap<String, Object>(), new JosnCallback<InitModel>() {
                @Override
                public void onSuccess(final InitModel result) {
                    if (result.getCode() == 200) {
                        initConfig(result);
                    } else {
                        YZXSDKLogger.i("初始化失败，RequestId=" + result.getRequestId());
                        onResult(2, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确，RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    YZXSDKLogger.i("初始化失败");
                    onResult(2, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YZXSDKLogger.i("初始化失败");
            YZXSDKLogger.e(e.toString());
        }
    }

    private void initConfig(InitModel result) {
        // When a notice with content is present, the game URL (code 41), the ext value and initSuc
        // are all deferred to the Runnable that the notice dialog receives. Without a notice they
        // run at once, in the same order.
        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
            MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(result.getData().getNotice()), 1, GsonUtil.GsonString(result), new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                        onResult(41, result.getData().getGameurl());
                    }
                    if (!TextUtils.isEmpty(result.getData().getExt())) {
                        setInitExt(result.getData().getExt());
                    }
                    if (initCallback != null) {
                        YZXSDKLogger.i("超级SDK:初始化成功");
                        initCallback.initSuc();
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                onResult(41, result.getData().getGameurl());
            }
            if (!TextUtils.isEmpty(result.getData().getExt())) {
                setInitExt(result.getData().getExt());
            }
            if (initCallback != null) {
                YZXSDKLogger.i("超级SDK:初始化成功");
                initCallback.initSuc();
            }
        }
        // Runs at once in both branches, so analytics can start before initSuc when a notice
        // dialog is still open.
        YZXAnalytics.getInstance().init(getActivity());
    }

    /**
     * Throws NullPointerException instead of returning null, so callers never need their own null
     * check but must set an Activity first.
     */
    public Activity getActivity() {
        if (mActivity == null) {
            throw new NullPointerException("getActivity:2");
        } else {
            return mActivity;
        }
    }

    /**
     * Fixed value; it does not read configuration.
     */
    public int getSubChannel() {
        return 0;
    }

    /**
     * Fixed empty string; nothing in this class supplies a key.
     */
    public String getPayPrivateKey() {
        return "";
    }

    /**
     * Bound to the main Looper when the instance is constructed.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts to the main queue even when the caller is already on the main thread, so the Runnable
     * always runs later, never inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Codes this class sends through here: 2 on init failure, 5 on login failure, 37 and 38 after
     * report or collect success and failure, 41 with the init game URL, and 48 when checkLoadHome
     * is called without a login.
     */
    public void onResult(int code, String msg) {
        if (listeners != null) {
            listeners.onResult(code, msg);
        }
    }

    public void onAuthentication(int code, boolean adult) {
        if (listeners != null) {
            listeners.onAuthentication(code, adult);
        }
    }

    /**
     * 回调处理结果
     *
     * @param code 结果码
     */
    public void onResult(int code) {
        onResult(code, "");
    }

    /**
     * Called only from the login callbacks, after tokenData has been assigned, so the listener can
     * call getNTToken inside it.
     */
    private void onAuthResult(NTToken token) {
        if (listeners != null) {
            listeners.onAuthResult(token);
        }
    }

    public void onSwitchAccount() {
        if (listeners != null) {
            listeners.onSwitchAccount();
        }
    }

    public void onSwitchAccount(NTToken result) {
    }


    public void onLogout() {
        // The token is cleared before the listener runs, so isLogin already returns false inside
        // listener.onLogout.
        tokenData = null;
        isLogout = true;
        YZXSDKLogger.i("超级SDK:注销");
        if (listeners != null) {
            listeners.onLogout();
        }
    }

    public void onPayResult(int payResultForSuc, String msg) {
        if (listeners != null) {
            listeners.onPayResult(payResultForSuc, msg);
        }
    }

    public void exit() {

    }

    public void setActivity(Activity activity) {
        // Replaces the Activity that every later toast, dialog and config read uses.
        this.mActivity = activity;
    }

    /**
     * Lets the user plugin prepare before initialization, with an Activity already set for
     * anything that needs getActivity.
     */
    public void preInit(Activity activity) {
        setActivity(activity);
        YZXUsers.getInstance().earlyInit();
    }

    /**
     * Forwards to the same proxy method as onRequestPermissionResult below, so a host that calls
     * both delivers the event twice.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDKLogger.i("onRequestPermissionsResult");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        YZXSDKLogger.i("onKeyDown");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onKeyDown(keyCode, event);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDKLogger.i("onActivityResult");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void attachBaseContext() {
        YZXSDKLogger.i("attachBaseContext");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.attachBaseContext();
        }
    }

    public void onBackPressed() {
        YZXSDKLogger.i("onBackPressed");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onBackPressed();
        }
    }

    /**
     * Passes a null bundle, so each proxy receives onCreate() and then onCreate(null).
     */
    public void onCreate() {
        YZXSDKLogger.i("onCreate");
        onCreate(null);
    }

    /**
     * Each proxy receives the no-argument onCreate before the bundle version, one proxy at a time,
     * in registration order.
     */
    public void onCreate(Bundle bundle) {
        YZXSDKLogger.i("onCreate bundle");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onCreate();
            e.onCreate(bundle);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YZXSDKLogger.i("onRestoreInstanceState bundle");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outStat) {
        YZXSDKLogger.i("onSaveInstanceState bundle");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onSaveInstanceState(outStat);
        }
    }

    public void onInstall() {
        YZXSDKLogger.i("onInstall");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onInstall();
        }
    }



    public void onStart() {
        YZXSDKLogger.i("onStart");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onStart();
        }
    }

    public void onPause() {
        YZXSDKLogger.i("onPause");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onPause();
        }
    }

    public void onResume() {
        YZXSDKLogger.i("onResume");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onResume();
        }
    }

    public void onNewIntent(Intent newIntent) {
        YZXSDKLogger.i("onNewIntent");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onNewIntent(newIntent);
        }
    }

    public void onStop() {
        YZXSDKLogger.i("onStop");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onStop();
        }
    }

    public void onDestroy() {
        YZXSDKLogger.i("onDestroy");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onDestroy();
        }
    }

    public void onRestart() {
        YZXSDKLogger.i("onRestart");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDKLogger.i("onConfigurationChanged");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDKLogger.i("onRequestPermissionResult");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Logs on every touch event. The proxies return nothing here, so they cannot consume the
     * event.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        YZXSDKLogger.i("dispatchTouchEvent");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.dispatchTouchEvent(ev);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDKLogger.i("onWindowFocusChanged");
        for (ActivityProxyImlp e : activityCallbacks) {
            e.onWindowFocusChanged(hasFocus);
        }
    }

    public void onRequestPermissionResult() {

    }

    /**
     * There is no duplicate check: a proxy registered twice gets each event twice. A proxy added
     * after onCreate has already been forwarded misses those earlier events.
     */
    public void registerActivity(ActivityProxyImlp activityProxy) {
        YZXSDKLogger.i("注册生命周期");
        activityCallbacks.add(activityProxy);
    }

    /**
     * 创建订单
     */
    public void onPayOrder(final YZXPayParams payParams, Map<String, Object> extMap, final YZXPayOrderCallback orderCallback) {
        // A non-null map from the caller is filled in place, so the caller sees every key added
        // below.
        if (extMap == null)
            extMap = new HashMap<>();

        // Needs a token. No token or an empty openid means not logged in, and the call ends with
        // no toast and without reaching orderCallback.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            YZXSDKLogger.i("未登录");
            return;
        }

        // payDelay is in seconds. Example with payDelay 10, so payDelayTime is 10000 ms: a call 3
        // s after the last order is dropped silently. A call at 6 s is past the half-way mark
        // (5000), so it shows the toast once and clears the flag. From 10 s on, orders go through.
        // A lastPayTime of 0 or a payDelay of 0 never blocks.
        long diffTime = System.currentTimeMillis() - lastPayTime;
        long payDelayTime = getNTToken().getPayDelay() * 1000L;
        if (lastPayTime != 0
                && diffTime < payDelayTime) {
            if (diffTime > payDelayTime / 2 && showDelayTimeTip) {
                showDelayTimeTip = false;
                showToast("下单过于频繁，请稍等重试");
            }
            return;
        }

        // The timestamp is taken before the request, so the delay counts from each attempt even
        // when the server call then fails.
        lastPayTime = System.currentTimeMillis();
        showDelayTimeTip = true;
        // Both callbacks stop the loader; the early returns above never show it.
        YZXLoader.showLoading(getActivity());
        extMap.put("openid", getNTToken().getOpenid());
        // For this one channel id the plain openid is overwritten with its URL-encoded form; for
        // all others it stays raw.
        if(ParameterMap.getChannelId().equals("10397")){
            extMap.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }

        // This first log shows only the caller's extras and openid. The second log, after the
        // fields are added, shows the full request.
        Log.d("支付参数",  "onPayOrder: "+extMap.toString());
        // Only the free-text fields (ware name, extension, server name, role name) are
        // URL-encoded. Their getters must return non-null, because URLEncoder.encode throws on
        // null.
        extMap.put("warename", URLEncoder.encode(payParams.getProductName()));
        extMap.put("paybill", payParams.getPrice());
        extMap.put("count", "" + payParams.getBuyNum());
        extMap.put("extstr", URLEncoder.encode(payParams.getExtension1()));
        extMap.put("serverid", payParams.getServerId());
        extMap.put("servername", URLEncoder.encode(payParams.getServerName()));
        extMap.put("roleid", payParams.getRoleId());
        extMap.put("rolename", URLEncoder.encode(payParams.getRoleName()));
        extMap.put("rolelevel", "" + payParams.getRoleLevel());
        extMap.put("signature", payParams.getSign());
        extMap.put("cuid", getNTToken().getSdkUserID());
        extMap.put("cusername", getNTToken().getSdkUsername());
        extMap.put("cptradecode", payParams.getTradecode());
        extMap.put("props", payParams.getProps());
        Log.d("支付参数",  "onPayOrder: "+extMap.toString());
        // On code 200 there are three outcomes. Only the last fills payParams and calls
        // orderCallback; the pay-limit notice (dialog type 3) and the pay_change page end the flow
        // without calling it.
        APIManager.getInstance().onPayOrder(extMap, new JosnCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel result) {
                YZXLoader.stopLoading();
                if (result.getCode() == 200) {
                    if (result.getData().getPay_limit() == 1 && !TextUtils.isEmpty(result.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(result.getData()), 3, null, null);
                    } else if (result.getData().getPay_change() == 1) {
                        MfShowDialog.getInstance().showMyDialog(getActivity(), result.getData().getUrl());
                    } else {
                        YZXSDKLogger.i("超级SDK:支付下单成功");
                        // Server values overwrite the caller's payParams object in place.
                        // Extension1 and extension2 both receive the same getData() value.
                        payParams.setPayNotifyUrl(result.getData().getNotifyurl());
                        payParams.setSign(result.getData().getSign());
                        payParams.setTime(result.getData().getTime());
                        payParams.setExtension1(result.getData().getData());
                        payParams.setOrderID(result.getData().getOrderid());
                        payParams.setTransid(result.getData().getTransid());
                        payParams.setExtension2(result.getData().getData());
                        payParams.setCkey(result.getData().getCkey());
                        payParams.setCorderid(result.getData().getCorderid());
                        payParams.setPaykey(result.getData().getPaykey());
                        payParams.setGamemoney(result.getData().getGamemoney());
                        payParams.setTradecode(result.getData().getTradecode());
                        payParams.setOrderData(result.getData().getOrderData());
                        payParams.setStatus(result.getData().getStatus());
                        payParams.setGoodsid(result.getData().getGoodsid());
                        payParams.setExtension(result.getData().getExtension());
                        payParams.setSzPayJson(result.getData().getSzPayJson());
                        // Only a FIXED_DISCOUNT with a non-zero price replaces the price. Example:
                        // an order of 648 with a discount price of 600 reaches orderCallback with
                        // a price of 600.
                        PayOrderModel.DataBean.Discount discount = result.getData().getDiscount();
                        if (discount != null && "FIXED_DISCOUNT" .equals(discount.getType()) && discount.getPrice() != 0) {
                            payParams.setPrice(discount.getPrice());
                        }
                        orderCallback.order(payParams);
                    }
                } else {
                    // On a non-200 code the user sees the request id in a toast, and orderCallback
                    // is never called.
                    YZXSDKLogger.i("超级SDK:支付下单失败，RequestId=" + result.getRequestId());
                    Toast.makeText(getActivity(), "订单创建失败，RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.i("超级SDK:支付下单失败");
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                YZXLoader.stopLoading();
            }
        });
    }

    /**
     * Same as the full version, but with no caller extras; a new map is created inside.
     */
    public void onPayOrder(YZXPayParams payParams, YZXPayOrderCallback orderCallback) {
        onPayOrder(payParams, null, orderCallback);
    }

    public void expandMethod(final String methodName, final String jsonObject, final ExpandCallback expandCallback) {
        // The call is queued on the main thread, so expandCallback is reached after this method
        // returns.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                YZXUsers.getInstance().expandMethod(methodName, jsonObject, expandCallback);
            }
        });
    }

    /*
     * 注销账号
     * */
    public void closeAccount() {
        // Confirm opens the token's logout URL with an ACTION_VIEW intent and finishes the
        // Activity. With no app that can open it, a toast is shown and the Activity stays. With no
        // token, the NullPointerException is caught by the generic handler and only logged. Cancel
        // does nothing.
        YZXSDKAltDialog.showDialog(getActivity(), true, "注销账号", "请确认是否要注销当前账号?", "确认", new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri content_url = Uri.parse(tokenData.getLogoutUrl());
                    intent.setData(content_url);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } catch (ActivityNotFoundException e) {
                    showToast("未找到浏览器应用，请安装浏览器后再重试！");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("ri", "" + tokenData);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /*
     * 是否支持账号注销
     * */
    public Boolean isCloseAccount() {
        // Like usePrivacy, only the exact string "true" enables it; a missing value returns false.
        SDKParams params = getSDKParams(getActivity());
        if (TextUtils.isEmpty(params.getString("CLOSE_ACCOUNT"))) {
            YZXSDKLogger.d("不支持账号注销");
            return false; // 默认为不支持
        } else {
            if ("true".equals(params.getString("CLOSE_ACCOUNT"))) {
                YZXSDKLogger.d("支持账号注销");
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Shared by every submitInfo callback. A type outside 1 to 5 leaves the previous text in
     * place, so the log may show a message from an earlier report.
     */
    String des = "";
    /**
     * Zero means no order has been placed yet in this process, which turns the throttle in
     * onPayOrder off.
     */
    long lastPayTime = 0;
    /**
     * Lets the "too frequent" toast appear only once within each throttle window; each accepted
     * order resets it to true.
     */
    boolean showDelayTimeTip = true;

    public void submitInfo(Map<String, Object> map, final YZXAnalyticsParams params) {
        YZXSDKLogger.i("上报事件数据类型: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏");
        YZXSDKLogger.i("当前上报类型: " + params.getType());
        // Stored before the login check, so getYZXAnalyticsParams returns these params even when
        // nothing is sent.
        yzxAnalyticsParams = params;
        if (map == null)
            map = new HashMap<>();

        // Without a login it returns with no request, no onResult and no log beyond the two above.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid()))
            return;

        map.put("openid", getNTToken().getOpenid());
        // The same channel-specific URL-encoding of openid as in onPayOrder.
        if(ParameterMap.getChannelId().equals("10397")){
            map.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }

        map.put("serverid", params.getServerid());
        map.put("servername", params.getServername());
        map.put("roleid", params.getRoleid());
        map.put("rolename", params.getRolename());
        map.put("rolelevel", params.getRolelevel());
        map.put("power", params.getRoleCombatVal());
        map.put("cpRoleSign", params.getSignature());
        map.put("props", params.getProps());
        map.put("type", params.getType());

        // Entering the game (type "3") saves true under the openid key. onLoginResult later reads
        // that key into setAgree.
        if ("3".equals(params.getType())) {
            SharePreUtil.putBoolean(getActivity(), getNTToken().getOpenid(), true);
        }
        APIManager.getInstance().submitInfo(map, new JosnCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean result) {
                // On code 200 it sends onResult 37 and then picks the text. On other codes it
                // picks the text, sends 38 and logs the request id. The text is logged once more
                // after either branch.
                if (result.getCode() == 200) {
                    onResult(37, "");
                    switch (params.getType()) {
                        case "1":
                            des = "超级SDK:选服上报成功";
                            break;
                        case "2":
                            des = "超级SDK:创角上报成功";
                            break;
                        case "3":
                            des = "超级SDK:进入游戏上报成功";
                            break;
                        case "4":
                            des = "超级SDK:升级上报成功";
                            break;
                        case "5":
                            des = "超级SDK:退出游戏上报成功";
                            break;
                    }
                } else {
                    switch (params.getType()) {
                        case "1":
                            des = "超级SDK:选服上报失败";
                            break;
                        case "2":
                            des = "超级SDK:创角上报失败";
                            break;
                        case "3":
                            des = "超级SDK:进入游戏上报失败";
                            break;
                        case "4":
                            des = "超级SDK:升级上报失败";
                            break;
                        case "5":
                            des = "超级SDK:退出游戏上报失败";
                            break;
                    }
                    onResult(38, "");
                    YZXSDKLogger.i(des + "，RequestId=" + result.getRequestId());
                }
                YZXSDKLogger.i(des);
            }

            @Override
            public void onFailure(Exception e) {
                // Network failure also sends 38, before the failure text is chosen.
                onResult(38, "");
                switch (params.getType()) {
                    case "1":
                        des = "超级SDK:选服上报失败";
                        break;
                    case "2":
                        des = "超级SDK:创角上报失败";
                        break;
                    case "3":
                        des = "超级SDK:进入游戏上报失败";
                        break;
                    case "4":
                        des = "超级SDK:升级上报失败";
                        break;
                    case "5":
                        des = "超级SDK:退出游戏上报失败";
                        break;
                }
                YZXSDKLogger.i(des);
            }
        });
    }

    public void submitInfo(final YZXAnalyticsParams params) {
        submitInfo(new HashMap<String, Object>(), params);
    }

    /**
     * The raw server string becomes the code-37 message; a failure sends 38 with a fixed message.
     */
    public void collect(Map<String, Object> map) {
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                onResult(37, result);
            }

            @Override
            public void onFailure(Exception e) {
                onResult(38, "收集事件失败");
            }
        });
    }

    public void checkLoadHome(YZXAnalyticsParams params, StringCallback stringCallback) {
        // Without a login it reports code 48 to the listener, and stringCallback is never called.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            onResult(48);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // openid is the server's id taken from the token, while copenid is the channel SDK user
        // id.
        map.put("openid", getNTToken().getOpenid());
        map.put("copenid", getNTToken().getSdkUserID());
        map.put("serverid", params.getServerid());
        map.put("roleid", params.getRoleid());
        APIManager.getInstance().checkLoadHome(map, stringCallback);
    }

    public void getChannelUserInfo(Map<String, Object> map, JosnCallback channelUserCallback) {
        APIManager.getInstance().getChannelToken(map, channelUserCallback);
    }

    public void getChannelUserInfo2(Map<String, Object> map, StringCallback channelUserCallback) {
        // This version needs the current Activity and returns the raw string instead of a parsed
        // model.
        APIManager.getInstance().getChannelToken2(getActivity(), map, channelUserCallback);
    }

    public void userPlayCheck(JosnCallback callback) {
        // Sends an empty parameter map; the callback receives the raw result.
        APIManager.getInstance().userPlayCheck(new HashMap<String, Object>(), callback);
    }

    public void heartBeat(JosnCallback callback) {
        APIManager.getInstance().heartBeat(new HashMap<String, Object>(), callback);
    }

    /**
     * 超级SDK登录回调
     */
    public void onLoginResult(final NTToken results, final Map<String, Object> extParams, final LoginStatus loginStatus) {
        Map<String, Object> map = extParams;
        if (map == null)
            map = new HashMap<>();
        map.put("params", results.getExtension());
        map.put("openid", results.getSdkUserID());
        map.put("sdkindex", results.getSdkindex());
        map.put("username", results.getSdkUsername());
        map.put("nickname", results.getNickname());
        APIManager.getInstance().getToken(map, new JosnCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                if (model.getCode() == 200) {
                    // With a registration limit and a tip message, only a notice dialog (type 2)
                    // appears. The token is not stored and neither the listener nor loginStatus
                    // hears of it.
                    if (model.getData().getReg_limit() == 1 && !TextUtils.isEmpty(model.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(model.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(model.getData().getOpenid());
                        results.setChannelid(model.getData().getChannelid());
                        results.setLogoutUrl(model.getData().getLogoutUrl());
                        results.setSign(model.getData().getSign());
                        results.setTimeStamp(model.getData().getTs());
                        results.setData(GsonUtil.GsonString(model));
                        results.setGameName(SDKTools.getAppName(getActivity()));
                        results.setVersionId(ParameterMap.getChannelParam());
                        results.setGameId(ParameterMap.getGameId());
                        results.setChannelPackageId(results.getChannelPackageId());
                        results.setSuc(true);
                        results.setRegister(model.getData().isRegister());
                        // Reads the flag that submitInfo saved under this openid when the player
                        // entered the game; it defaults to false.
                        boolean isAgree = SharePreUtil.getBoolean(getActivity(), results.getOpenid(), false);
                        results.setAgree(isAgree);
                        // The token is stored only when a listener is set. Without one, login
                        // succeeds on the server but isLogin stays false and loginStatus is not
                        // called.
                        if (listeners != null) {
                            YZXSDKLogger.i("超级SDK:登录成功");
                            tokenData = results;
                            onAuthResult(results);
                            if (loginStatus != null) {
                                loginStatus.onSuccess(tokenData);
                            }
                        }
                    }
                } else {
                    // A non-200 code leads to a toast with the request id and onResult(5); an
                    // onFailure leads only to onResult(5).
                    YZXSDKLogger.i("超级SDK:登录失败:，RequestId=" + model.getRequestId());
                    YZXSDK.getInstance().showToast("登录失败-2" + "，RequestId=" + model.getRequestId());
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });
    }

    /**
     * Uses getToken2 with the Activity and parses the string itself. It fills fewer token fields:
     * no logout URL, game name, version, game id, register or agree flags.
     */
    public void onLoginResult2(final NTToken results, final Map<String, Object> extParams, final LoginStatus loginStatus) {
        Map<String, Object> map = extParams;
        if (map == null)
            map = new HashMap<>();
        map.put("params", results.getExtension());
        map.put("openid", results.getSdkUserID());
        map.put("sdkindex", results.getSdkindex());
        map.put("username", results.getSdkUsername());
        map.put("nickname", results.getNickname());
        APIManager.getInstance().getToken2(getActivity(), map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw response is parsed here, because getToken2 returns a String and not a
                // model.
                final LoginModel model = GsonUtil.GsonToBean(result, LoginModel.class);
                if (model.getCode() == 200) {
                    if (model.getData().getReg_limit() == 1 && !TextUtils.isEmpty(model.getData().getTip_msg())) {
                        MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(model.getData()), 2, null, null);
                    } else {
                        results.setOpnenid(model.getData().getOpenid());
                        results.setChannelid(model.getData().getChannelid());
                        results.setSign(model.getData().getSign());
                        results.setTimeStamp(model.getData().getTs());
                        results.setData(GsonUtil.GsonString(model));
                        results.setSuc(true);
                        if (listeners != null) {
                            tokenData = results;
                            onAuthResult(results);
                            if (loginStatus != null) {
                                loginStatus.onSuccess(tokenData);
                            }
                        }
                    }
                } else {
                    YZXSDKLogger.i("超级SDK:登录失败:，RequestId=" + model.getRequestId());
                    YZXSDK.getInstance().showToast("登录失败-2" + "，RequestId=" + model.getRequestId());
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });
    }

    public void onLoginResult(NTToken results, Map<String, Object> extParams) {
        // Without a LoginStatus, success is reported only through the listener's onAuthResult.
        onLoginResult(results, extParams, null);
    }

    public void onLoginResult(NTToken results) {
        onLoginResult(results, null);
    }

    private void showDialog() {
        // Built on the current Activity with a device-default light dialog theme.
        progressDialog = new ProgressDialog(YZXSDK.getInstance().getActivity(),
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    private void dissmiss() {
        // Any exception is swallowed, including the case where showDialog was never called and no
        // dialog exists.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public boolean isAuto() {
        // Fixed value; nothing here reads configuration for it.
        return false;
    }
}
