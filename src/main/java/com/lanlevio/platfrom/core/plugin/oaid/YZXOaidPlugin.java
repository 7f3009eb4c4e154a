/*
 * The oaid plugin contract: init with the Application, then read the oaid by callback or directly.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

import android.app.Application;

public interface YZXOaidPlugin {
    void init(Application app);

    void getOaid(YZXOaidCallback callback);

    String getOaid();
}
