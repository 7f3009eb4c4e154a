/*
 * The ad plugin contract: Init against the Application, then showRewardVideo from a JSON string.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

public interface YZXAdPlugin {
    void Init(Application application, boolean debug);

    void showRewardVideo(String jsonStr);
}
