/*
 * A callback that receives a YZXQualificationParams through its one qualification method.
 */
package com.lanlevio.platfrom.core.plugin.game;

public interface YZXQualificationCallback {
    void qualification(YZXQualificationParams params);
}
