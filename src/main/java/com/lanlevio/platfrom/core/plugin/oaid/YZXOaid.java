/*
 * Keeps one lazily created holder for the OAID identifier, backed by a plugin taken from the
 * plugin factory, or by DefaultOaid when the factory returns null. init must run before either
 * getter reaches the plugin. Until then, the callback getter does nothing and the string getter
 * returns an empty string. A value passed to setOaid takes priority in the string getter.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;
import android.util.Log;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.imlp.oaid.DefaultOaid;

public class YZXOaid {

    private YZXOaidPlugin yzxOaidPlugin;
    public static YZXOaid instance;
    /**
     * Stays null until setOaid gets a non-null value; once set it cannot be cleared, since null
     * arguments are ignored.
     */
    private String oaid = null;

    public static YZXOaid getInstance() {
        if (instance == null) {
            instance = new YZXOaid();
        }
        return instance;
    }

    /**
     * 初始化oaid插件
     */
    public void init(Application app) {
        yzxOaidPlugin = (YZXOaidPlugin) YZXPluginFactory.getInstance().factoryCreated(4);
        if (yzxOaidPlugin == null) {
            yzxOaidPlugin = new DefaultOaid();
        }
        // 初始化
        yzxOaidPlugin.init(app);
    }

    public void getOaid(final YZXOaidCallback callback) {
        // Before init the callback is never invoked.
        if (yzxOaidPlugin == null) {
            return;
        }
        yzxOaidPlugin.getOaid(callback);
    }

    public String getOaid() {
        // An externally set value wins over the plugin and is returned without consulting it.
        if (oaid != null) {
            Log.d("YZXOaid", "获取到外部传入的oaid:" + oaid);
            return oaid;
        }
        if (yzxOaidPlugin == null) {
            return "";
        }
        return yzxOaidPlugin.getOaid();
    }

    public void setOaid(String oaid) {
        if (oaid != null) {
            this.oaid = oaid;
        }
    }

}
