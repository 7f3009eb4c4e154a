/*
 * Init only writes a debug log, and a reward-video request shows a long toast on the SDK's current
 * activity; the JSON argument is ignored and no ad or reward result is produced.
 */
package com.lanlevio.platfrom.imlp.ad;

import android.app.Application;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.ad.YZXAdPlugin;
import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * 默认广告插件，未配置渠道广告插件时使用
 */
public class DefaultAd implements YZXAdPlugin {

    @Override
    public void Init(Application application, boolean debug) {
        // Printed only while YZXSDKLogger.isDebug is on.
        YZXSDKLogger.d("默认广告插件初始化");
    }

    @Override
    public void showRewardVideo(String jsonStr) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), "调用[激励视频]接口成功", Toast.LENGTH_LONG).show();
    }
}
