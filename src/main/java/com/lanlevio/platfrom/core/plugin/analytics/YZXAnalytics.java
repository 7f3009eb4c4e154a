/*
 * Builds a device report with YZXAnalyticsSupport, turns it into a JSON string with GsonUtil, and
 * posts it to the collect path. The outcome is only logged, so the game never hears whether the
 * report arrived.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device to the platform once init has succeeded.
 */
public class YZXAnalytics {
    private static YZXAnalytics instance;

    public static YZXAnalytics getInstance() {
        if (instance == null) {
            instance = new YZXAnalytics();
        }
        return instance;
    }

    public void init(Activity activity) {
        // The game and channel ids come from ParameterMap, and the sub-channel comes from YZXSDK.
        YZXAnalyticsDevice device = YZXAnalyticsSupport.getInstance().collectDeviceInfo(activity,
                ParameterMap.getGameId(), ParameterMap.getChannelId(), YZXSDK.getInstance().getSubChannel());
        Map<String, Object> map = new HashMap<>();
        map.put("event", "device");
        // The whole report travels as one JSON string in the device field, not as separate form
        // fields.
        map.put("device", GsonUtil.GsonString(device));
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                YZXSDKLogger.d("设备信息上报成功");
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.d("设备信息上报失败: " + e);
            }
        });
    }
}
