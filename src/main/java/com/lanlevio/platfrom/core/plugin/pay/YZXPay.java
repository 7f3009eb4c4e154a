/*
 * Keeps one lazily created payment front that takes its plugin from the plugin factory in init,
 * falling back to DefaultPay, and forwards pay requests to it. Calls made before init are dropped.
 */
package com.lanlevio.platfrom.core.plugin.pay;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.pay.DefaultPay;
import com.lanlevio.platfrom.log.YZXSDKLogger;

public class YZXPay {

    private YZXPayPlugin mPayPlugin;
    public static YZXPay instance;

    public static YZXPay getInstance() {
        if (instance == null) {
            instance = new YZXPay();
        }
        return instance;
    }

    /**
     * 初始化支付逻辑
     */
    public void init() {
        mPayPlugin = (YZXPayPlugin) YZXPluginFactory.getInstance().factoryCreated(2);
        if (mPayPlugin == null) {
            mPayPlugin = new DefaultPay();
        }
    }

    /**
     * 发起支付
     */
    public void pay(YZXPayParams data) {
        // Before init the request is silently discarded and nothing is logged.
        if (mPayPlugin == null) {
            return;
        }
        // data must be non-null, because toString is called on it before delegating.
        YZXSDKLogger.d("支付参数配置" + data.toString());
        mPayPlugin.pay(data);
    }
}
