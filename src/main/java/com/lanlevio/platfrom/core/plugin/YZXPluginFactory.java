package com.lanlevio.platfrom.core.plugin;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.log.YZXSDKLogger;

/**
 * Makes the channel's plugin of a type (1 user, 2 pay, 3 ad, 4 oaid) when yzx_config.properties names its class
 * (YZX_USER_PLUGIN, YZX_PAY_PLUGIN, YZX_AD_PLUGIN, YZX_OAID_PLUGIN); null otherwise, so the caller
 * falls back to its default plugin.
 */
public class YZXPluginFactory {
    private static final String[] KEYS = {null, "YZX_USER_PLUGIN", "YZX_PAY_PLUGIN", "YZX_AD_PLUGIN", "YZX_OAID_PLUGIN"};
    private static YZXPluginFactory instance;

    public static YZXPluginFactory getInstance() {
        if (instance == null) {
            instance = new YZXPluginFactory();
        }
        return instance;
    }

    public Object factoryCreated(int type) {
        if (type < 1 || type >= KEYS.length) {
            return null;
        }
        String className = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity()).getString(KEYS[type]);
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            YZXSDKLogger.e("插件创建失败: " + className + " " + e);
            return null;
        }
    }
}
