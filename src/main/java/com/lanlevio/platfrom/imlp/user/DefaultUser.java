/*
 * Fallback user plugin that simulates channel behaviour. login shows the SDK's own login dialog
 * and reports a token built from its result, while most other operations only show a toast.
 * Results go back through YZXSDK callbacks such as onResult, onLoginResult, onLogout and
 * submitInfo. Toasts and the dialog use the activity held by YZXSDK, so that activity must be set
 * before these methods are called.
 */
package com.lanlevio.platfrom.imlp.user;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认用户插件，未配置渠道用户插件时使用
 */
public class DefaultUser extends YZXUserPlugin {

    @Override
    public void init() {
        super.init();
        // Reports code 1 to YZXSDK synchronously, right after the base no-op init.
        YZXSDK.getInstance().onResult(1);
    }

    /**
     * @param methodName 接口名字
     * @return 是否支持
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        // Every name counts as supported, so YZXUsers.isSupport returns true for any name while
        // this plugin is active.
        return true;
    }

    /**
     * 改变语言
     * @param countryCode 语言编码
     */
    @Override
    public void changeLanguage(String countryCode) {

    }

    @Override
    public void login() {
        // The dialog callback turns its status and user id into a token carrying a JSON extension.
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int status, String userId) {
                NTToken token = new NTToken();
                token.setSdkUserID(userId);
                token.setAntiAddictionStatus(status);
                JSONObject object = new JSONObject();
                try {
                    // True only when the meta-data value is exactly the string "true"; a missing
                    // or different value yields false.
                    object.put("isToggleServer", "true".equals(YZXSDK.getInstance().getMetaData("isToggleServer")));
                    // Game and channel ids are fixed literals, not read from configuration.
                    object.put("yzx_game_id", "1000444");// 游戏id
                    object.put("yzx_channel_id", "10070");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token.setExtension(object.toString());
                YZXSDK.getInstance().onLoginResult(token);
            }
        });
    }

    @Override
    public void loginCustom(String data) {

    }

    @Override
    public void switchLogin() {
        // Reports a token with a fixed user id and no extension or anti-addiction status, without
        // showing the dialog.
        NTToken token = new NTToken();
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);
    }

    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void logout() {
        // The logout result is reported before the toast is shown.
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");

    }

    @Override
    public void submitExtraData(YZXAnalyticsParams params) {
        // params must be non-null; a null or empty openid shows a toast and nothing is submitted.
        if (TextUtils.isEmpty(params.getOpenid())) {
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }
        YZXSDK.getInstance().submitInfo(params);
    }

    @Override
    public void exit() {
        // Code 40 is reported only when the exit is confirmed; cancelling does nothing.
        YZXSDK.getInstance().toExitWithUI(new YZXSDKExitGameCallback() {
            @Override
            public void exitSuc() {
                YZXSDK.getInstance().onResult(40);
            }

            @Override
            public void exitCancel() {

            }
        });
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    private void tip(String info) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), info, Toast.LENGTH_LONG).show();
    }

    /**
     * 礼包兑换
     *
     * @param data 兑换码
     */
    @Override
    public void postGiftCode(String data) {
        tip("调用[上传礼包兑换码]接口成功");
    }


    /**
     * 检查或显示商城
     * @param data json串 type = IsShowGMIcon 检查  type = GMStore 显示商城
     */
    @Override
    public void checkOrShowGMStore(String data) {

        // Invalid JSON is caught here, so no toast and no result are produced.
        try {
            JSONObject dataJSONObject = new JSONObject(data);
            // A missing type defaults to the check branch; any type other than the two handled
            // ones does nothing.
            String type = dataJSONObject.optString("type", "IsShowGMIcon");
            if (type.equals("IsShowGMIcon")) {
                tip("调用[是否显示商城]接口成功,默认为显示,5秒后返回结果");
                // The no-argument Handler binds to the calling thread's Looper, so this must run
                // on a thread that has one, and the result is delivered on that thread after 5000
                // ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fixed reply: the store is shown and no unclaimed gift exists.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("isOpen", true);//是否显示
                            jsonObject.put("showNotification", false);//是否有未领取的礼包
                            jsonObject.put("type", "isShowGMIcon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply is sent as code 47 together with the JSON string.
                        YZXSDK.getInstance().onResult(47, jsonObject.toString());
                    }
                }, 5000);
            } else if (type.equals("GMStore")) {
                tip("调用[显示商城]接口成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void queryProducts() {
        // Only a toast is shown; no product data is returned.
        tip("调用[商品查询]接口成功");
    }


}
