/*
 * Both OAID getters answer with an empty string, the callback form on the caller's thread, and
 * init keeps nothing.
 */
package com.lanlevio.platfrom.imlp.oaid;

import android.app.Application;

import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidPlugin;

/**
 * 默认OAID插件，未配置渠道OAID插件时使用：没有OAID来源，返回空串
 */
public class DefaultOaid implements YZXOaidPlugin {

    @Override
    public void init(Application app) {
    }

    @Override
    public void getOaid(YZXOaidCallback callback) {
        // Called before getOaid returns, so a caller waiting on the callback continues at once.
        callback.onOaid("");
    }

    @Override
    public String getOaid() {
        return "";
    }
}
