/*
 * Connects the YZXSDK host layer to QuickSDK. It forwards activity lifecycle events to QuickSDK
 * and registers the login, logout, switch-account, payment and exit notifiers once YZXSDK reports
 * that its own init succeeded. It also turns role and payment data into QuickSDK entities.
 * QuickSDK init runs early in initActivityProxy when the quick_init_pre meta value is "true", and
 * otherwise inside the init callback; isInit records the outcome and gates login. A channel login
 * is checked by the server and followed by a real-name age check before onLoginResult is reported.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.model.AuModul;
import com.lanlevio.platfrom.net.http.callback.JosnCallback;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.YZXLoader;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {
    private static final String TAG = "quick_sdkutils";
    /**
     * Shared instance, created lazily by getInstance; the public field stays null until that first
     * call.
     */
    public static SDKUtils instance;
    /**
     * Blocks repeated login calls while one is in progress. It becomes false after User.login is
     * called. It is reset at once on cancel, channel failure or server failure, and 1500 ms after
     * a server success.
     */
    private boolean canLogin = true;

    public SDKUtils() {
    }

    /**
     * Double-checked creation, so concurrent first callers build only one instance inside the
     * class lock.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each call asks YZXSDK afresh, so callbacks always act on the activity YZXSDK holds at that
     * moment.
     */
    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }


    /**
     * Must run before the activity's lifecycle events so the proxy below receives them; with
     * quick_init_pre set to "true", initSDK runs here, before init() has registered any notifiers.
     */
    public void initActivityProxy() {
        initPre = YZXSDK.getInstance().getMetaData("quick_init_pre");
        if (initPre != null) {
            if (initPre.equals("true")) {
                initSDK();
            }
        }
        // Every override calls super first and then hands the same event to QuickSDK's Sdk, which
        // needs the full lifecycle.
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {

            @Override
            public void onCreate() {
                super.onCreate();
                Log.i("yzx_quick", "onCreate");
                Sdk.getInstance().onCreate(getActivity());
            }

            @Override
            public void onStart() {
                super.onStart();
                Log.i("yzx_quick", "onStart");
                Sdk.getInstance().onStart(getActivity());
            }

            @Override
            public void onRestart() {
                super.onRestart();
                Log.i("yzx_quick", "onRestart");
                Sdk.getInstance().onRestart(getActivity());
            }

            @Override
            public void onPause() {
                super.onPause();
                Log.i("yzx_quick", "onPause");
                Sdk.getInstance().onPause(getActivity());
            }

            @Override
            public void onResume() {
                super.onResume();
                Log.i("yzx_quick", "onResume");
                Sdk.getInstance().onResume(getActivity());
            }

            @Override
            public void onStop() {
                super.onStop();
                Log.i("yzx_quick", "onStop");
                Sdk.getInstance().onStop(getActivity());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                Log.i("yzx_quick", "onDestroy");
                Sdk.getInstance().onDestroy(getActivity());
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                Log.i("yzx_quick", "onNewIntent");
                Sdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                Log.i("yzx_quick", "onActivityResult");
                Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
            }

            // Forwarded without logging, and without the activity, which this Sdk call does not
            // take.
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionResult(requestCode, permissions, grantResults);
                Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Only installs the callback; the notifiers and deferred initialization happen only after
     * YZXSDK calls initSuc.
     */
    public void init() {
        YZXSDK.setinitCallback(new YZXSDKInitCallback() {
            @Override
            public void initSuc() {
                QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The channel token and UID go to the server through getChannelUserInfo,
                        // which decides whether the player may enter.
                        final Map<String, Object> params = new HashMap<String, Object>();
                        params.put("ctoken", userInfo.getToken());
                        params.put("cuid", userInfo.getUID());
                        YZXLoader.showLoading(getActivity());
                        Log.d(TAG, "登录回调-成功-" + userInfo.toString());
                        YZXSDK.getInstance().getChannelUserInfo(params, new JosnCallback<AuModul>() {
                            @Override
                            public void onSuccess(AuModul result) {
                                YZXLoader.stopLoading();
                                // Delaying the reset means login taps in the 1.5 s after a server
                                // success are ignored by login().
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canLogin = true;
                                    }
                                }, 1500);
                                // Runs before the server verdict is examined, so the age check
                                // happens even when entry is refused.
                                verifyRealName();
                                // The server value is URL-decoded and must equal exactly "1"; any
                                // other value calls logout(), whose LogoutNotifier then calls
                                // YZXSDK.onLogout.
                                String data = URLDecoder.decode(result.getData().getData());
                                System.out.println("AuModul:" + data);
                                if (data.equals("1")) {
                                    NTToken ntToken = new NTToken();
                                    ntToken.setSdkUserID(userInfo.getUID());
                                    ntToken.setSdkindex("");
                                    YZXSDK.getInstance().onLoginResult(ntToken);
                                } else {
                                    //不能进入游戏
                                    logout();
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                e.printStackTrace();
                                canLogin = true;
                                YZXLoader.stopLoading();
                                YZXSDK.getInstance().onResult(5);
                            }
                        });
                    }

                    // Cancel and failure both release the login lock and report result code 5 to
                    // YZXSDK.
                    @Override
                    public void onCancel() {
                        canLogin = true;
                        YZXSDK.getInstance().onResult(5);
                        Log.d(TAG, "登录回调-取消-执行登出");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "登录回调-失败-" + message);
                        // Both the message and the trace are shown to the player as separate
                        // toasts.
                        YZXSDK.getInstance().showToast(message);
                        YZXSDK.getInstance().showToast(trace);
                        canLogin = true;
                        YZXSDK.getInstance().onResult(5);
                    }
                });
                QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

                    @Override
                    public void onSuccess() {
                        YZXSDK.getInstance().onLogout();
                        Log.d(TAG, "登出回调-成功-");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "登出失败-成功-" + message);
                    }
                });

                // A successful account switch is handled like a logout; cancel and failure do
                // nothing.
                QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // 注销账号后的回调，接入方根据业务需求自行调整后续游戏逻辑
                        YZXSDK.getInstance().onLogout();
                    }

                    @Override
                    public void onCancel() {
                        // 取消注销账号
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // 注销账号失败，可根据错误信息，错误码对照表进行相应处理
                    }
                });
                // Only a failure is logged; no payment outcome is passed back to YZXSDK from here.
                QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        System.out.println("onFailed:" + message);
                    }
                });
                // A confirmed exit finishes the activity and then ends the whole process.
                QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onSuccess() {
                        getActivity().finish();
                        System.exit(0);
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });
                // Read again here: "true" means initSDK already ran in initActivityProxy, while an
                // absent or any other value starts it now.
                initPre = YZXSDK.getInstance().getMetaData("quick_init_pre");
                if (initPre != null) {
                    if (initPre.equals("true")) {
                        //不作处理，上面已经初始化过
                    } else {
                        initSDK();
                    }
                } else {
                    initSDK();
                }
                // Covers an early init that had already succeeded before this callback ran;
                // otherwise the init notifier reports the result itself.
                if (isInit) {
                    Log.i("yzx_quick", "init suc 2");
                    YZXSDK.getInstance().onResult(1);
                }
            }
        });
    }

    /**
     * The notifier is set before Sdk.init so the init result has somewhere to go.
     */
    private void initSDK() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                YZXSDK.getInstance().onResult(1);
                Log.i("yzx_quick", "init suc");
                isInit = true;
            }

            @Override
            public void onFailed(String message, String trace) {
                YZXSDK.getInstance().showToast("初始化失败！请检查：" + message);
                // With quick_init_failure_continues set to "true", initSDK is called again, which
                // re-registers this notifier and calls Sdk.init once more. Otherwise result code 1
                // is still reported so the host flow goes on, and the next login() retries init.
                String initFailureContinues = YZXSDK.getInstance().getMetaData("quick_init_failure_continues");
                Log.d("jundao", "initFailureContinues:" + initFailureContinues);
                if (initFailureContinues != null && initFailureContinues.equals("true")) {
                    //初始化失败了，也继续走SDK流程
                    initSDK();
                } else {
                    YZXSDK.getInstance().onResult(1);
                    Log.i("yzx_quick", "init suc f");
                }
                isInit = false;
            }
        });
        // The LAUNCH_ORIENTATION meta value must exist, because equals is called on it; only
        // "landscape" selects landscape.
        QuickSDK.getInstance().setIsLandScape(YZXSDK.getInstance().getMetaData("LAUNCH_ORIENTATION").equals("landscape"));
        // Code and key use the text after the first underscore: "p_1234" gives "1234" and "a_b_c"
        // gives "b". A value with no underscore throws ArrayIndexOutOfBoundsException.
        Sdk.getInstance().init(getActivity(), YZXSDK.getInstance().getMetaData("Product_Code").split("_")[1],
                YZXSDK.getInstance().getMetaData("Product_Key").split("_")[1]);
    }

    /*
     *实名回调方法调用
     */
    private void verifyRealName() {
        // The check runs only when extension function 105 is supported; otherwise login goes on
        // with no age prompt.
        if (Extend.getInstance().isFunctionSupported(105)) {
            Extend.getInstance().callFunctionWithParamsCallBack(getActivity(), 105, new BaseCallBack() {

                @Override
                public void onSuccess(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        JSONObject jsonObject = (JSONObject) objects[0];      //返回数据已json格式封装
                        Log.d("json", "==========" + jsonObject.toString());
                        try {
                            // These values are read only to require the keys: a missing key throws
                            // JSONException, which is swallowed, so no dialog appears.
                            jsonObject.getString("uid");             //游戏玩家id
                            int age = jsonObject.getInt("age");                  //游戏玩家年龄
                            boolean realName = jsonObject.getBoolean("realName");     //true-已实名注册
                            jsonObject.getBoolean("resumeGame");     //false-游戏退入后台 true-游戏恢复前台
                            jsonObject.getString("other");           //其他自定义信息
                            // For example, realName true with age 16 shows the dialog, while age
                            // 18 or realName false does not.
                            if (realName && age != -1 && age < 18) {           //-1代表实名信息获取失败，不提示
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("温馨提示");
                                builder.setMessage("根据国家新闻出版署防沉迷通知的相关要求,未成年用户仅能在每周五、周六、周日和法定节假日的20时至21时登录游戏");
                                // The dialog cannot be dismissed; its only button closes it and
                                // exits through YZXSDK.toExit.
                                builder.setCancelable(false);
                                builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        YZXSDK.getInstance().toExit();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailed(Object... objects) {

                }
            });
        }
    }

    /**
     * If QuickSDK is not yet initialized, this starts init and returns without logging in, leaving
     * canLogin true, so the caller must call login again afterwards.
     */
    public void login() {
        if (!canLogin) {
            return;
        }
        if (!isInit) {
            initSDK();
            return;
        }
        User.getInstance().login(getActivity());
        canLogin = false;
    }

    /**
     * The outcome arrives later through the LogoutNotifier registered in init.
     */
    public void logout() {
        User.getInstance().logout(getActivity());
    }

    public void switchAccount() {
    }

    /**
     * Holds the last quick_init_pre meta value read, or null when it is absent.
     */
    String initPre;
    /**
     * True only after the init notifier's onSuccess; reset to false by onFailed, which makes
     * login() retry init.
     */
    private boolean isInit = false;

    /**
     * Always forwards the params to YZXSDK and stores them, so pay can read the VIP level later.
     * Type "2" sends the role with true, "3" or "4" with false, and other types reach QuickSDK not
     * at all. getType must not be null.
     */
    public void submit(final YZXAnalyticsParams params) {
        YZXSDK.getInstance().submitInfo(params);
        YZXSDK.getInstance().setYZXAnalyticsParams(params);
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(params.getServerid());
        gameRoleInfo.setServerName(params.getServername());
        gameRoleInfo.setGameRoleName(params.getRolename());
        gameRoleInfo.setGameRoleID(params.getRoleid());
        gameRoleInfo.setGameBalance(params.getMoneyNum());
        // An empty VIP level or creation time is sent as "0".
        gameRoleInfo.setVipLevel(TextUtils.isEmpty(params.getVip()) ? "0" : params.getVip());
        gameRoleInfo.setGameUserLevel(params.getRolelevel());
        gameRoleInfo.setPartyName(params.getPartyName());
        gameRoleInfo.setRoleCreateTime(TextUtils.isEmpty(params.getRoleCreateTime()) ? "0" : params.getRoleCreateTime());
        // These fields are fixed values, not taken from the params.
        gameRoleInfo.setPartyId("0");
        gameRoleInfo.setGameRoleGender("");
        Log.d(TAG, "submit: " + params.getRoleCombatVal());
        gameRoleInfo.setGameRolePower(params.getRoleCombatVal());
        gameRoleInfo.setPartyRoleId("0");

        gameRoleInfo.setPartyRoleName("0");

        gameRoleInfo.setProfessionId("0");

        gameRoleInfo.setProfession("0");

        gameRoleInfo.setFriendlist("0");
        if (params.getType().equals("2")) {
            User.getInstance().setGameRoleInfo(getActivity(), gameRoleInfo, true);
        }
        if (params.getType().equals("3") || params.getType().equals("4")) {
            User.getInstance().setGameRoleInfo(getActivity(), gameRoleInfo, false);
        }
    }

    /**
     * When QuickSDK shows its own exit dialog, its ExitNotifier finishes the app; otherwise YZXSDK
     * shows its exit UI.
     */
    public void exit() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(getActivity());
        } else {//不显示，由游戏自行处理
            YZXSDK.getInstance().toExitWithUI();
        }
    }

    /**
     * YZXSDK creates the order first with an empty extra map; the QuickSDK payment starts only in
     * the order callback.
     */
    public void pay(YZXPayParams ntPayParams) {
        Map<String, Object> map = new HashMap<String, Object>();
        YZXSDK.getInstance().onPayOrder(ntPayParams, map, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams order) {
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(order.getServerId());  //服务器ID
                gameRoleInfo.setServerName(order.getServerName());    //服务器名称
                gameRoleInfo.setGameRoleName(order.getRoleName());    //游戏角色名字
                gameRoleInfo.setGameRoleID(order.getRoleId());        //游戏角色ID
                gameRoleInfo.setGameUserLevel(order.getRoleLevel() + "");   //游戏角色等级
                // Uses the VIP level saved by the last submit, or "0" when nothing was submitted
                // or it is empty.
                gameRoleInfo.setVipLevel(YZXSDK.getInstance().getYZXAnalyticsParams() == null ||
                        TextUtils.isEmpty(YZXSDK.getInstance().getYZXAnalyticsParams().getVip()) ? "0" : YZXSDK.getInstance().getYZXAnalyticsParams().getVip());
                //该帐号在商家游戏中的VIP等级
                gameRoleInfo.setGameBalance("0000");     //该角色游戏币余额
                gameRoleInfo.setRoleCreateTime("0"); //该角色的创建时间
                gameRoleInfo.setPartyName(order.getPartyName());      //公会(帮派)的名称（必传）
                //创建订单
                OrderInfo orderInfo = new OrderInfo();
                // The same ID from onPayOrderID is used as the CP order ID, as the pass-through
                // extras, and as the fallback goods ID.
                orderInfo.setCpOrderID(order.onPayOrderID());
                orderInfo.setGoodsName(TextUtils.isEmpty(order.getProductName()) ? "游戏道具" : order.getProductName());
                orderInfo.setGoodsDesc(TextUtils.isEmpty(order.getProductDesc()) ? "游戏道具" : order.getProductDesc());
                orderInfo.setCount(1);
                // The price is divided by 100 before it is passed on; for example, 600 is sent as
                // 6.
                orderInfo.setAmount(order.getPrice() / 100);
                // An empty trade code, or one equal to "0", falls back to the order ID.
                orderInfo.setGoodsID(TextUtils.isEmpty(order.getTradecode()) || order.getTradecode().equals("0") ? order.onPayOrderID() : order.getTradecode());
                orderInfo.setExtrasParams(order.onPayOrderID());          //透传参数
                orderInfo.setCallbackUrl(order.getPayNotifyUrl());
                // The payment result comes back through the PayNotifier set in init.
                Payment.getInstance().pay(getActivity(), orderInfo, gameRoleInfo);
            }
        });
    }

}
