/*
 * Hosts the SDK for the example game: onCreate installs a listener that records every SDK callback
 * as a line in received, then initialises the SDK in a fixed order. call turns bridge method names
 * with JSON arguments into SDK requests, and exit asks the SDK to exit. Each lifecycle override
 * calls super first and then the YZXSDK method of the same name. Tests read received to see what
 * the SDK reported.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.verify.NTToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's activity: starts the SDK, forwards its lifecycle, and offers its bridge's calls.
 */
public class GameActivity extends Activity {
    /** What the SDK's listener received, in order. */
    public final List<String> received = new ArrayList<>();

    /**
     * Listener callbacks and the calls the channel rejects both land here, so received mixes the
     * two in the order they arrive.
     */
    private void print(String line) {
        received.add(line);
        System.out.println("[game] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is installed before any init call, so the results reported during
        // initialisation are recorded.
        YZXSDK.getInstance().setSDKListener(new YZXSDKListener() {
            public void onResult(int code, String msg) {
                print("onResult " + code + " " + msg);
            }

            public void onAuthentication(int code, boolean adult) {
                print("onAuthentication " + code + " adult=" + adult);
            }

            public void onAuthResult(NTToken token) {
                print("onAuthResult openid=" + token.getOpenid() + " sign=" + token.getSign() + " logoutUrl=" + token.getLogoutUrl());
            }

            public void onSwitchAccount() {
                print("onSwitchAccount");
            }

            public void onLogout() {
                print("onLogout");
            }

            public void onPayResult(int code, String msg) {
                print("onPayResult " + code + " " + msg);
            }
        });
        YZXSDK.getInstance().preInit(this);
        SDKUtils.getInstance().initActivityProxy();
        SDKUtils.getInstance().init();
        YZXSDK.getInstance().initialization(this);
        // YZXSDK.onCreate comes last, after every init call, and gets the same saved state as
        // super.onCreate.
        YZXSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * A call from the game's bridge; only those the channel handles go through.
     */
    public void call(String method, JSONObject args) throws JSONException {
        // A name that SupportMethod rejects only prints a line, and a supported name without a
        // branch below does nothing.
        if (!SupportMethod.isSupportMethod(method)) {
            print(method + " is not handled by this channel");
        } else if (method.equals("Login")) {
            SDKUtils.getInstance().login();
        } else if (method.equals("Pay")) {
            // For a missing key, getString and getInt throw JSONException, which leaves call
            // before any SDK request. The price is in cents, so 600 means 6.00; the quantity is
            // always 1, and the server and role are fixed.
            YZXPayParams pay = new YZXPayParams();
            pay.setProductName(args.getString("name"));
            pay.setPrice(args.getInt("price"));
            pay.setBuyNum(1);
            pay.setServerId("s1");
            pay.setServerName("一区");
            pay.setRoleId("r1");
            pay.setRoleName("勇者");
            pay.setRoleLevel(args.getInt("level"));
            // The game's own order number travels in extension1.
            pay.setExtension1(args.getString("cpOrder"));
            SDKUtils.getInstance().pay(pay);
        } else if (method.equals("SaveData")) {
            // type comes from the bridge; in the example play, 1, 2 and 3 mean select server,
            // create role and enter game. Unlike Pay, level is read as a string here.
            YZXAnalyticsParams role = new YZXAnalyticsParams();
            role.setServerid("s1");
            role.setServername("一区");
            role.setRoleid("r1");
            role.setRolename("勇者");
            role.setRolelevel(args.getString("level"));
            role.setType(args.getString("type"));
            SDKUtils.getInstance().submit(role);
        } else if (method.equals("Toast")) {
            // Toast goes to YZXSDK directly rather than through SDKUtils.
            YZXSDK.getInstance().showToast(args.getString("msg"));
        } else if (method.equals("Logout")) {
            SDKUtils.getInstance().logout();
        }
    }

    /**
     * Delegates to SDKUtils; in the example play, cancelling the dialog that follows leaves this
     * activity running.
     */
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result is forwarded as is, so the SDK sees the same request code and arrays that the
     * system delivered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YZXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXSDK.getInstance().onConfigurationChanged(newConfig);
    }
}
