/*
 * A callback with a single initSuc method that takes no arguments.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKInitCallback {
    void initSuc();
}
