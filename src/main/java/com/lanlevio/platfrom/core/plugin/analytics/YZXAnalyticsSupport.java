/*
 * Singleton helper that fills a YZXAnalyticsDevice from the given ids, the SDK's sub-channel, the
 * device identifiers read through SDKDeviceMark, the Build model and the screen dpi.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;
import android.os.Build;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.utils.SDKDeviceMark;

public class YZXAnalyticsSupport {
    public static YZXAnalyticsSupport mNTAnalyticsSupport;

    /**
     * @return YZXAnalyticsSupport
     * @Description: 获取单例
     */
    public static YZXAnalyticsSupport getInstance() {
        if (mNTAnalyticsSupport == null) {
            mNTAnalyticsSupport = new YZXAnalyticsSupport();
        }
        return mNTAnalyticsSupport;
    }

    /**
     * @return YZXAnalyticsDevice
     * @Description: 收集设备信息
     */
    public YZXAnalyticsDevice collectDeviceInfo(Activity activity, String gameID, String channel, Integer sub_channel) {
        // Any exception while reading device data is printed and becomes a null return, so callers
        // must check for null before using the result.
        try {

            YZXAnalyticsDevice device = new YZXAnalyticsDevice();
            device.setAppID(gameID);
            device.setChannelID(channel);
            device.setSubChannelID(YZXSDK.getInstance().getSubChannel());
            device.setDeviceID(SDKDeviceMark.getDeviceID(activity));
            device.setMac(SDKDeviceMark.getMacAddress(activity));
            device.setDeviceType(Build.MODEL);
            // The OS code is fixed to 1 here rather than read from the device.
            device.setDeviceOS(1);
            device.setDeviceDpi(SDKDeviceMark.getScreenDpi(activity));
            return device;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
