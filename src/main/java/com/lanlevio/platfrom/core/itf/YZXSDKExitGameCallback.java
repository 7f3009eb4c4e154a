/*
 * A callback with one method for each end of an exit request: success or cancel.
 */
package com.lanlevio.platfrom.core.itf;

public interface YZXSDKExitGameCallback {
    void exitSuc();

    void exitCancel();
}
